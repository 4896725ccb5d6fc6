/*
 * Handler that puts the text carried in each message onto the shutdown-timer view, on the thread
 * whose looper it was created on.
 */
package com.baidu.music.lebo.ui.view;

import android.os.Handler;
import android.os.Message;

import com.baidu.music.lebo.LeboLogger;

/**
 * 定时关闭计数
 * @ClassName: ShutDownTextHandler
 */
class ShutDownTextHandler extends Handler {

	final LeboShutDownView view;

	ShutDownTextHandler(LeboShutDownView v) {
		view = v;
	}

	@Override
	public void handleMessage(Message msg) {
		LeboLogger.debug("st", "update -> " + msg.obj);
		
		// msg.obj must be a CharSequence, or the cast throws.
		view.setText((CharSequence) msg.obj);
	}
}
