/*
 * Applies a finished history count to the recent-play entry by writing it into the description, on
 * the thread that created the handler.
 */
package com.baidu.music.lebo.ui.view.uc;

import android.os.Handler;
import android.os.Message;

import com.baidu.music.lebo.R;

import java.util.Locale;

/**
 * 最近播放消息
 * 
 */

class HistoryUIHandler extends Handler {
	final HistoryUcUnitView view;

	HistoryUIHandler(HistoryUcUnitView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case HistoryUcUnitView.MSG_COUNT_DONE:
			// ProgramCountTask stores the count in obj as a boxed Integer; the cast unboxes it.
			int count = (Integer) msg.obj;
			view.setDesc(String.format(Locale.getDefault(), view.mContext
					.getResources().getString(R.string.lebo_uc_program_cnt),
					count));
			break;
		default:
			break;
		}
	}
}
