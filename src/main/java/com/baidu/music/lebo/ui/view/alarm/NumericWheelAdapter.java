/*
 * Numeric-range wheel adapter that formats values with the picker's shared format, using size-20
 * text in the alarm scroller colour. It keeps the index of the most recent item it was asked to
 * render.
 */
package com.baidu.music.lebo.ui.view.alarm;

import android.content.Context;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.common.widget.scrollpicker.NumericRangeAdapter;

class NumericWheelAdapter extends NumericRangeAdapter {
    int position;
    int padding;
    int textColor;
    final TimePickerView picker;

    public NumericWheelAdapter(TimePickerView picker, Context context, int minValue, int maxValue, int padding) {
    	// Passes the minValue to maxValue range and picker.format to the base range adapter, so
    	// the picker's format field is read when the adapter is built.
    	super(context, minValue, maxValue, picker.format);
    	this.picker = picker;
        this.padding = padding;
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
        // Holds the index from the latest call, which may differ from the wheel's selected item.
        position = index;
        return super.getItemText(index);
    }
}
