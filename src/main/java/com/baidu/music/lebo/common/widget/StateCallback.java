package com.baidu.music.lebo.common.widget;

/**
 * Reports a change of state.
 */
public interface StateCallback {

	/**
	 * Called when the state changes
	 */
	public void onStateChanged();
}
