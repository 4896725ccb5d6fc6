/*
 * Click handler for one row of the playing list. It logs a click-to-play event with the track's
 * identifiers and the adapter's source details. It then asks the play service to resume or play
 * the track at the row's position.
 */
package com.baidu.music.lebo.ui.player;

import android.view.View;

import com.baidu.music.lebo.logic.player.Track;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.ui.LeboMain;

class TrackItemClickListener implements View.OnClickListener {
	final TrackListAdapter adapter;
	final Track track;
	final int position;

	TrackItemClickListener(TrackListAdapter adapter, Track track, int position) {
		this.adapter = adapter;
		this.track = track;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		StatisticsManager.getInstance(adapter.context).logPlayEvent(adapter.helper.getFromSource(), track.programType, "1",
				"click_play", "playerList", adapter.helper.getFromPath(), adapter.helper.getFromContext(),
				String.valueOf(track.trackId), track.programId, track.djId);
		PlayServiceController.getInstance().resumeOrPlayAt(LeboMain.getInstance(), position);
	}
}
