/*
 * Switches between the loading view and the fragment's time picker. On load start it shows the
 * loading view and sets the picker INVISIBLE, which keeps its layout space. On load end
 * ViewAnimationHelper fades the picker in with 120 as the duration argument and a
 * TimePickerAnimationListener.
 */
package com.baidu.music.lebo.ui.dialog;

import android.view.View;

import com.baidu.music.lebo.common.util.ViewAnimationHelper;
import com.baidu.music.lebo.common.widget.LoadingView;
import com.baidu.music.lebo.ui.view.alarm.LoadListener;

class TimePickerLoadListener implements LoadListener {
	final TimePickerDialogFragment fragment;
	final LoadingView loadingView;
	TimePickerLoadListener(TimePickerDialogFragment fragment, LoadingView loadingView) {
		this.fragment = fragment;
		this.loadingView = loadingView;
	}
	@Override
	public void onLoadStart() {
		loadingView.show();
		fragment.timePickerView.setVisibility(View.INVISIBLE);
	}
	@Override
	public void onLoadEnd() {
		ViewAnimationHelper.fadeInView(fragment.timePickerView,
				new TimePickerAnimationListener(this), 120);
	}
}
