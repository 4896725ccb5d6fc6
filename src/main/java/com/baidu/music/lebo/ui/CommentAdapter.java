/*
 * Binds ProgramCommentActivity's comments list to list rows that show an avatar, the content, the
 * user name and a relative time. getCount reads the activity's list directly, so the activity must
 * call notifyDataSetChanged after each change to it. getView recycles rows through a
 * CommentViewHolder stored as the view's tag.
 */
package com.baidu.music.lebo.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.music.common.utils.TimeUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Comment;
import com.baidu.music.lebo.logic.image.ImageManager2;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;

public class CommentAdapter extends BaseAdapter
{
	final ProgramCommentActivity activity;

	public CommentAdapter(ProgramCommentActivity programCommentActivity)
	{
		activity = programCommentActivity;
	}

	@Override
	public int getCount()
	{
		return activity.comments.size();
	}

	@Override
	public Object getItem(int position)
	{
		// getItem always returns null and getItemId always returns 0, so code that needs a row's
		// Comment has to read activity.comments by position.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0L;
	}

	/**
	 * Shared by every row; the user_default drawable is set as the empty-image resource for
	 * avatars.
	 */
	private ImageOptions displayOptions = new ImageOptionsBuilder()
			.withEmptyResId(R.drawable.user_default).build();

	@Override
	public View getView(int position, View view, ViewGroup viewGroup)
	{
		CommentViewHolder commentViewHolder;
		// A row is inflated only when there is no view to recycle, and the holder caches the child
		// lookups so recycled rows skip findViewById.
		if (view == null)
		{
			view = activity.getLayoutInflater().inflate(
					R.layout.listview_comment_item, null, false);
			commentViewHolder = new CommentViewHolder(this);
			commentViewHolder.avatarView = (ImageView) view
					.findViewById(R.id.user_img);
			commentViewHolder.titleView = (TextView) view
					.findViewById(R.id.comment_title);
			commentViewHolder.nameView = (TextView) view
					.findViewById(R.id.user_name);
			commentViewHolder.timeView = (TextView) view
					.findViewById(R.id.comment_time);
			view.setTag(commentViewHolder);
		} else
		{
			commentViewHolder = (CommentViewHolder) view.getTag();
		}
		try
		{
			Comment comment = activity.comments.get(position);
			// A null entry leaves a recycled row showing the previous comment's content.
			if (comment != null)
			{
				commentViewHolder.titleView.setText(comment.content);
				commentViewHolder.nameView.setText(comment.userName);
				commentViewHolder.timeView
						.setText(TimeUtils.formatRelativeTime(comment.mdDateTime * 1000L));

				ImageManager2.displayImage(comment.iconUrl,
						commentViewHolder.avatarView, displayOptions);
			}
		} catch (Exception exception)
		{
			// An out-of-range position or a binding error is printed, and the row is returned as
			// it is.
			exception.printStackTrace();
		}
		return view;
	}
}
