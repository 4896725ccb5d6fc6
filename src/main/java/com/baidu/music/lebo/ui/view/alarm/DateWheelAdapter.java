/*
 * String-array wheel adapter for the time picker, with size-20 text in the alarm scroller colour
 * from resources. It keeps the index and text of the most recent item it was asked to render.
 */
package com.baidu.music.lebo.ui.view.alarm;

import android.content.Context;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.common.widget.scrollpicker.ArrayWheelAdapter;

class DateWheelAdapter extends ArrayWheelAdapter<String>{

    int textColor;
    int currentPosition;
    CharSequence currentText;
    final TimePickerView picker;
	/**
	 * @param context
	 * @param items
	 */
	public DateWheelAdapter(TimePickerView picker, Context context, String[] items) {
		super(context, items);
		this.picker = picker;
        setTextSize(20);
        textColor = context.getResources().getColor(R.color.color_alarm_date_scroller);
        setTextColor(textColor);
	}

	@Override
	protected void configureTextView(TextView textView) {
		super.configureTextView(textView);
	}

	@Override
	public CharSequence getItemText(int index) {
		// Holds the index from the latest call, whichever item that was, so it is not necessarily
		// the wheel's selected item.
		currentPosition = index;
		currentText = super.getItemText(index);
		return currentText;
	}

}
