/*
 * Runs on its looper's thread, copying each message's what code into the fragment's ringState and
 * then redrawing the default ring icon.
 */
package com.baidu.music.lebo.ui.alarm;

import android.os.Handler;
import android.os.Message;

class AlarmRingHandler extends Handler {
	final AlarmRingFragment fragment;
	
	AlarmRingHandler(AlarmRingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.ringState = msg.what;
		fragment.refreshDefaultRingIcon();
	}
}
