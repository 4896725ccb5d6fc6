/*
 * Forwards every message that this looper handler receives to the owning adapter's
 * dispatchMessage, after the LooperHandler base has handled it.
 */
package com.baidu.music.lebo.ui.downloadmgt.downloadedProgram;

import android.os.Message;

import com.baidu.music.common.utils.LooperHandler;

class AdapterHandler extends LooperHandler {
	final DownloadedTracksAdapter adapter;

	AdapterHandler(DownloadedTracksAdapter adapter, String name) {
		super(name);
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		adapter.dispatchMessage(message);
	}
}
