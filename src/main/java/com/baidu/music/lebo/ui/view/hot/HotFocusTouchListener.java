/*
 * Pauses focus auto-scrolling while a finger is down or moving. Any other touch action resumes it
 * through startScroll. Returning false leaves the event for the pager to handle.
 */
package com.baidu.music.lebo.ui.view.hot;

import android.view.MotionEvent;
import android.view.View;

class HotFocusTouchListener implements View.OnTouchListener {
	HotFocusTouchListener(HotFocusView hotFocusView) {
		focusView = hotFocusView;
	}

	public boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
		default:
			focusView.isContinue = true;
			focusView.startScroll();
			break;

		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			focusView.isContinue = false;
			break;
		}
		return false;
	}

	final HotFocusView focusView;
}
