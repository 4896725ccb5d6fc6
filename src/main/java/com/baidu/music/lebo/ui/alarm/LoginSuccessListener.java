/*
 * Login dialog callback made by LoginCheckListener. On success it shows loading and loads albums
 * on that listener's fragment; failure does nothing.
 */
package com.baidu.music.lebo.ui.alarm;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class LoginSuccessListener extends AuthorizationListener {
	final LoginCheckListener owner;
	
	LoginSuccessListener(LoginCheckListener owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess() {
		owner.fragment.showLoading();
		owner.fragment.loadAlbums();
	}

	@Override
	public void onFailed(int errCode, String errMsg) {
		
	}

}
