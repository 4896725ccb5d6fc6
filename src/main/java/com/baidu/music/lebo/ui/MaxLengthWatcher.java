/*
 * Caps the comment input at activity.maxInputLength, measured as display width rather than
 * character count. Once onTextChanged finds the limit reached, it shows a toast, truncates the
 * text by width, writes the result back and moves the cursor to the end.
 */
package com.baidu.music.lebo.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.baidu.music.common.utils.StringUtils;

public class MaxLengthWatcher implements
		TextWatcher {

	final ProgramCommentActivity activity;

	public MaxLengthWatcher(ProgramCommentActivity programCommentActivity) {
		activity = programCommentActivity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start,
			int count, int after) {
	}

	public void onTextChanged(CharSequence charSequence, int start,
			int before, int count) {
		// The limit compares the display width from StringUtils.getDisplayWidth, not the char count.
		int len = (int) StringUtils.getDisplayWidth(charSequence
				.toString());
		// Because the test is >=, text that is exactly at the limit also triggers the toast and
		// the reset.
		if (len >= activity.maxInputLength) {
			// activity.inputWatcher is detached while setText runs so the replacement text does
			// not re-enter onTextChanged; it is added back afterwards.
			activity.commentInput
					.removeTextChangedListener(activity.inputWatcher);
			Toast.makeText(activity.getApplicationContext(),
					"达到最大输入长度", 0).show();

			String s = StringUtils.truncateByWidth(charSequence.toString(), activity.maxInputLength);

			activity.commentInput.setText(s);
			activity.commentInput.setSelection(s.length());
			activity.commentInput.addTextChangedListener(activity.inputWatcher);
		}
	}
}
