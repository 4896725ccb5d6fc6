package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.logic.sapi.AccountManager;
import com.baidu.music.lebo.logic.sapi.PortraitListener;

class AvatarUpdateListener implements PortraitListener
{
    final MainUCFragment fragment;

    AvatarUpdateListener(MainUCFragment paramMainUCFragment)
    {
        this.fragment = paramMainUCFragment;
    }

    @Override
    public void onPortraitChanged(String paramString)
    {
        AccountManager localAccountManager = AccountManager.getInstance();
        // The avatar is updated before the listener is removed, so this update still shows.
        this.fragment.coverView.updateUserAvatarInfo(paramString);
        // Removes the fragment's loginCallback, not this object, from the portrait listeners.
        localAccountManager.removePortraitListener(this.fragment.loginCallback);
    }
}
