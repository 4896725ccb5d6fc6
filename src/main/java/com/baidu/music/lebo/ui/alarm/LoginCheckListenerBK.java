/*
 * State callback for AlarmRingFragmentBK. A logged-out user gets the login dialog, whose success
 * listener loads albums later; otherwise loading is shown and albums are requested immediately.
 */
package com.baidu.music.lebo.ui.alarm;

import com.baidu.music.lebo.common.widget.StateCallback;
import com.baidu.music.lebo.logic.sapi.AccountManager;

class LoginCheckListenerBK implements StateCallback {
	final AlarmRingFragmentBK fragment;
	
	LoginCheckListenerBK(AlarmRingFragmentBK fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStateChanged() {
		if (!AccountManager.getInstance().isLoggedIn()) {
			fragment.showLoginDialog(new LoginSuccessListenerBK(this));
		} else {
			fragment.showLoading();
			fragment.loadAlbums();
		}
	}

}
