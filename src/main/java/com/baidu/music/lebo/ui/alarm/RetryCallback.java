/*
 * Callback the rings adapter calls when the user taps retry on its error row.
 */
package com.baidu.music.lebo.ui.alarm;

public interface RetryCallback {
	public void onRetry();
}
