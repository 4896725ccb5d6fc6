package com.baidu.music.lebo.ui.drive;

import com.baidu.music.lebo.logic.player.Track;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.ui.PageContext;
import com.baidu.music.push.util.AppContext;

/**
 * Statistics events of tracks played over the network from the driver screens.
 */
class NetworkEvent {

	/**
	 * Logs that the track started playing from the list named by context. A null track logs
	 * nothing.
	 */
	static void play(String context, Track track) {
		if (track == null) {
			return;
		}
		StatisticsManager.getInstance(AppContext.getContext()).logPlayEvent(track.source,
				track.programType, "1", "play", "player", PageContext.getCurrentPage(), context,
				String.valueOf(track.trackId), track.programId, track.djId);
	}
}
