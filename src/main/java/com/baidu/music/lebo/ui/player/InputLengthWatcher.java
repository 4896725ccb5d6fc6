/*
 * Caps the comment input at the fragment's maxCommentLength, measured by display width rather than
 * by character count. Text that reaches the cap is truncated and a toast warns the user.
 */
package com.baidu.music.lebo.ui.player;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.baidu.music.common.utils.StringUtils;

public class InputLengthWatcher implements TextWatcher {
	final PlayerFragmentNew fragment;

	public InputLengthWatcher(PlayerFragmentNew fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		int length = (int) StringUtils.getDisplayWidth(s.toString());
		if (length >= fragment.maxCommentLength) {
			// setText below fires onTextChanged again, so the watcher held in fragment.textWatcher
			// is detached first and reattached afterwards to avoid recursion. The cursor is then
			// moved to the end of the truncated text.
			fragment.commentInput.removeTextChangedListener(fragment.textWatcher);
			Toast.makeText(fragment.appContext, "达到最大输入长度", Toast.LENGTH_SHORT).show();

			String subString = StringUtils.truncateByWidth(s.toString(), fragment.maxCommentLength);
			fragment.commentInput.setText(subString);
			fragment.commentInput.setSelection(subString.length());
			fragment.commentInput.addTextChangedListener(fragment.textWatcher);
		}
	}
}
