/*
 * Runnable that AlarmService posts after a delay; it asks the shared AlarmChecker instance to
 * correct the alarm time.
 */
package com.baidu.music.lebo.logic.alarm.service;

import com.baidu.music.lebo.logic.alarm.AlarmChecker;

/**
 * 闹钟时间校正任务
 */
class AlarmCorrectTask implements Runnable {

    final AlarmService alarmService;

    AlarmCorrectTask(AlarmService service) {
        super();
        alarmService = service;
    }

    @Override
    public void run() {
        AlarmChecker.getInstance().correctAlarm();
    }
}
