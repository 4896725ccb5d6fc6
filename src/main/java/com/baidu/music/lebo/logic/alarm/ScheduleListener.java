/*
 * One-shot listener that schedules or cancels the system alarm to match the changed alarm, then
 * removes AlarmHelper's scheduleListener, even when the alarm is null.
 */
package com.baidu.music.lebo.logic.alarm;

import com.baidu.music.lebo.logic.alarm.model.Alarm;

class ScheduleListener implements AlarmChangeListener {

	final AlarmHelper helper;
	
	ScheduleListener(AlarmHelper helper){
		this.helper = helper;
	}
	
	@Override
	public void onAlarmChanged(Alarm alarm) {
		if(alarm != null){
			if(alarm.isAlarmActive() == true){
				helper.refreshSchedule();
			}else{
				// 为关闭闹钟 取消闹钟任务
				helper.unscheduleAlarm();
			}

		}
        helper.removeListener(helper.scheduleListener);
	}



}
