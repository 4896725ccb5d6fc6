package com.baidu.music.lebo.ui.dialog;

//提示Dialog回调函数
public interface AlertDialogCallback {
	/**
	 * Each method runs just before the dialog dismisses. Neither runs if no listener is set.
	 */
	void onPositive(); // 点击确认 回调的方法
	
	void onNegative(); // 点击取消 回调的方法
}
