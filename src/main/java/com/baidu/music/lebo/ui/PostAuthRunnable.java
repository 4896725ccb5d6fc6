/*
 * Runs the fragment's downloadBoxRange when posted after a successful login.
 */
package com.baidu.music.lebo.ui;

class PostAuthRunnable implements Runnable {
	final AuthorizationSuccessListener listener;

	PostAuthRunnable(AuthorizationSuccessListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.downloadBoxRange();
	}
}
