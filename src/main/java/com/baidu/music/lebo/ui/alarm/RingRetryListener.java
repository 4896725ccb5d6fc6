/*
 * Forwards the error container's retry to the adapter's retryCallback, which is read at tap time;
 * it does nothing if no callback is set.
 */
package com.baidu.music.lebo.ui.alarm;

import com.baidu.music.lebo.common.widget.StateCallback;

final class RingRetryListener implements StateCallback {
	
	final AlarmRingsAdapter adapter;
	
	RingRetryListener(AlarmRingsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onStateChanged() {
		if (adapter.retryCallback != null) {
			adapter.retryCallback.onRetry();
		}
	}
}
