/*
 * On click, asks the program view to load the tracks of the album this listener was built with,
 * starting from offset 0.
 */
package com.baidu.music.lebo.ui.drive;

import android.view.View;

import com.baidu.music.lebo.api.model.Album;

class ProgramClickListener implements View.OnClickListener {

	final Album album;
	final ProgramView view;
	ProgramClickListener(ProgramView programView, Album album2) {
		this.view = programView;
		this.album = album2;
	}

	@Override
	public void onClick(View v) {
		this.view.loadTrackList(album,0);
	}

}
