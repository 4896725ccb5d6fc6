/*
 * A SimpleDialogFragment that wraps a TimePickerView together with a LoadingView.
 * TimePickerLoadListener shows the loading view while the picker initialises and fades the picker
 * in when it is ready. build pushes title, sureText and timesetListener into the picker, and
 * onCreateDialog applies the two cancel flags. The public context must be set before build runs,
 * because the loading text is read through it.
 */
package com.baidu.music.lebo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.common.widget.LoadingView;
import com.baidu.music.lebo.ui.view.alarm.OnTimeChangedListener;
import com.baidu.music.lebo.ui.view.alarm.TimePickerView;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

public class TimePickerDialogFragment extends SimpleDialogFragment {

	public Context context;
	TimePickerView timePickerView;
	private int initialHour = 0; // 初始化时间
	private int initialMinute = 0;
	private int initialDayMoment = 0;
	private String title; // 标题
	private String sureText; // 确定按钮文字
	private boolean cancelable = true;
	private boolean cancelOnTouchOutside = true;
	private OnTimeChangedListener timesetListener;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog d = super.onCreateDialog(savedInstanceState);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				android.R.color.transparent);
		// Uses a bitmap decoded from the transparent colour resource as the window background,
		// replacing the default frame.
		d.getWindow().setBackgroundDrawable(new BitmapDrawable(bitmap));

		// Both flags default to true, so by default a tap outside or the back key closes the
		// dialog.
		d.setCanceledOnTouchOutside(cancelOnTouchOutside);
		d.setCancelable(cancelable);

		return d;
	}

	@Override
	public Builder build(Builder builder) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View layout = inflater.inflate(R.layout.dialog_time_picker, null);
		final LoadingView loadingView = (LoadingView) layout
				.findViewById(R.id.loading_view);
		// Reads the string through the context field rather than getActivity.
		loadingView.setString(context.getResources().getString(
				R.string.lebo_alarm_time_picker_initing));
		timePickerView = (TimePickerView) layout.findViewById(R.id.time_picker);

		// Set before the title and listener so the load callbacks are attached while the picker is
		// configured.
		timePickerView
				.setOnTimePickerLoadListener(new TimePickerLoadListener(
						this, loadingView));
		// title and sureText are passed unchanged, null included.
		applyTitle(title);
		applySureText(sureText);
		timePickerView.setOnTimesetListener(timesetListener);
		builder.setView(layout);

		return builder;
	}

	private void applyTitle(String title) {
		timePickerView.setTitle(title);
	}

	private void applySureText(String oKText) {
		timePickerView.setSureBtnText(oKText);
	}

}
