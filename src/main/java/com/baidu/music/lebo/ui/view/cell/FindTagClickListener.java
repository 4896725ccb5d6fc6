/*
 * Click handler for a discovery cell that shows a no-network toast when offline, and otherwise
 * routes the click by the item's type to one of the cell's navigation methods.
 */
package com.baidu.music.lebo.ui.view.cell;

import android.view.View;
import android.widget.Toast;

import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.R;

class FindTagClickListener implements View.OnClickListener {

    final CellFindTag tag;
    FindTagClickListener(CellFindTag tag) {
        this.tag = tag;
    }
	
	@Override
	public void onClick(View v) {
		if (tag.mData != null) {
			if (!NetworkUtils.isNetworkAvailable(tag.mContext)) {
				Toast.makeText(
						tag.mContext,
						tag.getResources().getString(
								R.string.lebo_no_net_please_set),
						Toast.LENGTH_SHORT).show();
			} else {
				// When link is not a number, id stays -1 and navigation still goes ahead with that
				// value.
				long id = -1;
				try {
					id = Long.parseLong(tag.mData.link);
				} catch (NumberFormatException e) {
				}
				// Types 0, 1 and 2 lead to the rank, category and label lists; any other type does
				// nothing.
				if (tag.mData.type == 0) {
					tag.gotoRankList(id);
				} else if (tag.mData.type == 1) {
					tag.gotoCategoryList(id);
				} else if (tag.mData.type == 2) {
					tag.gotoLabelList(id);
				}
			}
		}
	}

}
