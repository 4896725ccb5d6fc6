/*
 * Touch listener that returns false for every event, so touches are never consumed and go on to
 * the web view's own handling.
 */
package com.baidu.music.lebo.common.web;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener
{
	final OnlineWebViewActivity activity;

	NoOpTouchListener(OnlineWebViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent)
	{
		return false;
	}
}
