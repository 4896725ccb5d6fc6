/*
 * Maps an action string from SapiPlatformView to an AccountManager flow. The string is compared
 * ignoring case and selects Baidu login, Sina Weibo or QQ social login, or registration. Each flow
 * gets the fragment's activity and its authListener, read at click time.
 */
package com.baidu.music.lebo.ui.dialog;

import com.baidu.music.lebo.logic.sapi.AccountManager;
import com.baidu.music.lebo.ui.view.sapi.SapiActionListener;
import com.baidu.music.lebo.ui.view.sapi.SapiPlatformView;
import com.baidu.sapi2.utils.enums.SocialType;

class LoginActionListener implements SapiActionListener {
	final LoginDialogFragment fragment;
	LoginActionListener(LoginDialogFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onAction(String action) {
		if(SapiPlatformView.SAPI_ACTION_BAIDU.equalsIgnoreCase(action)) {
			AccountManager.getInstance()
			.login(fragment.getActivity(), fragment.authListener);
		} else if(SapiPlatformView.SAPI_ACTION_SINA_WEIBO.equalsIgnoreCase(action)) {
			AccountManager.getInstance()
			.socialLogin(fragment.getActivity(), SocialType.SINA_WEIBO, fragment.authListener);
		} else if(SapiPlatformView.SAPI_ACTION_QQ.equalsIgnoreCase(action)) {
			AccountManager.getInstance()
			.socialLogin(fragment.getActivity(), SocialType.QQ, fragment.authListener);
		} else if(SapiPlatformView.SAPI_ACTION_REGISTER.equalsIgnoreCase(action)) {
			AccountManager.getInstance()
			.register(fragment.getActivity(), fragment.authListener);
		}
		// Runs for every action, an unmatched one included, so the dialog always closes after a
		// choice.
		fragment.dismiss();
	}
}
