/*
 * Applies a ring selection from the list of AlarmRingFragmentBK to the current alarm: a checked
 * album becomes the ring, an unchecked one resets the alarm to the default ring, and either way
 * the fragment's helpers save it.
 */
package com.baidu.music.lebo.ui.alarm;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.logic.alarm.AlarmHelper;
import com.baidu.music.lebo.logic.alarm.model.Alarm;
import com.baidu.music.lebo.ui.view.alarm.AlarmRingItemView;

class RingChooseListener implements RingSelectListener {
	final AlarmRingFragmentBK fragment;

	RingChooseListener(AlarmRingFragmentBK f) {
		this.fragment = f;
	}

	@Override
	public void onRingSelected(AlarmRingItemView view, Album album, int pos, boolean isChecked) {
		LeboLogger.debug("AlarmRingFragment", "onChoose " + album.title + " id = " + album.id);
		int id = -1;
		try {
			id = (int) album.id;
		} catch (NumberFormatException e) {

		}
		// The id, narrowed to int, is written back to the album before it is used as the ring id.
		album.id = id;
		Alarm ring = AlarmHelper.getInstance().getAlarm();
		// With no current alarm the selection is ignored.
		if (ring == null) {
			return;
		}
		if (isChecked) {
			LeboLogger.debug("AlarmRingFragment", "onChoose update alarm " + album.title + " id = " + album.id);
			AlarmRingFragmentBK.applyOnlineRing(fragment, album, ring);
		} else {
			LeboLogger.debug("AlarmRingFragment", "onChoose update alarm " + fragment.context.getResources().getString(R.string.lebo_alarm_ring_default) + " id = -1");
			AlarmRingFragmentBK.applyDefaultRing(fragment, ring);
		}
	}

}
