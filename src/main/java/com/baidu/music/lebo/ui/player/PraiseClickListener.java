/*
 * Handles the praise view buttons: praise the track, open the list of users who praised it, or
 * open the comment bar.
 */
package com.baidu.music.lebo.ui.player;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

/**
 * 赞或评论
 * 
 */
class PraiseClickListener implements PraiseClickCallback {
	final PlayerFragmentNew owner;

	PraiseClickListener(PlayerFragmentNew owner) {
		this.owner = owner;
	}

	@Override
	public void onPraiseClick(PraiseView.ClickType clickType) {
		switch (clickType) {
		case PRAISE:
			owner.praiseTrack();

			break;
		case MORE:
			owner.showPraiseList();
			break;
		case COMMENT:
			// Commenting needs a login. When the user is logged out, a login dialog is shown, and
			// the comment bar opens only after the login succeeds.
			if (owner.isUserLoggedIn()) {
				owner.toggleCommentBar();
			} else {
				AuthorizationListener listener = new PraiseAuthListener(this);
				owner.showLoginDialog(listener);
			}
			break;
		}
	}
}
