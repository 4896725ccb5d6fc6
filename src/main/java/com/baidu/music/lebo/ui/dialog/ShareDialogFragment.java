/*
 * Inflates dialog_share into a SimpleDialogFragment. The left view confirms and the right view
 * cancels; each click listener calls the package-level callback, if one is set, and then
 * dismisses. Tapping outside also dismisses but calls neither callback method.
 */
package com.baidu.music.lebo.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.music.lebo.R;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

public class ShareDialogFragment extends SimpleDialogFragment {
	private TextView titleView;
	private TextView msgView;
	private TextView leftView;
	private TextView rightView;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog d = super.onCreateDialog(savedInstanceState);
		d.setCanceledOnTouchOutside(true);
		return d;
	}
	
	/**
	 * Null by default and set directly by same-package code; the click listeners read it at click
	 * time.
	 */
	ShareCallback callback = null;
	
	@Override
	public Builder build(Builder builder) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View layout = inflater.inflate(R.layout.dialog_share,
				null);
		titleView = (TextView) layout.findViewById(R.id.title);
		msgView = (TextView) layout.findViewById(R.id.msg);
		leftView = (TextView) layout.findViewById(R.id.left);
		rightView = (TextView) layout.findViewById(R.id.right);
		
		// Left maps to confirm and right maps to cancel.
		leftView.setOnClickListener(new ShareConfirmClickListener(this));
		rightView.setOnClickListener(new ShareCancelClickListener(this));
		
		builder.setView(layout);
		
		return builder;
	}
	
}
