/*
 * Runnable for a single history count: it reads the total through the view on its own thread and
 * sends it, boxed in a MSG_COUNT_DONE message, to the view's UI handler.
 */
package com.baidu.music.lebo.ui.view.uc;

import android.os.Message;

/**
 * 节目数Task
 * 
 */
class ProgramCountTask implements Runnable {
	final HistoryUcUnitView view;

	ProgramCountTask(HistoryUcUnitView view) {
		this.view = view;
	}

	@Override
	public void run() {
		int count = view.countPrograms();
		Message msg = new Message();
		msg.obj = count;
		msg.what = HistoryUcUnitView.MSG_COUNT_DONE;
		view.mUIHandler.sendMessage(msg);
	}
}
