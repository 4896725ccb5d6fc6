/*
 * Session-expiry listener created by SapiCheckRunnable. When the session expires, it shows a
 * relogin dialog on the fragment's host activity and handles the answer with
 * SapiLoginDialogListener.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.common.util.DialogUtils;
import com.baidu.music.lebo.logic.sapi.SessionExpiredListener;

class SapiCheckCallback implements SessionExpiredListener {
	final SapiCheckRunnable runnable;

	SapiCheckCallback(SapiCheckRunnable run) {
		runnable = run;
	}

	@Override
	public void onSessionExpired() {
		// With no host activity, the expiry produces no dialog.
		if (runnable.fragment.hostActivity != null) {
			DialogUtils.showReloginDialog(runnable.fragment.hostActivity, new SapiLoginDialogListener(SapiCheckCallback.this));
		}
	}
}
