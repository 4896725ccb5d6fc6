/*
 * Base for the wheel's item texts. Subclasses supply the item count and the text for each index.
 * WheelView calls getItem to get a TextView styled with the shared size, color and label.
 */
package com.baidu.music.lebo.common.widget.scrollpicker;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 滚轮的文字项adapter：每项是一行文字，可带统一的单位标签。
 */
public abstract class WheelTextAdapter {

	protected final Context context;
	private int textSize = 18;
	private int textColor = 0xFF585858;
	private String label;

	protected WheelTextAdapter(Context context) {
		this.context = context;
	}

	public abstract int getItemsCount();

	public abstract CharSequence getItemText(int index);

	public void setTextSize(int sp) {
		textSize = sp;
	}

	public void setTextColor(int color) {
		textColor = color;
	}

	/** Text shown after every item, e.g. a unit. */
	public void setLabel(String label) {
		this.label = label;
	}

	protected void configureTextView(TextView textView) {
		textView.setTextColor(textColor);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		textView.setLines(1);
	}

	/** The item's view, reusing convertView when given. */
	TextView getItem(int index, TextView convertView) {
		// A recycled view is restyled on every call, so setter changes reach reused views on their
		// next draw.
		TextView view = convertView != null ? convertView : new TextView(context);
		configureTextView(view);
		CharSequence text = getItemText(index);
		// A null or empty label leaves the text as is; otherwise the label is appended, so "05"
		// with label " min" shows "05 min".
		view.setText(label == null || label.length() == 0 ? text : text + label);
		return view;
	}
}
