/*
 * Two-button alert dialog built on SimpleDialogFragment, with an optional single-button mode.
 * Callers first set the texts, cancel flags, key listener and mode, then call showDialog.
 * onCreateDialog applies the window background and the cancel settings. build inflates
 * dialog_alert, binds the views, wires the three buttons to listener objects that receive this
 * fragment, and copies the stored texts and colors into the views. Because the setters only store
 * fields that are read at creation, changes made after the dialog is shown do not reach it.
 */
package com.baidu.music.lebo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class AlertDialogFragment extends SimpleDialogFragment {
	private TextView titleView;
	private TextView msgView;
	private TextView leftButton;
	private TextView rightButton;
	private TextView singleButton;

	private String title;
	private String msg;
	private String leftText;
	private String rightText;

	/**
	 * A zero color means unset: the apply methods skip it, and the layout's own color stays.
	 */
	private int titleColor = 0;
	private int msgColor = 0;
	private int leftColor = 0;
	private int rightColor = 0;

	private int leftBgColor = 0;
	private int rightBgColor = 0;

	private boolean cancelable = true;
	private boolean canceledOnTouchOutside = true;

	/**
	 * Package-private and set through setListener; build passes this fragment to each button
	 * listener.
	 */
	AlertDialogCallback listener = null;
	/**
	 * Holds the activity given to showDialog.
	 */
	public Context activity;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// The window background is replaced by a drawable built from the platform transparent
		// color resource, and then the stored cancel flags are applied.
		Bitmap useless = BitmapFactory.decodeResource(getResources(),
				android.R.color.transparent);
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable(useless));
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		dialog.setCancelable(cancelable);
		// A key listener is attached only if setKeyListener ran before the dialog was created.
		if (keyListener != null) {
			dialog.setOnKeyListener(keyListener);
		}
		return dialog;
	}

	private DialogInterface.OnKeyListener keyListener = null;

	public void setListener(AlertDialogCallback listener) {
		this.listener = listener;
	}

	public void setKeyListener(DialogInterface.OnKeyListener listener) {
		this.keyListener = listener;
	}

	public void setButtonOptions(boolean cancelable, boolean cancelOnTouch) {
		this.cancelable = cancelable;
		this.canceledOnTouchOutside = cancelOnTouch;
	}

	public void setTexts(String title, String msgText, String leftBtnText,
			String rightBtnText) {
		this.title = title;
		this.msg = msgText;
		this.leftText = leftBtnText;
		this.rightText = rightBtnText;
	}

	private void applyTextColors() {
		if (titleColor != 0) {
			titleView.setTextColor(titleColor);
		}
		if (msgColor != 0) {
			msgView.setTextColor(msgColor);
		}

		if (leftColor != 0) {
			leftButton.setTextColor(leftColor);
		}
		if (rightColor != 0) {
			rightButton.setTextColor(rightColor);
		}
	}

	/**
	 * Must be set, for example through setSingleButtonMode, before build runs. It hides the left
	 * and right buttons and shows the single one.
	 */
	public boolean singleButtonMode = false;

	private void applyBackgroundColors() {
		if (leftBgColor != 0) {
			leftButton.setBackgroundColor(leftBgColor);
		}

		if (rightBgColor != 0) {
			rightButton.setBackgroundColor(rightBgColor);
		}
	}

	/**
	 * Keeps the activity and shows this fragment through that activity's support fragment manager.
	 */
	public void showDialog(FragmentActivity activity) {
		this.activity = activity;
		show(activity.getSupportFragmentManager(), "");
	}

	@Override
	public BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
		final LayoutInflater inflater = LayoutInflater.from(getActivity());
		View root = inflater.inflate(R.layout.dialog_alert, null);
		titleView = (TextView) root.findViewById(R.id.title);
		msgView = (TextView) root.findViewById(R.id.msg);
		leftButton = (TextView) root.findViewById(R.id.left);
		rightButton = (TextView) root.findViewById(R.id.right);
		singleButton = (TextView) root.findViewById(R.id.single);
		if (singleButtonMode) {
			leftButton.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);
			singleButton.setVisibility(View.VISIBLE);
		} else {
			singleButton.setVisibility(View.GONE);
		}
		// Each button gets its listener whether visible or not. The left button maps to the
		// negative listener, the right to the positive one, and the single button to the
		// alternative one.
		leftButton.setOnClickListener(new AlertNegativeClickListener(this));
		rightButton.setOnClickListener(new AlertPositiveClickListener(this));
		singleButton.setOnClickListener(new AlertAltClickListener(this));
		// Colors and texts reach the views only here, so setTexts must run before the dialog is
		// shown.
		applyTextColors();
		applyBackgroundColors();
		applyTitle(title);
		applyMsg(msg);
		applyLeftText(leftText);
		applyRightText(rightText);
		builder.setView(root);
		return builder;
	}

	private void applyTitle(String titleText) {
		titleView.setText(titleText);
	}

	private void applyMsg(String msgText) {
		msgView.setText(msgText);
	}

	private void applyLeftText(String leftBtnText) {
		leftButton.setText(leftBtnText);
	}

	private void applyRightText(String rightBtnText) {
		rightButton.setText(rightBtnText);
	}

	public void setSingleButtonMode() {
		singleButtonMode = true;
	}

}
