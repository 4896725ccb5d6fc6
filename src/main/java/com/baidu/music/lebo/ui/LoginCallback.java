/*
 * On a state change, reloads albums with argument 2 for a logged-in user. Otherwise it opens the
 * login dialog, whose success does the same reload.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.common.widget.StateCallback;

class LoginCallback implements StateCallback {
    final SubscribeFragmentBKEnd owner;

    LoginCallback(SubscribeFragmentBKEnd owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged() {
        if (owner.isUserLoggedIn()) {
            owner.fetchAlbums(2);
        } else {
            owner.showLoginDialog(new AuthorizationCallback(this));
        }
    }
}
