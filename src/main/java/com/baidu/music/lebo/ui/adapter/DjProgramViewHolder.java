/*
 * Holds the six views of one DJ program row so DjProgramAdapter looks them up only once per
 * inflated view.
 */
package com.baidu.music.lebo.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class DjProgramViewHolder {
	TextView title;
	TextView createTime;
	TextView listenCount;
	TextView trackCount;
	TextView updateTime;
	ImageView cover;
}
