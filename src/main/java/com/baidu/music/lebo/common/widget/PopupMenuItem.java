/*
 * Builds a white menu text of 15 sp with an icon on its left, sized in density-scaled pixels.
 */
package com.baidu.music.lebo.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 弹出菜单中的一项：左侧图标加文字。
 */
public class PopupMenuItem extends TextView {

	public PopupMenuItem(Context context, String title, int iconResId) {
		super(context);
		setText(title);
		setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
		float density = context.getResources().getDisplayMetrics().density;
		setCompoundDrawablePadding((int) (8 * density));
		// 12 dp of padding on every side; a 2.0 density gives 24 px.
		int padding = (int) (12 * density);
		setPadding(padding, padding, padding, padding);
		setGravity(Gravity.CENTER_VERTICAL);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
	}
}
