/*
 * Handles the alarm on/off switch: when the checkbox changes, it sets the fragment's alarm active
 * state and saves it asynchronously through AlarmHelper. Clicks on the row or the image do
 * nothing, and with no alarm loaded the switch changes nothing.
 */
package com.baidu.music.lebo.ui.alarm;

import android.widget.CompoundButton;
import android.widget.ImageView;

import com.baidu.music.lebo.logic.alarm.AlarmHelper;
import com.baidu.music.lebo.ui.view.alarm.AlarmRingItemView;
import com.baidu.music.lebo.ui.view.alarm.AlarmRingItemViewListener;

final class RingSwitchListener implements AlarmRingItemViewListener{
		final AlarmFragment fragment;
		RingSwitchListener(AlarmFragment fragment){
			this.fragment = fragment;
		}

		public void onRingItemClick(AlarmRingItemView itemView) {
		}

		public void onRingImageClick(AlarmRingItemView itemView, ImageView view) {
		}
		
		public void onRingCheckedChanged(AlarmRingItemView itemView,
				CompoundButton buttonView, boolean isChecked) {
			//update alarm status
			if(fragment.alarm != null){
				fragment.alarm.setAlarmActive(isChecked);
				AlarmHelper.getInstance().saveAlarmAsync(fragment.alarm, "alarm switch");
			}
		}
	}
