/*
 * Main-thread hook for AlarmRepeatFragment: a message with what 1 makes the fragment load its
 * days, and other messages are ignored.
 */
package com.baidu.music.lebo.ui.alarm;

import android.os.Handler;
import android.os.Message;

class RepeatFragmentHandler extends Handler{
	
	final AlarmRepeatFragment fragment;
	
	RepeatFragmentHandler(AlarmRepeatFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.loadDays();
			break;
			
		default:
			break;
		}
	}
}
