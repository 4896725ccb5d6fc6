/*
 * Keeps the avatar and name views of one praise list row for reuse when the row is recycled.
 */
package com.baidu.music.lebo.ui.player;

import android.widget.ImageView;
import android.widget.TextView;

class PraiseUserViewHolder {
	final PraiseUserAdapter adapter;

	public ImageView avatarView;

	public TextView nameView;

	PraiseUserViewHolder(PraiseUserAdapter adapter) {
		this.adapter = adapter;
	}
}
