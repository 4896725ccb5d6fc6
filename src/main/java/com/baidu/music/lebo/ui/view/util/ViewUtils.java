package com.baidu.music.lebo.ui.view.util;

import android.view.View;

/**
 * 视图工具方法。
 */
public final class ViewUtils {

	private ViewUtils() {
	}

	/** Height the view needs for its content at its current width (any width when not laid out yet). */
	public static int measureHeight(View view) {
		int width = view.getWidth();
		int widthSpec = width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return view.getMeasuredHeight();
	}
}
