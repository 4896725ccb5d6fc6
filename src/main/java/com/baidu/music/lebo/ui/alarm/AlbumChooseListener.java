/*
 * Applies the ring the user picked to the current alarm. It narrows the album id to int, fetches
 * the alarm from AlarmHelper and calls the fragment's static helper for either the chosen online
 * album or the built-in default ring.
 */
package com.baidu.music.lebo.ui.alarm;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.logic.alarm.AlarmHelper;
import com.baidu.music.lebo.logic.alarm.model.Alarm;
import com.baidu.music.lebo.ui.view.alarm.AlarmRingItemView;

class AlbumChooseListener implements RingSelectListener {
	final AlarmRingFragment fragment;
	
	AlbumChooseListener(AlarmRingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRingSelected(AlarmRingItemView view, Album album, int position, boolean isOnline) {
		LeboLogger.debug("AlarmRingFragment", "onChoose " + album.title + " id = " + album.id);
		try {
			// Narrows the id to int and stores it back, the same narrowing SubscribeResultCallback
			// uses when it marks the checked album.
			album.id = (int) album.id;
		} catch (NumberFormatException e) {
			album.id = -1;
		}
		// When no alarm exists, nothing is applied and only the first log line is written.
		Alarm alarm = AlarmHelper.getInstance().getAlarm();
		if (alarm != null) {
			// isOnline picks the branch: the chosen album becomes the ring, or the default ring is
			// applied and logged with id -1.
			if (isOnline) {
				LeboLogger.debug("AlarmRingFragment", "onChoose update alarm " + album.title + " id = " + album.id);
				AlarmRingFragment.applyOnlineRing(fragment, album, alarm);
			} else {
				LeboLogger.debug("AlarmRingFragment", "onChoose update alarm " + fragment.context.getResources().getString(R.string.lebo_alarm_ring_default) + " id = " + -1);
				AlarmRingFragment.applyDefaultRing(fragment, alarm);
			}
		}
	}

}
