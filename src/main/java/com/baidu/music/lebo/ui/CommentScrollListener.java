package com.baidu.music.lebo.ui;

import android.widget.AbsListView;

class CommentScrollListener
    implements AbsListView.OnScrollListener
{
    final ProgramCommentActivity activity;

    CommentScrollListener(ProgramCommentActivity paramProgramCommentActivity)
    {
        this.activity = paramProgramCommentActivity;
    }

    @Override
    public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
    {
        // Index of the last visible row. E.g. first 5 with 6 visible gives 10.
        this.activity.pageOffset = (-1 + (paramInt1 + paramInt2));
    }

    @Override
    public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
    {
        // Loads only when idle, when pageOffset equals the loaded count, and while that count
        // differs from commentCount. Once they match, no more requests are made.
        if ((paramInt == 0) && (this.activity.pageOffset == this.activity.comments.size()) && (this.activity.comments.size() != this.activity.commentCount))
        {
            this.activity.showFooterLoading();
            this.activity.loadComments(false, false);
        }
    }
}
