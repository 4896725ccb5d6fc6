/*
 * Forwards ring playback events to the owning AlarmRingFragment as empty handler messages whose
 * what code names the new state. Play sends 0 then 5, pause 1, resume 2, stop 3 and a volume
 * change 4, so the fragment's handler thread does the UI work.
 */
package com.baidu.music.lebo.ui.alarm;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.alarm.RingStateListener;

class AlarmPlaybackListener implements RingStateListener {
	final AlarmRingFragment fragment;
	
	AlarmPlaybackListener(AlarmRingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResume() {
		LeboLogger.debug("AlarmRingFragment", "onStop");
		fragment.handler.sendEmptyMessage(2);
	}

	@Override
	public void onPlay() {
		LeboLogger.debug("AlarmRingFragment", "onStart");
		// Two messages are queued in this order; a handler takes them first in, first out, so code
		// 5 is the last one handled for a play event.
		fragment.handler.sendEmptyMessage(0);
		fragment.handler.sendEmptyMessage(5);
	}

	@Override
	public void onStop() {
		LeboLogger.debug("AlarmRingFragment", "onCompleted");
		fragment.handler.sendEmptyMessage(3);
	}

	@Override
	public void onPause() {
		LeboLogger.debug("AlarmRingFragment", "onPause");
		fragment.handler.sendEmptyMessage(1);
	}

	@Override
	public void onVolumeChanged(int ringVolume) {
		LeboLogger.debug("AlarmRingFragment", "onError");
		// The new volume is not passed on; only the code 4 reaches the fragment.
		fragment.handler.sendEmptyMessage(4);
	}

}
