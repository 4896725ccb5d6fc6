/*
 * Login result for a comment click made while logged out. On success the comment bar is toggled; a
 * failure is ignored.
 */
package com.baidu.music.lebo.ui.player;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class PraiseAuthListener extends AuthorizationListener {
	final PraiseClickListener owner;

	PraiseAuthListener(PraiseClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess() {
		owner.owner.toggleCommentBar();
	}

	@Override
	public void onFailed(int errorCode, String data) {
	}
}
