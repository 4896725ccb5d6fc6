/*
 * Handles two intent actions on the IntentService worker thread: alarm time up and time
 * correction. When the alarm fires, the shared AlarmChecker decides whether the system time is
 * abnormal. If it is, the alarm is suppressed and an immediate correction is requested. Otherwise
 * an active alarm takes the wake and Wi-Fi locks, opens the alert screen and asks for a correction
 * 3 seconds later, and the next alarm is scheduled either way. Correction requests come back in
 * through startTimeCorrect, and each is posted with its delay to a Handler that runs
 * AlarmCorrectTask.
 */
package com.baidu.music.lebo.logic.alarm.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.baidu.music.common.utils.TimeUtils;
import com.baidu.music.common.utils.WifiLockManager;
import com.baidu.music.lebo.logic.alarm.AlarmChecker;
import com.baidu.music.lebo.logic.alarm.AlarmHelper;
import com.baidu.music.lebo.logic.alarm.AlarmWakeLock;
import com.baidu.music.lebo.logic.alarm.model.Alarm;
import com.baidu.music.lebo.ui.alarm.AlarmAlertActivity;

/**
 * <pre>
 * 闹钟逻辑核心服务
 * 
 * 1、闹钟时间到：时间异常则阻止闹钟并异步修正时间，否则激活闹钟并设置下一次闹钟；
 * 2、延时执行闹钟时间修正。
 * 
 * </pre>
 */
@SuppressLint("HandlerLeak")
public class AlarmService extends IntentService {

	private static final String TAG = AlarmService.class.getSimpleName();

	private Context context;

	private AlarmHelper alarmController = AlarmHelper.getInstance();

	AlarmChecker alarmChecker = AlarmChecker.getInstance();

	/**
	 * The Handler is created while the service is being constructed. It therefore posts to that
	 * thread's looper, not to the IntentService worker thread that calls onHandleIntent.
	 */
	private Handler handler = new ServiceHandler(this);

	public AlarmService() {
		super(TAG);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.context = this;
		alarmController.logDebug(TAG + " onCreate");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		dispatchIntent(intent);
	}

	// /////////////////////////////////////////////////////////////////////
	// Intents Dispatch
	// ////////////////////////////////////////////////////////////////////
	private void dispatchIntent(Intent intent) {
		// Action names match case-insensitively; a null intent or any other action is ignored.
		if (intent != null) {
			String action = intent.getAction();
			if ("com.baidu.music.lebo.ALARM_TIME_UP".equalsIgnoreCase(action)) {
				triggerAlarm();
			} else if ("com.baidu.music.lebo.ALARM_TIME_CORRECT"
					.equalsIgnoreCase(action)) {
				handleTimeCorrect(intent);
			}
		}
	}

	/**
	 * 闹钟激活时间到，执行
	 */
	private void triggerAlarm() {
		alarmController.logDebug("闹钟激活时间到 - 广播");
		Alarm alarm = alarmController.getAlarm();
		if (alarmChecker.checkSystemTimeException(alarm)) {
			// 系统时间异常，阻止闹钟,并异步修正时间
			alarmController.logDebug("时间异常，闹钟被阻止,并异步修正时间");
			// On this path the alarm is neither launched nor rescheduled, because refreshSchedule
			// and checkJustOnce run only in the else branch.
			startTimeCorrect(context, 0);
		} else {
			if (alarm != null && alarm.isAlarmActive()) {
				alarmController.logDebug("[激活状态] 时间正常执行 - 时间为 "
						+ formatTime(alarm.getAlarmTime().getTimeInMillis()));
				// 获取电源锁和wifi锁，保持唤醒状态
				AlarmWakeLock.acquireWakeLock(context);
				WifiLockManager.acquireWifiLock(context);
				AlarmAlertActivity.launch(context);
				// After an alarm fires, a correction follows 3000 ms later.
				startTimeCorrect(context, 3000);
			} else {
				alarmController.logDebug("[未激活状态]");
			}
			// Once the time is normal, this runs for active and inactive alarms alike.
			alarmController.logDebug("设置下一次闹钟");
			alarmController.refreshSchedule();
			alarmController.checkJustOnce();
			alarmController.logDebug("alarm time up end");
		}
	}

	/**
	 * 处理闹钟修正
	 */
	private void handleTimeCorrect(Intent intent) {
		// Expects the bundle written by startTimeCorrect, whose delay has already been clamped to
		// zero or more.
		Bundle arguments = intent.getBundleExtra("bundle");
		int delay = arguments
				.getInt("key_correct_delay");
		alarmController.logDebug("AlarmCorrectService onHandleIntent, "
				+ "Delayed " + delay + " ms");
		// Posting instead of sleeping lets onHandleIntent return at once. The task runs on the
		// handler's looper after the delay, independent of the worker thread.
		handler.postDelayed(new AlarmCorrectTask(AlarmService.this), delay);
	}

	@Override
	public void onDestroy() {
		alarmController.logDebug(TAG + " onDestroy");
		super.onDestroy();
	}

	private String formatTime(long timeInMillis) {
		return TimeUtils.formatDate(timeInMillis, "yyyy-MM-dd HH:mm:ss");
	}

	/***** helper method ************/

	/**
	 * 启动服务，并指定修正延时（毫秒，负数按0处理）
	 */
	public static void startTimeCorrect(Context context, int correctTimeDelay) {
		Intent intent = new Intent(context, AlarmService.class);
		intent.setAction("com.baidu.music.lebo.ALARM_TIME_CORRECT");
		Bundle arguments = new Bundle();
		// Negative delays are clamped, so -500 becomes 0 while 3000 stays 3000.
		correctTimeDelay = (correctTimeDelay < 0) ? 0 : correctTimeDelay;
		arguments.putInt("key_correct_delay",
				correctTimeDelay);
		intent.putExtra("bundle", arguments);
		// Re-enters this service through onHandleIntent, queued behind any intent already being
		// handled.
		context.startService(intent);
	}

}
