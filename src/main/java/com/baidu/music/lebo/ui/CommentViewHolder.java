/*
 * Caches the four child views of a comment row so that CommentAdapter can rebind recycled rows
 * without calling findViewById again.
 */
package com.baidu.music.lebo.ui;

import android.widget.ImageView;
import android.widget.TextView;

public class CommentViewHolder {
	final CommentAdapter adapter;

	public CommentViewHolder(CommentAdapter commentAdapter) {
		adapter = commentAdapter;
	}

	public ImageView avatarView;
	public TextView nameView;
	public TextView timeView;
	public TextView titleView;
}
