package com.baidu.music.lebo.ui;

import android.app.Activity;

import com.baidu.music.lebo.common.util.OperateCallback;

class ProfileActionListener implements OperateCallback
{
    final Activity activity;
    final MainUCFragment fragment;

    ProfileActionListener(MainUCFragment paramMainUCFragment, Activity paramActivity)
    {
        this.fragment = paramMainUCFragment;
        this.activity = paramActivity;
    }

    @Override
    public void onOperateResult(int paramInt, String paramString)
    {
        // 0 picks an image. 1 (logout) leaves the switch and logs the account out below. Any other
        // value is ignored.
        switch (paramInt)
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
