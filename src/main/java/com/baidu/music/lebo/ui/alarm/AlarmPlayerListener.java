/*
 * Forwards ring playback events to the handler of AlarmRingFragmentBK as state codes, and that
 * fragment's RingStateHandler stores each code in ringState before re-applying it: resume sends 2,
 * play 0 then 5, stop 3, pause 1, volume change 4.
 */
package com.baidu.music.lebo.ui.alarm;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.alarm.RingStateListener;

class AlarmPlayerListener implements RingStateListener {
	final AlarmRingFragmentBK fragment;
	AlarmPlayerListener(AlarmRingFragmentBK fragment){
		this.fragment=fragment;
	}
	@Override
	public void onResume() {
		LeboLogger.debug("AlarmRingFragment", "onStop");
		fragment.handler.sendEmptyMessage(2);

	}

	@Override
	public void onPlay() {
		LeboLogger.debug("AlarmRingFragment", "onStart");
		// Both codes are queued in order, so the handler acts on 0 first and ends with ringState
		// 5.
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
	public void onVolumeChanged(int mCurrentVolume) {
		LeboLogger.debug("AlarmRingFragment", "onError");
		fragment.handler.sendEmptyMessage(4);
	}

}
