package com.baidu.music.lebo.ui.view.alarm;

public interface OnTimeChangedListener {
	
	/**
	 * Receives three int values when the picked time changes.
	 */
	void onTimeChanged(int paramInt1, int paramInt2, int paramInt3);
	
}
