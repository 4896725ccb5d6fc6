/*
 * Holds two timestamps and reports the gap between them in seconds.
 */
package com.baidu.music.lebo.logic.stats.tracking;

public class TimeSpan {
	public long startTime = 0;
	public long endTime = 0;

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	
	public float getDurationSeconds() {
		// Divides by 1000, e.g. 1000 to 3500 gives 2.5. It returns -1 when the end is not after
		// the start.
		if (endTime > startTime) {
			return (float)(endTime - startTime)/1000;
		}
		return -1;
	}
}
