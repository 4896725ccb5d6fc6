package com.baidu.music.lebo.ui.dialog;

/**
 * Each button calls exactly one of these, just before the dialog dismisses.
 */
public interface DriverAlertCallback {
	void onPositive(); // 点击确认 回调的方法
	
	void onNegative(); // 点击取消 回调的方法
}
