/*
 * Handles the album-detail response for playProgramTracks. Each returned TrackInfo becomes a Track
 * that copies DJ and programme identity from the track the request was made for, and takes its
 * image from the response's own album. The list is then played from index 0 through
 * playTracksChecked. Errors and empty results only show a short toast.
 */
package com.baidu.music.lebo.logic.service;

import android.widget.Toast;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.AlbumResult;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.logic.player.Track;

import java.util.ArrayList;

class ProgramTrackCallback implements DataCallback {

	final PlayServiceController controller;
	final Track track;
	final String context;
	final String from;
	final int programType;
	final int position;
	final int sourceType;
	/**
	 * Holds the value that playProgramTracks passed as source.
	 */
	final int playIndex;
	
	ProgramTrackCallback(PlayServiceController controller, Track track, String mContext, String from, int programType, int position, int sourceType, int playIndex) {
		this.controller = controller;
		this.track = track;
		this.context = mContext;
		this.from = from;
		this.programType = programType;
		this.position = position;
		this.sourceType = sourceType;
		this.playIndex = playIndex;
	}

	@Override
	public void onDateGet(BaseModel result) {
		handleTrackList((AlbumResult) result);
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		Toast.makeText(controller.context, R.string.network_error,
                Toast.LENGTH_SHORT).show();
	}

	public void handleTrackList(AlbumResult result) {
		if (result.isSuccess()
                && result.data.tracks != null
                && result.data.tracks.size() != 0) {
            final ArrayList<Track> list = new ArrayList<Track>();
            for (TrackInfo info : result.data.tracks) {
                final Track track = new Track();
                track.applyTrackInfo(info);
                track.djId = this.track.djId;
                track.djName = this.track.djName;
                track.programId = this.track.programId;
                track.programName = this.track.programName;
                // Reads result.data.album, which must be non-null, whereas the album callbacks use
                // their own stored Album.
                track.programImageLink = result.data.album
                        .getAlbumPicUrl(480);
                track.context = context;
                track.from = from;
                track.programType = programType;
                list.add(track);
            }
            // position becomes the remote playMode, sourceType the sort type and playIndex the
            // aid. From playProgramTracks that means curPost, state and source. For example, state
            // 0 requests "albumno_desc" and gives sort type 0.
            controller.playTracksChecked(list, 0,
            		position, true, sourceType, context, from, playIndex, programType);
        } else {
            Toast.makeText(controller.context, "节目歌曲列表为空",
                    Toast.LENGTH_SHORT).show();
        }
	}
	
}
