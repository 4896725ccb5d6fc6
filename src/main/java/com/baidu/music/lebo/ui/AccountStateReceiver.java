/*
 * Relays account login and logout events to the user-centre fragment's subscribe, history and
 * cover views and its subscription list, so every part of that screen switches state together.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.logic.sapi.AbstractAccountStateReceiver;

class AccountStateReceiver extends AbstractAccountStateReceiver
{
    final MainUCFragment fragment;

    AccountStateReceiver(MainUCFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onLogin()
    {
        this.fragment.subscribeView.onLogin();
        this.fragment.historyView.onLogin();
        this.fragment.coverView.onLogin();
        // The subscription list is reloaded only on login; on logout it shows the not-logged-in
        // state instead.
        this.fragment.subscribeFragment.reload();
    }

    @Override
    public void onLogout()
    {
        this.fragment.subscribeView.onLogout();
        this.fragment.historyView.onLogout();
        this.fragment.coverView.onLogout();
        this.fragment.subscribeFragment.showNotLoggedIn();
    }
}
