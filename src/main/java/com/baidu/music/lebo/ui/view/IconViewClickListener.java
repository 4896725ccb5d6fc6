/*
 * Debounces clicks on an IconView: a click reaches onClickCategory only if none was accepted yet
 * or the last accepted one was over 500 ms earlier.
 */
package com.baidu.music.lebo.ui.view;

import android.view.View;

class IconViewClickListener implements View.OnClickListener {

	final IconView mView;

	IconViewClickListener(IconView view) {
		mView = view;
	}

	@Override
	public void onClick(View v) {

		long now = System.currentTimeMillis();
		if (mView.mLastClick == 0 || now - mView.mLastClick > 500) {
			mView.mLastClick = now;
			mView.onClickCategory();
		}

	}

}
