/*
 * Reacts to alarm changes by storing the new alarm on AlarmFragment and rescheduling or
 * unscheduling it through the fragment's alarm manager, depending on whether it is active. It then
 * posts the fragment's alarm and load messages so the UI refreshes.
 */
package com.baidu.music.lebo.ui.alarm;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.alarm.model.Alarm;

class AlarmChangeListener implements com.baidu.music.lebo.logic.alarm.AlarmChangeListener {
	final AlarmFragment fragment;
	AlarmChangeListener(AlarmFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onAlarmChanged(Alarm alarm) {
		// A null alarm is ignored, which leaves the fragment's previous alarm and schedule
		// untouched.
		if(alarm != null) {
			fragment.alarm = alarm;
			if(alarm.isAlarmActive()){
				LeboLogger.debug("AlarmFragment", "alarm onChanged, schedule new alarm, and enable entrance");
				fragment.alarmManager.refreshSchedule();
			}else{
				LeboLogger.debug("AlarmFragment", "alarm onChanged, unschedule alarm, and disable entrance");
				fragment.alarmManager.unscheduleAlarm();
			}
			fragment.sendAlarmMessage(alarm);
			fragment.sendLoadMessage();
		}
		
	}
	
}
