/*
 * Disk-executor job behind AlarmHelper.saveAlarmAsync. doWork logs the caller's reason and passes
 * the alarm to writeAlarm, which stores it and, on success, notifies every registered listener.
 */
package com.baidu.music.lebo.logic.alarm;

import com.baidu.music.common.task.Job;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.alarm.model.Alarm;

class AlarmWriteTask extends Job {
	final AlarmHelper helper;
	final String reason;
	final Alarm alarm;
	
	AlarmWriteTask(AlarmHelper helper,String reason,Alarm alarm){
		this.helper = helper;
		this.reason = reason;
		this.alarm = alarm;
	}
	@Override
	protected void doWork() {
		LeboLogger.debug("AlarmHelper", "--------------update alarm---------------");
    	LeboLogger.debug("AlarmHelper", "[" + reason + "], async write alarm : ");

    	// 更新闹钟
    	helper.writeAlarm(alarm);
	}

	
}
