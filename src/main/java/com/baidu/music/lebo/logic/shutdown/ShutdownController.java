/*
 * Turns a timer option into ShutdownTimer calls and carries out the app exit when time runs out.
 * setShutdownTimer maps -1 to a user stop and any other value to a countdown of that many minutes,
 * and it restarts only when the target differs from the current one. exitApp is reached through
 * ExitAppTask after the timer stops by itself; it calls stopPlayer, hides the keyboard and shuts
 * the application down.
 */
package com.baidu.music.lebo.logic.shutdown;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.baidu.music.lebo.LeboApplication;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.logic.settings.AppSettings;

public class ShutdownController {
	private static final String TAG = ShutdownController.class.getSimpleName();
	private static ShutdownController instance;
	private boolean timerActive = false;

	public static ShutdownController getInstance() {
		if (instance == null) {
			instance = new ShutdownController();
		}
		return instance;
	}

	/**
	 * 加载倒计时关闭方法
	 * <p>
	 * Title: setShutdownTimer
	 * 
	 * @param index
	 *            该参数用于取得target seconds
	 */
	public void setShutdownTimer(int index) {
		//转换为秒（乘以60）
		long targetSeconds = index * 60;

		// Example: index 30 gives 1800 seconds. Index 0 gives 0 seconds, so the first tick
		// immediately stops the timer as if time had run out, which leads to the app exit.
		switch (index) {
		case -1:
			// 未开启该功能
			cancelCountdown();
			break;
		default:
			// 开始倒计时
			startCountdown(targetSeconds);
			break;
		}

	}

	public void stopPlayer() {
		PlayServiceController.getInstance().resume();
	}

	/**
	 * 隐藏软键盘
	 * <p>
	 * Title: hideKeyboard
	 */
	public void hideKeyboard() {
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) LeboApplication.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// A null window token is passed; any exception is caught and printed so that exitApp
			// still goes on to shut down.
			inputMethodManager.hideSoftInputFromWindow(null, 0);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 重置主设置项为未开启
	 * <p>
	 * Title: resetShutdownSetting
	 */
	public void resetShutdownSetting() {
		AppSettings.getInstance().resetShutdownSetIndex();
	}

	private void startCountdown(long targetSeconds) {
		// 目标时间与当前相同时不重新开始
		if (!ShutdownTimer.getInstance().matchesTarget(targetSeconds)) {
			ShutdownTimer.getInstance().setDuration(targetSeconds);
			ShutdownTimer.getInstance().start();
		}
	}

	private void cancelCountdown() {
		// true marks the stop as a user action, so listeners are told but the app does not exit;
		// nothing happens if the timer is already idle.
		ShutdownTimer.getInstance().stop(true);
	}

	public boolean isTimerActive() {
		return timerActive;
	}

	public void setTimerActive(boolean timerActive) {
		this.timerActive = timerActive;
	}

	public void exitApp() {
		LeboLogger.debug(TAG, "time up.  pause play & exit lebo app....");
		ShutdownController.getInstance().stopPlayer();
		ShutdownController.getInstance().hideKeyboard();
		LeboApplication.getInstance().shutdown();
	}
}
