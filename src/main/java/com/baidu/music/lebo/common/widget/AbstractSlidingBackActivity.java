/*
 * Closes the page when the user flings mostly rightwards, on an activity base class. Every touch
 * first goes through slideDetector, which is created in onCreate; SlideBackGestureListener calls
 * finish() when the fling qualifies. setSlideBackEnabled can switch the gesture off at any time.
 */
package com.baidu.music.lebo.common.widget;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.baidu.music.lebo.ui.BaseActivity;

/**
 * 可滑动返回的activity基类：向右滑动关闭当前页面。
 */
public abstract class AbstractSlidingBackActivity extends BaseActivity {

	private GestureDetector slideDetector;
	private boolean slideBackEnabled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slideDetector = new GestureDetector(this, new SlideBackGestureListener());
	}

	public void setSlideBackEnabled(boolean enabled) {
		slideBackEnabled = enabled;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The event is consumed only when the listener returns true, which happens only on a
		// qualifying fling. Every other event, and every event before onCreate has built the
		// detector, goes on to the normal dispatch.
		if (slideBackEnabled && slideDetector != null && slideDetector.onTouchEvent(ev)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	class SlideBackGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// A mostly horizontal fling to the right closes the page.
			if (e1 != null && e2.getX() - e1.getX() > Math.abs(e2.getY() - e1.getY()) * 2
					&& velocityX > Math.abs(velocityY)) {
				finish();
				return true;
			}
			return false;
		}
	}
}
