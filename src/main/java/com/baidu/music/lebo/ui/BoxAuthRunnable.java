/*
 * Schedules the box held by the originating click listener on the adapter's fragment.
 */
package com.baidu.music.lebo.ui;

class BoxAuthRunnable implements Runnable {
	final BoxAuthListener authListener;

	BoxAuthRunnable(BoxAuthListener authListener) {
		this.authListener = authListener;
	}

	@Override
	public void run() {
		authListener.clickListener.adapter.fragment
				.scheduleBoxClick(authListener.clickListener.box);
	}
}
