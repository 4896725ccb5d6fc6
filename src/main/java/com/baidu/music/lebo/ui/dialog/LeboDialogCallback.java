package com.baidu.music.lebo.ui.dialog;

/**
 * Each button calls one of these before the activity dismisses. Neither runs without a listener.
 */
public interface LeboDialogCallback {
	void onPositive(); // 点击确认 回调的方法
	
	void onNegative(); // 点击取消 回调的方法
}
