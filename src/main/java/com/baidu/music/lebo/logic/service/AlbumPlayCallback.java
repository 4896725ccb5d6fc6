/*
 * Turns a fetched album-detail response into a playable list. onDateGet casts the result to
 * AlbumResult and hands it to handleAlbumTracks. That method builds one Track per returned
 * TrackInfo, stamps each with fields from the stored Album and with this callback's context, from
 * and programType, and asks the controller to play from index 0. A network error, a failed result
 * or an empty result only shows a short toast.
 */
package com.baidu.music.lebo.logic.service;

import android.widget.Toast;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.AlbumResult;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.logic.player.Track;

import java.util.ArrayList;

class AlbumPlayCallback implements DataCallback {

	final PlayServiceController controller;
	final Album album;
	final String context;
	final String from;
	final int programType;
	final int sourceType;
	
	AlbumPlayCallback(PlayServiceController controller, Album album, String context, String from, int programType, int sourceType) {
		this.controller = controller;
		this.album = album;
		this.context = context;
		this.from = from;
		this.programType = programType;
		this.sourceType = sourceType;
	}

	@Override
	public void onDateGet(BaseModel result) {
		// The cast throws ClassCastException if the request delivers any other BaseModel subtype.
		handleAlbumTracks((AlbumResult) result);
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		Toast.makeText(controller.context, R.string.network_error,
                Toast.LENGTH_SHORT).show();
	}

	public void handleAlbumTracks(AlbumResult result) {
		// Assumes result.data is non-null; the track list must be non-null and hold at least one
		// entry to play anything.
		if (result.isSuccess()
                && result.data.tracks != null
                && result.data.tracks.size() != 0) {
            final ArrayList<Track> list = new ArrayList<Track>();
            for (TrackInfo info : result.data.tracks) {
                final Track track = new Track();
                track.applyTrackInfo(info);
                track.djId = "" + album.artistId;
                track.djName = album.artist_name;
                track.programId = "" + album.id;
                track.programName = album.title;
                // Every track shares the album's 480-size picture as its programme image.
                track.programImageLink = album.getAlbumPicUrl(480);
                track.context = context;
                track.from = from;
                track.programType = programType;
                // act is fixed at "2" for every track built here.
                track.act = "2";
                track.albumNo = info.albumNo;
                list.add(track);
            }
            // album.tagrank fills playTracksAt's tipCount and ends up as the playlist sort type.
            // For example, tagrank 0 requested "albumno_desc" and leads to setSortType(0).
            // sourceType fills the aid slot.
            controller.playTracksAt(list, 0, album.tagrank, context, from, sourceType, programType);
        } else {
            Toast.makeText(controller.context, "节目歌曲列表为空",
                    Toast.LENGTH_SHORT).show();
        }
	}
	
}
