/*
 * Receives the result of an album track request for the online program fragment, appends the
 * returned tracks to the fragment's track list and starts playing the album. Every failure path
 * (request error, null result, missing tracks or album, empty list) shows the same play-error
 * dialog.
 */
package com.baidu.music.lebo.ui.drive;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.AlbumResult;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.common.util.DialogUtils;
import com.baidu.music.lebo.logic.settings.AppSettings;

import java.util.List;

class AlbumTracksPlayCallback implements DataCallback {

	final Album album;
	final OnlineProgramFragment fragment;
	AlbumTracksPlayCallback(OnlineProgramFragment online, Album album2) {
		this.fragment = online;
		this.album = album2;
	}

	@Override
	public void onDateGet(BaseModel entity) {
		// The cast is unchecked, so the request must answer with an AlbumResult.
		handleAlbumResult((AlbumResult)entity);
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		DialogUtils.showDriverTipDialog(R.string.lebo_play_error);
	}
	
	public void handleAlbumResult(AlbumResult albumResult){
		// Assumes albumResult.data is set; both its track list and its album must be present
		// before anything is played.
		if((albumResult != null&& albumResult.data.tracks != null&& albumResult.data.album != null)){
			List tracks = albumResult.data.tracks;
			if(tracks.size() == 0){
				DialogUtils.showDriverTipDialog(R.string.lebo_play_error);
				return;
			}else{
				for(int i=0; i < tracks.size(); i++){
					TrackInfo trackInfo = (TrackInfo) tracks.get(i);
					trackInfo.sort_type = AppSettings.PLAYLIST_TYPE_1;
					fragment.tracks.add(trackInfo);
				}
			}
			// Reached for every valid result with a non-empty track list. Play starts from
			// index 0.
			fragment.playAlbum(album,0,false);
		}else{
			DialogUtils.showDriverTipDialog(R.string.lebo_play_error);
		}
		
	}

}
