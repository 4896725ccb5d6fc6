/*
 * Deferred task that hides the captured view, but only if the fragment's viewCreated flag is set
 * when the task runs.
 */
package com.baidu.music.lebo.ui;

import android.view.View;

class HideViewRunnable implements Runnable {
	final MainFragment fragment;
	final View view;
	HideViewRunnable(MainFragment frag, View v) {
		fragment = frag;
		view = v;
	}
	@Override
	public void run() {
		// Because the flag is checked at run time, a run while viewCreated is false leaves the
		// view unchanged.
		if (fragment.viewCreated) {
            view.setVisibility(View.GONE);
        }
    }
}
