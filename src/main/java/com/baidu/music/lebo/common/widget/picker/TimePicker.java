/*
 * Three WheelViews sit side by side in equal widths: hours 0 to 11, minutes 0 to 59, and a
 * day-moment list from resources. The hour and minute wheels wrap around; the moment wheel does
 * not. setData loads a Calendar and a moment into the wheels. getCalendar rebuilds the current
 * date with the picked time.
 */
package com.baidu.music.lebo.common.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.common.widget.scrollpicker.ArrayWheelAdapter;
import com.baidu.music.lebo.common.widget.scrollpicker.NumericRangeAdapter;
import com.baidu.music.lebo.common.widget.scrollpicker.WheelView;

import java.util.Calendar;

/**
 * 闹钟时间选择：小时（0到11）、分钟和上午/下午三个滚轮。
 */
public class TimePicker extends LinearLayout {

	private final WheelView hourWheel;
	private final WheelView minuteWheel;
	private final WheelView momentWheel;

	public TimePicker(Context context) {
		this(context, null);
	}

	public TimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		hourWheel = addWheel(context, true);
		hourWheel.setViewAdapter(new NumericRangeAdapter(context, 0, 11, "%02d"));
		minuteWheel = addWheel(context, true);
		minuteWheel.setViewAdapter(new NumericRangeAdapter(context, 0, 59, "%02d"));
		momentWheel = addWheel(context, false);
		momentWheel.setViewAdapter(new ArrayWheelAdapter<String>(context,
				getResources().getStringArray(R.array.day_moment)));
	}

	private WheelView addWheel(Context context, boolean cyclic) {
		WheelView wheel = new WheelView(context);
		wheel.setCyclic(cyclic);
		wheel.setVisibleItems(5);
		// Zero width with weight 1 shares the row equally among the three wheels.
		addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}

	/** Shows the time's hour (folded to 0..11) and minute, and the day moment (0 morning, 1 afternoon). */
	public void setData(Calendar time, int dayMoment) {
		// HOUR_OF_DAY 15 shows as 3; the afternoon half comes only from dayMoment, never from the
		// Calendar.
		hourWheel.setCurrentItem(time.get(Calendar.HOUR_OF_DAY) % 12);
		minuteWheel.setCurrentItem(time.get(Calendar.MINUTE));
		momentWheel.setCurrentItem(dayMoment);
	}

	/** Today at the picked time; an afternoon moment adds 12 hours. */
	public Calendar getCalendar() {
		Calendar calendar = Calendar.getInstance();
		// Hour 3 with moment 1 gives HOUR_OF_DAY 15, and the date fields keep the current day.
		calendar.set(Calendar.HOUR_OF_DAY, hourWheel.getCurrentItem() + (getDayMoment() == 1 ? 12 : 0));
		calendar.set(Calendar.MINUTE, minuteWheel.getCurrentItem());
		// Seconds and milliseconds are zeroed so the result lands exactly on the picked minute.
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}

	public int getDayMoment() {
		return momentWheel.getCurrentItem();
	}
}
