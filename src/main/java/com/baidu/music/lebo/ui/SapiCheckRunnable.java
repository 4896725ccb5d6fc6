/*
 * Task that asks AccountManager to check the session. It passes a SapiCheckCallback tied to this
 * runnable so the expiry path can reach the fragment.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.logic.sapi.AccountManager;

class SapiCheckRunnable implements Runnable {
	final MainFragment fragment;

	SapiCheckRunnable(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		AccountManager.getInstance().checkSession(new SapiCheckCallback(SapiCheckRunnable.this));
	}
}
