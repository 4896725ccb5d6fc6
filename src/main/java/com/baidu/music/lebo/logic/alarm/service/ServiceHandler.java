/*
 * Plain Handler holding the AlarmService; it handles no messages, only posted Runnables.
 */
package com.baidu.music.lebo.logic.alarm.service;

import android.os.Handler;

class ServiceHandler extends Handler {

    final AlarmService alarmService;

    ServiceHandler(AlarmService service) {
        super();
        alarmService = service;
    }

}
