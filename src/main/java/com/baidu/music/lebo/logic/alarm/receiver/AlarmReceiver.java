/*
 * Receives the app's own alarm broadcasts plus the system boot, time-change and date-change
 * broadcasts, and routes each one by its action, ignoring case. A shut-alert tap opens the alert
 * screen. Boot and clock changes ask AlarmService to re-check the schedule after a delay. A
 * time-up broadcast wakes the device, shows the alert and then refreshes the schedule from the
 * stored alarm. Any other action is ignored.
 */
package com.baidu.music.lebo.logic.alarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.music.common.utils.TimeUtils;
import com.baidu.music.common.utils.WifiLockManager;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.alarm.AlarmChecker;
import com.baidu.music.lebo.logic.alarm.AlarmHelper;
import com.baidu.music.lebo.logic.alarm.AlarmWakeLock;
import com.baidu.music.lebo.logic.alarm.model.Alarm;
import com.baidu.music.lebo.logic.alarm.service.AlarmService;
import com.baidu.music.lebo.ui.alarm.AlarmAlertActivity;

/**
 * 闹铃触发时广播和一些相关系统广播的接收
 * 
 */
public class AlarmReceiver extends BroadcastReceiver {
	private static final String TAG = AlarmReceiver.class.getSimpleName();
	/**
	 * Static and overwritten on every onReceive. handleAlarmTimeUp reads this field instead of
	 * taking a parameter, so it must be set before dispatch.
	 */
	private static Context context;

	@SuppressWarnings("unused")
	private static AlarmChecker scheduler = AlarmChecker.getInstance();

	private AlarmHelper stateManager = AlarmHelper.getInstance();

	@Override
	public void onReceive(Context context, Intent intent) {
		AlarmReceiver.context = context;
		dispatchIntent(context, intent);
	}

	private void dispatchIntent(Context context, Intent intent) {
		// A null intent is ignored.
		if (intent == null) {
			return;
		}

		String action = intent.getAction();
		
		LeboLogger.debug(TAG, "action = " + action);
		
		boolean isShutAlert = "com.baidu.music.lebo.ALARM_SHUT_ALERT"
				.equalsIgnoreCase(action);
		boolean isBootCompleted = Intent.ACTION_BOOT_COMPLETED
				.equalsIgnoreCase(action);
		boolean isTimeChanged = Intent.ACTION_TIME_CHANGED
				.equalsIgnoreCase(action);
		boolean isDateChanged = Intent.ACTION_DATE_CHANGED
				.equalsIgnoreCase(action);
		boolean isTimeUp = "com.baidu.music.lebo.ALARM_TIME_UP"
				.equalsIgnoreCase(action);

		if (isShutAlert) {
			showAlarmAlert(context);
		} else if (isBootCompleted || isTimeChanged || isDateChanged) {
			rescheduleAlarms(context);
		} else if (isTimeUp) {
			handleAlarmTimeUp();
		}

	}

	private void rescheduleAlarms(Context context) {
		stateManager.logDebug("recovery & correct alarm schedule service at time Exception");
		// 6000 is a delay in milliseconds, like the 3000 marked as three seconds below.
		AlarmService.startTimeCorrect(context, 6000);
	}

	private void showAlarmAlert(Context context) {
		AlarmAlertActivity.launch(context);
	}

	private void handleAlarmTimeUp() {
		stateManager.logDebug("闹钟激活时间到 - 广播");
		Alarm alarm = stateManager.getAlarm();

		// A missing or inactive alarm skips the alert but still falls through to refreshSchedule
		// and checkJustOnce.
		if (alarm != null && alarm.isAlarmActive()) {
			stateManager.logDebug("[激活状态] 时间正常执行 - 时间为 "+ formatTime(alarm.getAlarmTime().getTimeInMillis()));
			
			// Both locks stay held after this method returns; AlarmWakeLock.releaseWakeLock is the
			// matching release for the wake lock.
			AlarmWakeLock.acquireWakeLock(context);
			WifiLockManager.acquireWifiLock(context);
			
			AlarmAlertActivity.launch(context);
			
			/** 3秒后校准闹钟 */
		    AlarmService.startTimeCorrect(context, 3000);
		} else {
			stateManager.logDebug("[未激活状态]");
		}
		
		stateManager.logDebug("设置下一次闹钟");
		// Runs for every time-up broadcast, whether the alarm is active or not, and always before
		// checkJustOnce.
		stateManager.refreshSchedule();

		stateManager.checkJustOnce();
		stateManager.logDebug("alarm time up end");
	}
	
	private String formatTime(long milliseconds) {
		return TimeUtils.formatDate(milliseconds, "yyyy-MM-dd HH:mm:ss");
	}
}
