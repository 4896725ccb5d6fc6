/*
 * Handles the ring-load result when no media is playing, and sets triggerAlarmInService in either
 * case. On success it shows tab two without the playing flag, steps the volume up and starts the
 * activity's tracks as a single list with the tracker's statistics. On failure it binds the ring
 * service instead to play the default ring.
 */
package com.baidu.music.lebo.ui.alarm;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.player.Track;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.common.utils.VolumeController;

import java.util.ArrayList;

final class NotPlayingRingCallback implements RingLoadCallback {

	final AlarmAlertActivity activity;
	
	NotPlayingRingCallback(AlarmAlertActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoaded(ArrayList<Track> tracks) {
		activity.triggerAlarmInService = true;
		activity.showTabTwo(activity.getTabTwoText(), false);
		VolumeController.stepVolumeUp();
		PlayServiceController.getInstance().playSingleList(activity.tracks, activity.statTracker.getFromContext(),
				activity.statTracker.getFromSource(), activity.statTracker.getProgramType());
	}

	@Override
	public void onLoadFailed() {
		activity.triggerAlarmInService = true;
		LeboLogger.debug("AlarmAlertActivity", "doPlay4OnlineRingWhenMediaUnPlaying - online rings obtains failed, play default ring");
		activity.bindRingService();
	}
	
}
