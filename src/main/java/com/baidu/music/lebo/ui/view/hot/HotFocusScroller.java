/*
 * A Scroller for the focus pager that ignores the duration callers ask for and animates over
 * scrollDuration instead. That is 1500 ms unless setScrollDuration changes it.
 */
package com.baidu.music.lebo.ui.view.hot;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class HotFocusScroller extends Scroller {

	public HotFocusScroller(HotFocusView hotFocusView, Context context,
			Interpolator interpolator) {
		super(context, interpolator);
		focusView = hotFocusView;
		scrollDuration = 1500;
	}

	/**
	 * The duration passed as i1 is discarded.
	 */
	public void startScroll(int i, int j, int k, int l, int i1) {
		super.startScroll(i, j, k, l, scrollDuration);
	}

	public void startScroll(int i, int j, int k, int l) {
		super.startScroll(i, j, k, l, scrollDuration);
	}

	public void setScrollDuration(int i) {
		scrollDuration = i;
	}

	final HotFocusView focusView;
	private int scrollDuration;
}
