package com.baidu.music.lebo.ui;

import android.app.Activity;

import com.baidu.music.lebo.common.util.OperateCallback;

class ProfileActionListener implements OperateCallback
{
    final Activity activity;
    final MainUCFragment fragment;

    ProfileActionListener(MainUCFragment fragment, Activity activity)
    {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onOperateResult(int what, String message)
    {
        // 0 picks an image. 1 (logout) leaves the switch and logs the account out below. Any other
        // value is ignored.
        switch (what)
        {
        default:
            return;
        case 0:
            this.fragment.pickImage();
            return;
        case 1:
        }
        this.fragment.initSapiAccount(this.activity);
    }
}
