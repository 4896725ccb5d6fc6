/*
 * Handles the ring-load result when media is already playing: success shows tab two with the
 * playing flag and leaves playback alone, and failure only logs; both set triggerAlarmInService.
 */
package com.baidu.music.lebo.ui.alarm;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.player.Track;

import java.util.ArrayList;

final class PlayingRingCallback implements RingLoadCallback {

	final AlarmAlertActivity activity;
	
	PlayingRingCallback(AlarmAlertActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoaded(ArrayList<Track> tracks) {
		activity.triggerAlarmInService = true;
		activity.showTabTwo(activity.getTabTwoText(), true);
	}

	@Override
	public void onLoadFailed() {
		activity.triggerAlarmInService = true;
		LeboLogger.debug("AlarmAlertActivity", "doPlay4OnlineRingWhenMediaIsPlaying - online rings obtains failed, do nothing");
	}
	
}
