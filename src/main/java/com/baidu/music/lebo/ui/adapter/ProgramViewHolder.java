/*
 * Caches the eleven views of one program row, which ProgramAdapter looks up once at inflation and
 * reuses when rebinding.
 */
package com.baidu.music.lebo.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ProgramViewHolder {
	TextView title;
	TextView desc;
	TextView rank;
	TextView rankPlaceholder;
	ImageView playButton;
	TextView updateTime;
	TextView status;
	TextView playCount;
	TextView shareCount;
	TextView subscribeCount;
	ImageView cover;
}
