/*
 * Receives the outcome of the login dialog opened on focus; a successful authorization sets
 * praisePending on the fragment, and a failure leaves all state unchanged.
 */
package com.baidu.music.lebo.ui.player;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class FocusAuthorizationCallback extends AuthorizationListener {
    final FragmentFocusChangeListener focusListener;

    FocusAuthorizationCallback(FragmentFocusChangeListener listener) {
        this.focusListener = listener;
    }

    @Override
    public void onSuccess() {
        focusListener.fragment.praisePending = true;
    }

    @Override
    public void onFailed(int code, String msg) {
    }
}
