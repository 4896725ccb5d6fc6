/*
 * A GridView that measures to the full height of all its rows, since its height limit is swapped
 * for a huge AT_MOST bound.
 */
package com.baidu.music.lebo.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class FixHeightGridView extends GridView {

	public FixHeightGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FixHeightGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FixHeightGridView(Context context) {
		super(context);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Shifting right by two keeps the size inside a measure spec's 30 size bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
