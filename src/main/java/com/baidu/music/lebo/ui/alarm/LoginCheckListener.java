/*
 * Retry handler for AlarmRingFragment. A logged-out user gets the login dialog, whose success
 * listener loads albums later; otherwise loading is shown and albums load at once.
 */
package com.baidu.music.lebo.ui.alarm;

import com.baidu.music.lebo.logic.sapi.AccountManager;

class LoginCheckListener implements RetryCallback {
	final AlarmRingFragment fragment;
	
	LoginCheckListener(AlarmRingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRetry() {
		if (!AccountManager.getInstance().isLoggedIn()) {
			fragment.showLoginDialog(new LoginSuccessListener(this));
		} else {
			fragment.showLoading();
			fragment.loadAlbums();
		}
	}

}
