/*
 * Reacts to account login and logout for the player fragment. Login reloads the track's status and
 * the program info. Logout hides all panels, clears the praise and subscribe flags, and resets the
 * praise button when a praise view exists.
 */
package com.baidu.music.lebo.ui.player;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.sapi.AbstractAccountStateReceiver;

/**
 * 登录、登出状态改变
 * 
 */
class AccountStateListener extends AbstractAccountStateReceiver {
	final PlayerFragmentNew fragment;

	AccountStateListener(PlayerFragmentNew fragment) {
		this.fragment = fragment;
	}

	/**
	 * 登录
	 */
	@Override
	public void onLogin() {
		fragment.loadTrackStatus();
		fragment.loadProgramInfo();
	}

	/**
	 * 登出
	 */
	@Override
	public void onLogout() {
		fragment.hideAllPanels(false);
		fragment.isPraised = false;
		fragment.isSubscribed = false;

		if (fragment.praiseView != null) {
			fragment.praiseView.initPraiseBtnImg();
			fragment.praiseView.setPraisedBtnText(R.string.has_not_praised);
		}
	}
}
