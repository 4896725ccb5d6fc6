/*
 * Stores each message's what as the fragment's ringState and right away re-applies it through
 * refreshDefaultRingIcon.
 */
package com.baidu.music.lebo.ui.alarm;

import android.os.Handler;
import android.os.Message;

class RingStateHandler extends Handler {
	final AlarmRingFragmentBK fragment;

	RingStateHandler(AlarmRingFragmentBK fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.ringState = msg.what;
		fragment.refreshDefaultRingIcon();
	}

}
