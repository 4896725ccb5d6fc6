/*
 * Receives the track list of an album chosen in a program view, appends the tracks to the view's
 * track list and plays the album. An error, an empty result or an incomplete result shows the
 * play-error dialog instead.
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

class ProgramPlayCallback implements DataCallback {

	final Album album;
	final ProgramView view;
	ProgramPlayCallback(ProgramView programView, Album album1) {
		this.view = programView;
		this.album = album1;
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
		// albumResult.data must be non-null; both its tracks and its album are needed before
		// playing.
		if((albumResult != null&& albumResult.data.tracks != null&& albumResult.data.album != null)){
			List tracks = albumResult.data.tracks;
			if(tracks.size() == 0){
				DialogUtils.showDriverTipDialog(R.string.lebo_play_error);
				return;
			}else{
				for(int i=0; i < tracks.size(); i++){
					TrackInfo trackInfo = (TrackInfo) tracks.get(i);
					// Each appended track is tagged with the PLAYLIST_TYPE_1 sort type.
					trackInfo.sort_type = AppSettings.PLAYLIST_TYPE_1;
					view.mTrackList.add(trackInfo);
				}
			}
			// Reached for every valid result with a non-empty track list. Play starts from
			// index 0.
			view.playProgram(album,0,false);
		}else{
			DialogUtils.showDriverTipDialog(R.string.lebo_play_error);
		}
		
	}

}
