/*
 * Non-cancelable two-button alert dialog that uses the LeboActivityDialog style and the
 * dialog_alert layout. setTexts must run before the dialog is first created, because onCreate
 * copies the stored texts into the views only once.
 */
package com.baidu.music.lebo.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.music.lebo.R;

public class LeboDialogActivity extends AlertDialog {
	private TextView titleView;
	private TextView msgView;
	private TextView leftButton;
	private TextView rightButton;


	private String title;
	private String msg;
	private String leftText;
	private String rightText;

	LeboDialogCallback listener = null;
	public Context context;

	public LeboDialogActivity(Context context) {
		super(context, R.style.LeboActivityDialog);
		this.context = context;

	}

	public void setListener(LeboDialogCallback listener) {
		this.listener = listener;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_alert);
		titleView = (TextView) findViewById(R.id.title);
		msgView = (TextView) findViewById(R.id.msg);
		leftButton = (TextView) findViewById(R.id.left);
		rightButton = (TextView) findViewById(R.id.right);
		// Unlike in AlertDialogFragment, the left button gets the positive listener and the right
		// button the negative one.
		leftButton.setOnClickListener(new LeboDialogPositiveListener(this));
		rightButton.setOnClickListener(new LeboDialogNegativeListener(this));
		titleView.setText(title);
		msgView.setText(msg);
		leftButton.setText(leftText);
		rightButton.setText(rightText);
		
		// Back presses and touches outside the window do not dismiss it.
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
	}

	public void setTexts(String title, String msg, String leftText, String rightText) {
		this.title = title;
		this.msg = msg;
		this.leftText = leftText;
		this.rightText = rightText;
	}

}
