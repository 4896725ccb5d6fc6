/*
 * Holds the views of one inflated rank row, so RankAdapter looks them up once right after
 * inflation and then reuses them through the row's tag.
 */
package com.baidu.music.lebo.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class RankViewHolder {
	final RankAdapter adapter;

	RankViewHolder(RankAdapter adapter) {
		this.adapter = adapter;
	}

	TextView rankView;
	TextView changeView;
	ImageView coverView;
	TextView titleView;
	TextView updateInfoView;
	TextView descView;

	// title area, top
	View rankTitleLayout;
	TextView rankNameView;
	TextView rankUpdateView;

	// more layout, bottom
	View moreLayout;
	TextView moreInfoView;
}
