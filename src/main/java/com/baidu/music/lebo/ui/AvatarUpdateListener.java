/*
 * Applies a new account portrait to the user-centre cover view, then drops the fragment's login
 * callback from the account manager's portrait listeners.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.logic.sapi.AccountManager;
import com.baidu.music.lebo.logic.sapi.PortraitListener;

class AvatarUpdateListener implements PortraitListener
{
    final MainUCFragment fragment;

    AvatarUpdateListener(MainUCFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPortraitChanged(String portraitUrl)
    {
        AccountManager accountManager = AccountManager.getInstance();
        this.fragment.coverView.updateUserAvatarInfo(portraitUrl);
        // This removes the fragment's loginCallback object, which is not necessarily this listener
        // instance.
        accountManager.removePortraitListener(this.fragment.loginCallback);
    }
}
