/*
 * Single-button tip dialog, sized like the driver alert dialog. setTexts stores the tip and the
 * confirm label. build later inflates driver_dialog_tip, wires the button container to a
 * DriverTipClickListener that receives this fragment, and copies colors and texts into the views.
 * onCreateDialog applies the window background and cancel flags, and onStart fixes the window size
 * from dimensions. Values are read only at creation, so they must be set before showDialog.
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

public class DriverTipDialogFragment extends SimpleDialogFragment {
	private TextView tipView;
	private View sureButton;

	private TextView sureButtonText;

	private String tip;
	private String sureText;

	/**
	 * Zero colors count as unset, so the tip, the button text and the button background keep the
	 * layout's colors.
	 */
	private int defaultColor = 0;
	private int tipColor = 0;
	private int sureTextColor = 0;
	private int sureBgColor = 0;

	private boolean cancelable = true;
	private boolean canceledOnTouchOutside = true;

	/**
	 * Package-private and set through setListener; the click listener built in build receives this
	 * fragment.
	 */
	DriverTipCallback listener = null;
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
		// Sets the window to the driver_alert_dialog width and height dimensions, in pixels, on
		// every start.
		getDialog().getWindow().setLayout(
				getResources().getDimensionPixelSize(
						R.dimen.driver_alert_dialog_width),
				getResources().getDimensionPixelSize(
						R.dimen.driver_alert_dialog_height));
		super.onStart();
	}

	public void setListener(DriverTipCallback listener) {
		this.listener = listener;
	}

	public void setTexts(String tipText, String sureTextString) {
		tip = tipText;
		sureText = sureTextString;
	}

	private void applyTextColors() {
		if (tipColor != 0) {
			tipView.setTextColor(tipColor);
		}
		if (sureTextColor != 0) {
			sureButtonText.setTextColor(sureTextColor);
		}
	}

	private void applyBackgroundColor() {
		if (sureBgColor != 0) {
			sureButton.setBackgroundColor(sureBgColor);
		}
	}

	/**
	 * Keeps the activity and shows this fragment with its support fragment manager.
	 */
	public void showDialog(FragmentActivity activity) {
		this.activity = activity;
		show(activity.getSupportFragmentManager(), "");
	}

	@Override
	public BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
		final LayoutInflater inflater = LayoutInflater.from(getActivity());
		View root = inflater.inflate(R.layout.driver_dialog_tip, null);
		tipView = (TextView) root.findViewById(R.id.tip);
		sureButton = root.findViewById(R.id.sure_button);

		sureButtonText = (TextView) root.findViewById(R.id.sure_button_text);

		sureButton.setOnClickListener(new DriverTipClickListener(this));
		applyTextColors();
		applyBackgroundColor();
		applyTip(tip);
		applySureText(sureText);
		builder.setView(root);

		return builder;
	}

	private void applyTip(String tipText) {
		tipView.setText(tipText);
	}

	private void applySureText(String sureTextString) {
		sureButtonText.setText(sureTextString);
	}

}
