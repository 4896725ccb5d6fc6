/*
 * Static helpers that post each toast as a task to the main looper. Callers on any thread can show
 * text, resource text or the drive-mode toast.
 */
package com.baidu.music.lebo.ui.view.toast;

import android.os.Handler;
import android.os.Looper;

/**
 * 封装Toast改成线程安全的调用方式
 * @ClassName: ToastUtils
 */
public class ToastUtils {
	
	public static void showShortText(String text) {
		// A new Handler is made on each call, and the toast appears only after this method
		// returns.
		new Handler(Looper.getMainLooper()).post(
				new ShortTextToastTask(text));
	}
	
	public static void showLongText(String text) {
		new Handler(Looper.getMainLooper()).post(
				new LongTextToastTask(text));
	}
	
	public static void showShortResText(int resId) {
		new Handler(Looper.getMainLooper()).post(
				new ShortResToastTask(resId));
	}	
	
	/**
	 * 车载模式特殊显示
	 * @param resId
	 */
    public static void showDriveModeToast(int resId) {
	    new Handler(Looper.getMainLooper()).post(
				new DriveModeToastTask(resId));
	}

}
