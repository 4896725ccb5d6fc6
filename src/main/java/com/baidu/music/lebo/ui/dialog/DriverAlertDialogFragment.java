/*
 * Two-button dialog with a tip line, held at a fixed size while it is shown. The setters store the
 * texts and the listener, which are read once. onCreateDialog applies the window background and
 * cancel flags. build inflates driver_dialog_alert, wires the left and right button containers to
 * negative and positive listener objects that receive this fragment, and copies colors and texts
 * into the views. onStart then sets the window size. Each button is a container view with a
 * separate text view, so text colors go to the text views and background colors to the containers.
 */
package com.baidu.music.lebo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.music.lebo.R;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

public class DriverAlertDialogFragment extends SimpleDialogFragment {
	private TextView tipView;
	private View leftButton;
	private View rightButton;

	private TextView leftButtonText;
	private TextView rightButtonText;

	private String tip;
	private String leftText;
	private String rightText;

	/**
	 * A zero color means unset, and the matching view keeps its layout color.
	 */
	private int defaultColor = 0;
	private int tipColor = 0;
	private int leftTextColor = 0;
	private int rightTextColor = 0;

	private int leftBgColor = 0;
	private int rightBgColor = 0;

	private boolean cancelable = true;
	private boolean canceledOnTouchOutside = true;

	/**
	 * Package-private and set through setListener; build hands this fragment to both button
	 * listeners.
	 */
	DriverAlertCallback listener = null;
	public Context activity;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		Bitmap useless = BitmapFactory.decodeResource(getResources(),
				android.R.color.transparent);
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable(useless));
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		dialog.setCancelable(cancelable);
		return dialog;
	}

	@Override
	public void onStart() {
		// Forces the window to the driver_alert_dialog width and height dimensions, in pixels,
		// each time the dialog starts.
		getDialog().getWindow().setLayout(
				getResources().getDimensionPixelSize(
						R.dimen.driver_alert_dialog_width),
				getResources().getDimensionPixelSize(
						R.dimen.driver_alert_dialog_height));
		super.onStart();
	}

	public void setListener(DriverAlertCallback listener) {
		this.listener = listener;
	}

	public void setTexts(String tipText, String leftBtnText, String rightBtnText) {
		tip = tipText;
		leftText = leftBtnText;
		rightText = rightBtnText;
	}

	private void applyTextColors() {
		if (tipColor != 0) {
			tipView.setTextColor(tipColor);
		}
		if (leftTextColor != 0) {
			leftButtonText.setTextColor(leftTextColor);
		}
		if (rightTextColor != 0) {
			rightButtonText.setTextColor(rightTextColor);
		}
	}

	private void applyBackgroundColors() {
		if (leftBgColor != 0) {
			leftButton.setBackgroundColor(leftBgColor);
		}

		if (rightBgColor != 0) {
			rightButton.setBackgroundColor(rightBgColor);
		}
	}

	/**
	 * Keeps the activity and shows this fragment with that activity's support fragment manager.
	 * setTexts must run first, because build reads the texts only once.
	 */
	public void showDialog(FragmentActivity activity) {
		this.activity = activity;
		show(activity.getSupportFragmentManager(), "");
	}

	@Override
	public BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
		final LayoutInflater inflater = LayoutInflater.from(getActivity());
		View root = inflater.inflate(R.layout.driver_dialog_alert, null);
		tipView = (TextView) root.findViewById(R.id.tip);
		leftButton = root.findViewById(R.id.left_button);
		rightButton = root.findViewById(R.id.right_button);

		leftButtonText = (TextView) root.findViewById(R.id.left_button_text);
		rightButtonText = (TextView) root.findViewById(R.id.right_button_text);

		leftButton.setOnClickListener(new DriverAlertNegativeClickListener(this));
		rightButton.setOnClickListener(new DriverAlertPositiveClickListener(this));
		applyTextColors();
		applyBackgroundColors();
		applyTip(tip);
		applyLeftText(leftText);
		applyRightText(rightText);
		builder.setView(root);

		return builder;
	}

	private void applyTip(String tipText) {
		tipView.setText(tipText);
	}

	private void applyLeftText(String leftBtnText) {
		leftButtonText.setText(leftBtnText);
	}

	private void applyRightText(String rightBtnText) {
		rightButtonText.setText(rightBtnText);
	}

}
