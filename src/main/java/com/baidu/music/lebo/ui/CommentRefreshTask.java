/*
 * Runnable that reloads the activity's comments with the flags (true, false), for posting to a
 * handler or view.
 */
package com.baidu.music.lebo.ui;

class CommentRefreshTask
    implements Runnable
{
    final ProgramCommentActivity activity;

    CommentRefreshTask(ProgramCommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        this.activity.loadComments(true, false);
    }
}
