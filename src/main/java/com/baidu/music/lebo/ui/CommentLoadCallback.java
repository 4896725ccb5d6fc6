/*
 * Handles one page of comments for ProgramCommentActivity. The refresh flag, fixed at
 * construction, decides whether new comments replace the activity's list or are added to it. On
 * both success and failure the footer and the loading view are hidden first. On success the
 * callback then updates the count, the list, the adapter and the title, and removes the footer
 * once no more pages remain.
 */
package com.baidu.music.lebo.ui;

import android.view.View;
import android.widget.Toast;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.CommentsResult;

class CommentLoadCallback implements DataCallback
{
	final boolean refresh;
	final ProgramCommentActivity activity;

	CommentLoadCallback(ProgramCommentActivity activity2, boolean flag)
	{
		activity = activity2;
		refresh = flag;
	}

	@Override
	public void onDateGet(BaseModel entity)
	{
		onCommentsLoaded((CommentsResult) entity);
	}

	@Override
	public void onError(int errorCode, String message)
	{
		activity.hideFooterLoading();
		activity.loadingView.dismiss();
		// When nothing is loaded yet, the full error view shows; otherwise only a toast appears
		// and the comments already loaded stay visible.
		if (activity.comments.size() == 0)
			activity.errorView.show();
		else
			Toast.makeText(activity.getApplicationContext(), "获取更多评论失败", Toast.LENGTH_SHORT).show();
	}

	public void onCommentsLoaded(CommentsResult commentsResult)
	{
		// A null result, a missing list or an unsuccessful result is handled by onError: the
		// loading indicators go and the error view or a toast shows.
		if (commentsResult != null
				&& commentsResult.comments != null
				&& commentsResult.isSuccess())
		{
		    activity.hideFooterLoading();
		    activity.loadingView.dismiss();
		    activity.errorView.dismiss();
		    // commentCount is compared with the list size below to decide whether more pages
		    // exist.
		    activity.commentCount = commentsResult.totalCount;
		    // A totalCount of zero shows the empty view and skips the footer check
		    // below.
		    if (commentsResult.totalCount == 0)
		    {
		        activity.emptyView.setVisibility(View.VISIBLE);
		        return;
		    }
		    activity.emptyView.setVisibility(View.GONE);
		    boolean flag = false;
		    if (commentsResult.responseCount != 0)
		    {
		        // The list is cleared on refresh only when the response holds comments, so an
		        // empty refresh page keeps the old list.
		        if (refresh)
		            activity.comments.clear();
		        activity.comments.addAll(commentsResult.comments);
		        activity.commentAdapter.notifyDataSetChanged();
		        // The title becomes a fixed label followed by the total in parentheses, for
		        // example (37).
		        activity.programTitle.setText((new StringBuilder("\u8bc4\u8bba(")).append(commentsResult.totalCount).append(")").toString());
		    }
		    else if (commentsResult.responseCount == 0)
		        flag = true;
		    // The footer goes when every comment is loaded, for example 40 of a totalCount of 40,
		    // or when the last page returned none.
		    if (activity.comments.size() >= activity.commentCount && activity.comments.size() != 0 || flag)
		        activity.commentList.removeFooterView(activity.footerView);
		}
		else
		{
		    onError(0, null);
		}
	}
}
