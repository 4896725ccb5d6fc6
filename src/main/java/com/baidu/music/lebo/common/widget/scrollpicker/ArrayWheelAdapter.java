/*
 * Wheel adapter over a fixed array. The item count is the array length, and each item's text is
 * the element itself if it is already text, or its String.valueOf form.
 */
package com.baidu.music.lebo.common.widget.scrollpicker;

import android.content.Context;

/**
 * 数组的滚轮adapter：每个元素的文字为一项。
 */
public class ArrayWheelAdapter<T> extends WheelTextAdapter {

	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index < 0 || index >= items.length) {
			return null;
		}
		T item = items[index];
		return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
	}
}
