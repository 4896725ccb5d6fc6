/*
 * Toggles one day row in the repeat list. A click flips the row's checkbox and passes the new
 * state and the row position to RepeatDaysAdapter.toggleDay, which saves it on the alarm; the
 * checked-change callback does nothing.
 */
package com.baidu.music.lebo.ui.alarm;

import android.widget.CompoundButton;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.ui.view.alarm.AlarmDayItemView;
import com.baidu.music.lebo.ui.view.alarm.AlarmDayItemViewListener;

final class DayItemClickListener implements AlarmDayItemViewListener {
	final RepeatDaysAdapter adapter;
    final int position;
    DayItemClickListener(RepeatDaysAdapter adapter, int position) {
    	this.adapter = adapter;
    	this.position = position;
    }

	@Override
	public void onDayCheckedChanged(AlarmDayItemView dayItemView,
			CompoundButton buttonView, boolean isChecked) {
		
	}

	@Override
	public void onDayClick(AlarmDayItemView dayItemView) {
		boolean isChecked = dayItemView.isCheckBoxChecked();
		LeboLogger.debug("RepeatsAdapter", "set 2 "+(!isChecked));
		// The view is flipped first and the box is then read back, so the adapter receives the
		// state that is actually shown.
		dayItemView.setCheckBox(!isChecked);
		adapter.toggleDay(position, dayItemView.getCheckBox().isChecked());
	}

}
