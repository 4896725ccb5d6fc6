/*
 * Turns the ring-list response into playable Track objects for AlarmAlertActivity. A null result,
 * missing data or tracks, an empty track list or a request error all fall back to runThenRing with
 * the given RingLoadCallback. Otherwise the tracks are converted, stored in activity.tracks, and
 * runWithTracks is called with the same callback.
 */
package com.baidu.music.lebo.ui.alarm;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.AlbumResult;
import com.baidu.music.lebo.api.model.Artist;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.logic.player.Track;

import java.util.ArrayList;
import java.util.List;

/**
	 * Ringing request
	 */
    final class RingListCallback implements DataCallback {
    	final AlarmAlertActivity activity;
		final RingLoadCallback callback;
		
		RingListCallback(AlarmAlertActivity activity, RingLoadCallback callback) {
			this.activity = activity;
			this.callback = callback;
		}
		
		public void handleResult(AlbumResult result) {
			if (result == null || result.data == null || result.data.tracks == null) {
				activity.runThenRing(callback);
				return;
			}
			// Get track list from the result.
			List<TrackInfo> trackInfos = result.data.tracks;
			// Check the list is empty or not.
			if (null == trackInfos || trackInfos.size() == 0) {
				activity.runThenRing(callback);
				return;
			}
			LeboLogger.debug("AlarmAlertActivity", "get ring list success, total songs " + trackInfos.size());
			
			ArrayList<Track> trackList = new ArrayList<Track>();

			// One cover URL for the whole album, taken from the response album's
			// getAlbumPicUrl(100); it is empty when the response has no album.
			String programImg = result.data.album != null ? result.data.album.getAlbumPicUrl(100) : "";
			// Prepare track list for playing.
			for (TrackInfo trackInfo : trackInfos) {
				// Skip invalid tracks.
				if (trackInfo.id == -1) {
					continue;
				}
				Track track = new Track();
				track.applyTrackInfo(trackInfo);
				if (trackInfo.artist != null) {
					Artist artist = trackInfo.artist;
					// The artist's id and name fill the track's dj fields; without an artist they
					// stay as applyTrackInfo left them.
					track.djId = artist.id + "";
					track.djName = artist.name;

				}

				track.programId = trackInfo.albumId + "";
				track.programName = trackInfo.albumName;
				// The album-level image is set only on tracks whose own album field is non-null.
				if (trackInfo.album != null) {
					track.programImageLink = programImg;
				}
				trackList.add(track);
			}
			activity.tracks = trackList;
			activity.runWithTracks(callback);
		}

		/**
		 * The entity is cast to AlbumResult, so any other model type throws ClassCastException
		 * here.
		 */
		@Override
		public void onDateGet(BaseModel entity) {
			AlbumResult result = (AlbumResult)entity;
			handleResult(result);
		}

		@Override
		public void onError(int errorCode, String errorMessage) {
			LeboLogger.debug("AlarmAlertActivity", "get ring list error");
			activity.runThenRing(callback);
		}
	}
