/*
 * Runs on ShareManager's handler after a failed share. It prints and logs the throwable, then uses
 * the manager's context to show a short toast asking the user to retry.
 */
package com.baidu.music.lebo.common.share;

import android.widget.Toast;

import com.baidu.music.lebo.LeboLogger;

class ShareErrorRunnable implements Runnable {
	final Throwable throwable;
	final ShareActionListener listener;

	ShareErrorRunnable(ShareActionListener listener, Throwable throwable) {
		this.listener = listener;
		this.throwable = throwable;
	}

	@Override
	public void run() {
		throwable.printStackTrace();

		LeboLogger.debug("ShareManager","err msg = " + throwable.toString());

		Toast.makeText(listener.manager.context, "分享失败，请重试",
				Toast.LENGTH_SHORT).show();
	}
}
