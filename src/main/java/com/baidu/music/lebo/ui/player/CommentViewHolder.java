/*
 * Holds the four views of one comment row so the adapter can rebind a recycled row without looking
 * them up again.
 */
package com.baidu.music.lebo.ui.player;

import android.widget.ImageView;
import android.widget.TextView;

public class CommentViewHolder {
	final CommentListAdapter adapter;

	public ImageView avatarView;
	public TextView titleView;
	public TextView nameView;
	public TextView timeView;

	public CommentViewHolder(CommentListAdapter adapter) {
		this.adapter = adapter;
	}
}
