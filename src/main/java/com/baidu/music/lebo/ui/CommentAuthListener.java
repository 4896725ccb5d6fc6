package com.baidu.music.lebo.ui;

import android.view.View;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class CommentAuthListener extends AuthorizationListener
{
    final ProgramCommentActivity activity;

    CommentAuthListener(ProgramCommentActivity paramProgramCommentActivity)
    {
        this.activity = paramProgramCommentActivity;
    }

    @Override
    public void onFailed(int paramInt, String paramString)
    {
    }

    /**
     * The login button is hidden only on success. A failure leaves it visible.
     */
    @Override
    public void onSuccess()
    {
        this.activity.loginButton.setVisibility(View.GONE);
    }
}
