/*
 * Click handler for the comment screen's refresh control that reloads comments.
 */
package com.baidu.music.lebo.ui;

import android.view.View;

class CommentRefreshClickListener
    implements View.OnClickListener
{
    final ProgramCommentActivity activity;

    CommentRefreshClickListener(ProgramCommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Passes the flags as (false, true), unlike the timed reload (true, false) and the
        // scroll-triggered load (false, false).
        this.activity.loadComments(false, true);
    }
}
