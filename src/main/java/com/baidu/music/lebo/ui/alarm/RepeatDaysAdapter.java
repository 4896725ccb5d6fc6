/*
 * List adapter for the weekday repeat rows. Rows start from Alarm.Day.getDefDays and are replaced
 * through setDays after the load task. Each row's click goes through DayItemClickListener to
 * toggleDay, which updates and saves the alarm held by AlarmHelper.
 */
package com.baidu.music.lebo.ui.alarm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.alarm.AlarmHelper;
import com.baidu.music.lebo.logic.alarm.model.Alarm;
import com.baidu.music.lebo.ui.adapter.BaseListAdapter;
import com.baidu.music.lebo.ui.view.alarm.AlarmDayItemView;

public class RepeatDaysAdapter extends BaseListAdapter {
	private Alarm.Day days[] = new Alarm.Day[7];
	private int itemBackgroundRes;
	private Context context;
	
	public RepeatDaysAdapter(Context context) {
		this.context = context;
		itemBackgroundRes = R.drawable.bt_alarm_cb_day;
		days = Alarm.Day.getDefDays();
	}
	
	public int getCount() {
		return days.length;
	}
	
	public Object getItem(int position) {
		return days[position];
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		AlarmDayItemView itemView;
		if(convertView == null) {
			itemView = new AlarmDayItemView(context);
		} else {
			itemView = (AlarmDayItemView) convertView;
		}
		//position==0 : first
		//days.length==1: alone
		//days.length-1==position : last
		int lastPosition = days.length-1;
		// Same position-to-mode rule as the rings list: 3 for a single row, 0 for the first, 2 for
		// the last and 1 otherwise.
		itemView.setItemMode(days.length==1 ? 3
				: position == 0 ? 0
				: lastPosition == position ? 2
				: 1);
		
		final Alarm.Day mDay = days[position];
		itemView.setMainLabel(mDay.getDayOfWeekName());
		
		// The checkbox only mirrors the day's isActive value; toggling is done by the row
		// listener.
		itemView.getCheckBox().setClickable(false);
		itemView.getCheckBox().setChecked(mDay.isActive);
		Alarm mAlarm = AlarmHelper.getInstance().getAlarm();
		if(mAlarm != null){
			itemView.getCheckBox().setChecked(mDay.isActive);
		}else{
			LeboLogger.debug("RepeatsAdapter", "alarm get is null...");
		}
		
		itemView.setOnItemViewClickListener(new DayItemClickListener(this, position));
		
		return itemView;
	}
	
	/**
	 * Adds or removes the day at this position from the alarm, marks it active or not, and saves
	 * asynchronously; nothing happens when AlarmHelper has no alarm. The day object is taken from
	 * getDefDays by position, not from this adapter's days array, so both must share the same
	 * order.
	 */
	final void toggleDay(final int position, boolean shouldActive){
		LeboLogger.debug("RepeatsAdapter", "set repeatdays, click "+ position + " - after "+shouldActive);
		Alarm.Day clickedDay = Alarm.Day.getDefDays()[position];
		AlarmHelper mHelper = AlarmHelper.getInstance();
		Alarm mAlarm = mHelper.getAlarm();
		if(mAlarm != null) {
			if(shouldActive){
				mAlarm.addDay(clickedDay);
			} else {
				mAlarm.removeDay(clickedDay);
			}
			clickedDay.isActive = shouldActive;
			mHelper.saveAlarmAsync(mAlarm, "set alarm repeats");
		}
	}
	
	public void setDays(Alarm.Day[] days) {
		this.days = days;
	}

}
