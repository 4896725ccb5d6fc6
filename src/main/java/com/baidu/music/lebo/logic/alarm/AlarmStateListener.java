/*
 * One-shot listener for AlarmChecker.correctAlarm. On a non-null alarm it schedules the system
 * alarm if active or cancels it if not, then removes the checker's listener; a null alarm leaves
 * it registered.
 */
package com.baidu.music.lebo.logic.alarm;

import com.baidu.music.lebo.logic.alarm.model.Alarm;

class AlarmStateListener implements AlarmChangeListener {

	final AlarmChecker checker;
	
	AlarmStateListener(AlarmChecker checker){
		this.checker = checker;
	}
	
	@Override
	public void onAlarmChanged(Alarm alarm) {
		if(alarm != null){
			if(alarm.isAlarmActive() == true){
				checker.helper.refreshSchedule();
			}else{
				// 为关闭闹钟 取消闹钟任务
				checker.helper.unscheduleAlarm();
			}
            checker.helper.removeListener(checker.changeListener);
		}

	}

}
