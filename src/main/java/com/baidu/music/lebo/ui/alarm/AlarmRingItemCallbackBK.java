/*
 * Reacts to ring item view events for AlarmRingFragmentBK. Only a change in checked state does
 * anything, asking the fragment to refresh its ring state; item and image clicks are ignored.
 */
package com.baidu.music.lebo.ui.alarm;

import android.widget.CompoundButton;
import android.widget.ImageView;

import com.baidu.music.lebo.ui.view.alarm.AlarmRingItemView;
import com.baidu.music.lebo.ui.view.alarm.AlarmRingItemViewListener;

class AlarmRingItemCallbackBK implements AlarmRingItemViewListener {
	final AlarmRingFragmentBK fragment;
	
	AlarmRingItemCallbackBK(AlarmRingFragmentBK fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRingItemClick(AlarmRingItemView view) {
		
	}

	@Override
	public void onRingCheckedChanged(AlarmRingItemView view, CompoundButton button, boolean isChecked) {
		// Runs for both checking and unchecking, since isChecked is not consulted.
		fragment.refreshRingState();						
	}

	@Override
	public void onRingImageClick(AlarmRingItemView view, ImageView button) {
		
	}

}
