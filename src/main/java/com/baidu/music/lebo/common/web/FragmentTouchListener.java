package com.baidu.music.lebo.common.web;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸网页时让网页获得焦点，使页面中的输入框可以弹出键盘；触摸事件继续交给网页。
 */
class FragmentTouchListener implements View.OnTouchListener {

	final OnlineWebViewFragment fragment;

	FragmentTouchListener(OnlineWebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) && !view.hasFocus()) {
			view.requestFocus();
		}
		return false;
	}
}
