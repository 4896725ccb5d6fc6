/*
 * Tracks the last visible comment row and starts loading the next page when scrolling stops at the
 * end of the loaded comments, if more exist on the server.
 */
package com.baidu.music.lebo.ui;

import android.widget.AbsListView;

class CommentScrollListener
    implements AbsListView.OnScrollListener
{
    final ProgramCommentActivity activity;

    CommentScrollListener(ProgramCommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Index of the last visible row, for example first 5 plus 6 visible minus 1 gives 10.
        this.activity.pageOffset = (-1 + (firstVisibleItem + visibleItemCount));
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState)
    {
        // With 10 comments loaded, pageOffset 10 and a total of 25, this loads more; once the
        // loaded size equals commentCount it stops.
        if ((scrollState == SCROLL_STATE_IDLE) && (this.activity.pageOffset == this.activity.comments.size()) && (this.activity.comments.size() != this.activity.commentCount))
        {
            this.activity.showFooterLoading();
            this.activity.loadComments(false, false);
        }
    }
}
