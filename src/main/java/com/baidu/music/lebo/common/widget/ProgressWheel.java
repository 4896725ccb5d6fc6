/*
 * Reuses the driver-mode progress ring unchanged, adding only the two constructors.
 */
package com.baidu.music.lebo.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 播放页的加载圆环，与驾驶模式的圆环相同。
 */
public class ProgressWheel extends DriverProgressWheel {

	public ProgressWheel(Context context) {
		super(context);
	}

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
