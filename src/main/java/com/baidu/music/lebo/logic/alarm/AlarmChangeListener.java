/*
 * Callback told when the stored alarm changes, receiving the alarm just reread from storage.
 */
package com.baidu.music.lebo.logic.alarm;

import com.baidu.music.lebo.logic.alarm.model.Alarm;

public interface AlarmChangeListener {
	public void onAlarmChanged(Alarm ad);
}
