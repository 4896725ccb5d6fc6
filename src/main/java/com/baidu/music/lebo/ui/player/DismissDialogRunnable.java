/*
 * Closes the comment dialog, but only when the fragment allows comments and the dialog exists and
 * is showing; otherwise it does nothing.
 */
package com.baidu.music.lebo.ui.player;

class DismissDialogRunnable implements Runnable {
	final PlayerFragmentNew fragment;

	DismissDialogRunnable(PlayerFragmentNew fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.canShowComment() && fragment.commentDialog != null && fragment.commentDialog.isShowing()) {
			fragment.commentDialog.dismiss();
		}
	}
}
