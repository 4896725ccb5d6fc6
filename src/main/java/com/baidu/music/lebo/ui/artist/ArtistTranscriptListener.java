/*
 * Switches the album list to always-scroll transcript mode once the download callback fires;
 * initView starts the list with transcript mode disabled.
 */
package com.baidu.music.lebo.ui.artist;

import android.widget.ListView;

import com.baidu.music.lebo.ui.program.DownloadedCallback;

class ArtistTranscriptListener implements DownloadedCallback {
	final ArtistAlbumList owner;
	
	ArtistTranscriptListener(ArtistAlbumList albumList){
		owner = albumList;
	}
	
	@Override
	public void onDownloaded() {
		owner.albumListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
	}
}
