/*
 * Resumes the more action after login: on success, the fragment opens batch download through
 * playProgram, and a failed login does nothing.
 */
package com.baidu.music.lebo.ui.downloadmgt.downloadedProgram;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class LoginCallback extends AuthorizationListener {
	final DownloadedProgramFragment fragment;

	LoginCallback(DownloadedProgramFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess() {
		fragment.playProgram();
	}

	@Override
	public void onFailed(int resultCode, String resultTip) {

	}
}
