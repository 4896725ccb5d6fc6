/*
 * Focuses the comment input and asks the input method service to show the soft keyboard for it.
 * Focus is requested first so the keyboard has a focused view to attach to.
 */
package com.baidu.music.lebo.ui.player;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowInputRunnable implements Runnable {
	final PlayerFragmentNew fragment;

	ShowInputRunnable(PlayerFragmentNew fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		InputMethodManager inputManager = (InputMethodManager) fragment.appContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		fragment.commentInput.requestFocus();
		inputManager.showSoftInput(fragment.commentInput, 0);
	}
}
