/*
 * Orders Day objects by their index field, so a list sorts from Monday (0) to Sunday (6);
 * Alarm.getRepeatText sorts its days with it.
 */
package com.baidu.music.lebo.logic.alarm.model;

import com.baidu.music.lebo.logic.alarm.model.Alarm.Day;

import java.util.Comparator;

class DayOrderComparator implements Comparator {

	final Alarm alarm;

	DayOrderComparator(Alarm alarm) {
		this.alarm = alarm;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareDayIndex((Day) lhs, (Day) rhs);
	}

	public int compareDayIndex(Day lhs, Day rhs) {
		// Indexes range from 0 to 6, so the difference stays small and its sign gives the order.
		return lhs.getIndex() - rhs.getIndex();
	}

}
