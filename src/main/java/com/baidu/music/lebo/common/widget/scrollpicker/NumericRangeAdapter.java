/*
 * Wheel adapter over a closed integer range. Item index i shows minValue plus i, formatted with
 * the given pattern.
 */
package com.baidu.music.lebo.common.widget.scrollpicker;

import android.content.Context;

/**
 * 数字范围的滚轮adapter：从minValue到maxValue，按format格式化。
 */
public class NumericRangeAdapter extends WheelTextAdapter {

	private final int minValue;
	private final int maxValue;
	private final String format;

	public NumericRangeAdapter(Context context, int minValue, int maxValue, String format) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public int getItemsCount() {
		// Both ends are included: 0 to 59 gives 60 items.
		return maxValue - minValue + 1;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		int value = minValue + index;
		// With "%02d", index 5 of a range starting at 0 shows "05"; a null format prints plain
		// digits.
		return format != null ? String.format(format, value) : Integer.toString(value);
	}
}
