/*
 * Keeps the indicator, name and duration views of one playing list row.
 */
package com.baidu.music.lebo.ui.player;

import android.widget.ImageView;
import android.widget.TextView;

class TrackViewHolder {
	public ImageView indicatorView;
	public TextView nameView;
	public TextView durationView;
}
