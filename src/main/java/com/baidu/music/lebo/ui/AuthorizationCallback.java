/*
 * After a successful login from the login dialog, reloads albums with argument 2 if the fragment's
 * view still exists. A failed login does nothing.
 */
package com.baidu.music.lebo.ui;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class AuthorizationCallback extends AuthorizationListener {
    final LoginCallback parent;

    AuthorizationCallback(LoginCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        if (parent.owner.viewCreated) {
            this.parent.owner.fetchAlbums(2);
        }
    }

    @Override
    public void onFailed(int resultCode, String message) {
    }
}
