/*
 * Caches the grid view found in an inflated row, so recycled rows skip the lookup.
 */
package com.baidu.music.lebo.ui.drive;

import android.view.View;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.common.widget.FixHeightGridView;

class GridViewHolder {

	final FixHeightGridView gridView;

	public GridViewHolder(View view) {
		gridView = (FixHeightGridView) view.findViewById(R.id.downloaded_gridview);
	}
}
