/*
 * Callback that carries the hour, the minute and the day-moment index after a time change.
 */
package com.baidu.music.lebo.ui.view.alarm;

public interface OnTimeChangedListener {
	
	void onTimeChanged(int hour, int minute, int dayMoment);
	
}
