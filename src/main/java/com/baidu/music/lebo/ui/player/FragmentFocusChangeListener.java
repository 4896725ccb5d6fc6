/*
 * Opens the fragment's login dialog when the attached view gains focus while no account is logged
 * in; losing focus, or an existing login, does nothing.
 */
package com.baidu.music.lebo.ui.player;

import android.view.View;

import com.baidu.music.lebo.logic.sapi.AccountManager;

class FragmentFocusChangeListener implements View.OnFocusChangeListener {
    final PlayerFragmentNew fragment;

    FragmentFocusChangeListener(PlayerFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus || AccountManager.getInstance().isLoggedIn()) return;
        fragment.showLoginDialog(new FocusAuthorizationCallback(this));
    }
}
