/*
 * Callback for a day item view that reports clicks and check-state changes along with the
 * originating item.
 */
package com.baidu.music.lebo.ui.view.alarm;

import android.widget.CompoundButton;

public interface AlarmDayItemViewListener {
	
	void onDayClick(AlarmDayItemView alarmDayItemView);
	
	void onDayCheckedChanged(AlarmDayItemView alarmDayItemView, CompoundButton buttonView, boolean isChecked);

}
