/*
 * Handler that starts a new picker loading task for every message it receives, whatever the
 * message content.
 */
package com.baidu.music.lebo.ui.view.alarm;

import android.os.Handler;
import android.os.Message;

class TimePickerHandler extends Handler {
	final TimePickerView picker;
	TimePickerHandler(TimePickerView picker) {
		this.picker = picker;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		(new LoadPickerTask(picker)).execute();
	}
	
}
