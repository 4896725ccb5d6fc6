/*
 * After a successful login, runs the fragment's downloadBoxRange through PostAuthRunnable on
 * batchHandler with a 200 ms delay; a failed login does nothing.
 */
package com.baidu.music.lebo.ui;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class AuthorizationSuccessListener extends AuthorizationListener {
	final BatchDownloadNovelFragment fragment;

	AuthorizationSuccessListener(BatchDownloadNovelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess() {
		fragment.batchHandler.postDelayed(new PostAuthRunnable(this), 200);
	}

	@Override
	public void onFailed(int resultCode, String resultTip) {
	}
}
