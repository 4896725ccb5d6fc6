/*
 * Hides the comment screen's login button once authorization succeeds; a failed attempt changes
 * nothing.
 */
package com.baidu.music.lebo.ui;

import android.view.View;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class CommentAuthListener extends AuthorizationListener
{
    final ProgramCommentActivity activity;

    CommentAuthListener(ProgramCommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFailed(int resultCode, String resultTip)
    {
    }

    @Override
    public void onSuccess()
    {
        this.activity.loginButton.setVisibility(View.GONE);
    }
}
