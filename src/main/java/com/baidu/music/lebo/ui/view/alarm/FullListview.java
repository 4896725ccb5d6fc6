/*
 * ListView that measures itself tall enough to lay out every row instead of a scrollable window.
 */
package com.baidu.music.lebo.ui.view.alarm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class FullListview extends ListView{

	public FullListview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FullListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FullListview(Context context) {
		super(context);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a very large bound makes ListView measure all rows and take their total
		// height. The value is shifted right by two because a measure spec keeps its mode in the
		// top two bits.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST));
	}
	
}
