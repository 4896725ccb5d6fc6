/*
 * Loads the alarm's repeat days on a background thread through AlarmRepeatFragment, merging them
 * into a Day array. On the UI thread it then gives that array to the fragment's repeat adapter and
 * refreshes the list.
 */
package com.baidu.music.lebo.ui.alarm;

import android.os.AsyncTask;

import com.baidu.music.lebo.logic.alarm.model.Alarm;

class LoadRepeatDaysTask extends AsyncTask<Void, Void, Alarm.Day[]> {
	
	final AlarmRepeatFragment fragment;

	LoadRepeatDaysTask(AlarmRepeatFragment fragment) {
		this.fragment = fragment;
    }
	
	@Override
	protected Alarm.Day[] doInBackground(Void... params) {
		// Must run before mergeDays, which reads the alarmDays this call fills.
		fragment.loadAlarmDays();
		return fragment.mergeDays(fragment.alarmDays);
	}

	@Override
	protected void onPostExecute(Alarm.Day[] days) {
		showDays(days);
	}

	protected void onPreExecute(){
		super.onPreExecute();
	}
	
    protected void showDays(Alarm.Day[] days) {
		super.onPostExecute(days);
		//show days below
		fragment.repeatAdapter.setDays(days);;
		fragment.repeatAdapter.notifyDataSetChanged();
    }
	
}
