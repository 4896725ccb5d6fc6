/*
 * Reacts to ring item view events for AlarmRingFragment. Only a change in checked state does
 * anything, calling the fragment's startRingMonitor; item and image clicks are ignored.
 */
package com.baidu.music.lebo.ui.alarm;

import android.widget.CompoundButton;
import android.widget.ImageView;

import com.baidu.music.lebo.ui.view.alarm.AlarmRingItemView;
import com.baidu.music.lebo.ui.view.alarm.AlarmRingItemViewListener;

class AlarmRingItemCallback implements AlarmRingItemViewListener {
	final AlarmRingFragment fragment;
	
	AlarmRingItemCallback(AlarmRingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRingItemClick(AlarmRingItemView view) {
		
	}

	@Override
	public void onRingCheckedChanged(AlarmRingItemView view, CompoundButton button, boolean isChecked) {
		// Runs for both checking and unchecking, since isChecked is not consulted.
		fragment.startRingMonitor();						
	}

	@Override
	public void onRingImageClick(AlarmRingItemView view, ImageView button) {
		
	}

}
