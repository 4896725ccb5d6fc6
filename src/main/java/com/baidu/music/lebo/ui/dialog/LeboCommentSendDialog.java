/*
 * Plain dialog in the LeboSendDialog style that inflates the dialog_send layout when created. It
 * keeps the given context in a public field and wires no views.
 */
package com.baidu.music.lebo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.baidu.music.lebo.R;

public class LeboCommentSendDialog extends Dialog {
	public Context context;

	public LeboCommentSendDialog(Context context) {
		super(context, R.style.LeboSendDialog);
		this.context = context;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_send);

	}

}
