/*
 * Click handler for one album cell: it keeps the grid adapter and the album, and on a click passes
 * that album to onAlbumSelected on the click listener reached through the adapter's pager.
 */
package com.baidu.music.lebo.ui.drive;

import android.view.View;

import com.baidu.music.lebo.api.model.Album;

class AlbumClickListener implements View.OnClickListener {
	final ProgramGridAdapter adapter;
	final Album album;

	AlbumClickListener(ProgramGridAdapter adapter, Album album) {
		super();
		this.adapter = adapter;
		this.album = album;
	}

	@Override
	public void onClick(View v) {
		adapter.pager.clickListener.onAlbumSelected(album);
	}
}
