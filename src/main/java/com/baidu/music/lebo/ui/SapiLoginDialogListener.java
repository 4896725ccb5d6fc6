/*
 * Relogin dialog callback. Confirming logs out, sends the logout broadcast and then opens the
 * fragment's login dialog; cancelling does nothing.
 */
package com.baidu.music.lebo.ui;

import android.content.Context;

import com.baidu.music.lebo.logic.sapi.AccountManager;
import com.baidu.music.lebo.ui.dialog.AlertDialogCallback;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

class SapiLoginDialogListener implements AlertDialogCallback {
	final SapiCheckCallback callback;

	SapiLoginDialogListener(SapiCheckCallback cb) {
		callback = cb;
	}

	@Override
	public void onPositive() {
		// Logout and its broadcast run before showLoginDialog, so the login dialog opens only
		// after both calls return.
		AccountManager.getInstance().logout2((Context) callback.runnable.fragment.hostActivity);
		AccountManager.getInstance().sendLogoutBroadcast(callback.runnable.fragment.hostActivity);
		// No authorization listener is passed, so nothing here reacts to the login result.
		callback.runnable.fragment.showLoginDialog((AuthorizationListener)null);
	}

	@Override
	public void onNegative() {
	}
}
