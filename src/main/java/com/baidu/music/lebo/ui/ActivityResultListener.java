package com.baidu.music.lebo.ui;

import android.content.Intent;

import com.baidu.music.lebo.logic.result.ActivityResultCallback;

class ActivityResultListener implements ActivityResultCallback
{
    final MainUCFragment fragment;

    ActivityResultListener(MainUCFragment paramMainUCFragment)
    {
        this.fragment = paramMainUCFragment;
    }

    @Override
    public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
    {
        // Forwards request code, result code and intent unchanged, Intent included even when null.
        this.fragment.handleActivityResult(paramInt1, paramInt2, paramIntent);
    }
}
