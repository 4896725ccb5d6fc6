/*
 * Hands every touch event to the HorizontalListView's gesture detector and returns whether the
 * detector consumed it.
 */
package com.baidu.music.lebo.common.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * 监听touch动作。
 * 
 */
class TouchListener implements View.OnTouchListener {

	final HorizontalListView listView;
	
	TouchListener(HorizontalListView listView) {
		this.listView = listView;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return listView.mGestureDetector.onTouchEvent(event);
	}
}
