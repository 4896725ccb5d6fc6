/*
 * List adapter that shows the player fragment's comments, one row each with the text, user name,
 * relative time and avatar. Rows are read straight from fragment.comments, so notifyDataSetChanged
 * must be called after that list changes.
 */
package com.baidu.music.lebo.ui.player;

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
import com.baidu.music.lebo.ui.LeboMain;

public class CommentListAdapter extends BaseAdapter {
	final PlayerFragmentNew fragment;

	private ImageOptions imageOptions;

	public CommentListAdapter(PlayerFragmentNew fragment) {
		// The same options are used for every avatar, with the default user drawable as the empty
		// image.
		imageOptions = new ImageOptionsBuilder().withEmptyResId(R.drawable.user_default).build();
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.comments.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder viewHolder = null;
		// Each recycled row carries its view holder as a tag, so the findViewById lookups run only
		// when a row is first inflated.
		if (convertView == null) {
			convertView = LeboMain.getInstance().getLayoutInflater().inflate(
					R.layout.listview_play_comment_item, null, false);
			viewHolder = new CommentViewHolder(this);

			viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.user_img);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.comment_title);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.user_name);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.comment_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CommentViewHolder) convertView.getTag();
		}

		// A failure while binding one row is printed, and the row is still returned.
		try {
			Comment comment = fragment.comments.get(position);
			if (comment != null) {
				viewHolder.titleView.setText(comment.content);
				viewHolder.nameView.setText(comment.userName);
				// Timestamps are in seconds; multiplying by 1000L gives milliseconds as a long.
				// For example, 1,500,000,000 becomes 1,500,000,000,000 without int overflow.
				viewHolder.timeView.setText(TimeUtils.formatRelativeTime(comment.mdDateTime * 1000L));
				ImageManager2.displayImage(comment.iconUrl, viewHolder.avatarView, imageOptions);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
