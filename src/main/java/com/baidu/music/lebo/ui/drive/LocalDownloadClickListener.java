/*
 * When a program's cover is tapped, opens the track screen for that downloaded program through the
 * driver activity's single instance; it assumes that instance exists.
 */
package com.baidu.music.lebo.ui.drive;

import android.view.View;

import com.baidu.music.lebo.ui.view.download.DownloadedProgram;

class LocalDownloadClickListener implements View.OnClickListener {

	final LocalDownloadAdapter adapter;
	final DownloadedProgram item;
	LocalDownloadClickListener(LocalDownloadAdapter adapter, DownloadedProgram downloadodProgram) {
		this.adapter = adapter;
		this.item = downloadodProgram;
	}

	@Override
	public void onClick(View v) {
		DriverActivity.getInstance().createDownloadTrackFragment(item);
	}

}
