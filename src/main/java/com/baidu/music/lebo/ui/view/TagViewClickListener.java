/*
 * Click handler for a tag view. It ignores rapid repeat clicks, warns when there is no network,
 * and dispatches on the tag data's kind.
 */
package com.baidu.music.lebo.ui.view;

import android.view.View;
import android.widget.Toast;

import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.R;

class TagViewClickListener implements View.OnClickListener {

	final TagView tagView;
	
	TagViewClickListener(TagView v) {
		tagView = v;
	}
	
	@Override
	public void onClick(View v) {
		long curTime = System.currentTimeMillis();
		// Zero means no click yet. Otherwise a click within 500 ms of the last accepted one is
		// ignored; e.g. last at 1000, a click at 1400 is dropped and one at 1501 passes.
		if (tagView.mLastClick != 0    
				&& (curTime - tagView.mLastClick) <= 500) {
			return;
		}
		
		// Recorded before the network check, so an offline click still starts the 500 ms window.
		tagView.mLastClick = curTime;

		if (!NetworkUtils.isNetworkAvailable(tagView.mCtx)) {
			Toast.makeText(tagView.mCtx, tagView.getResources().getString(R.string.lebo_no_net_please_set), 
					Toast.LENGTH_SHORT).show();
			return;
		}	

		// Kind 2 opens a subcategory and kind 3 a hot word; any other kind does nothing.
		if (tagView.mData.kind == 2) {
	        // 分类目录
			tagView.onClickSubCategory();
		} else if (tagView.mData.kind == 3) {
			tagView.onClickHotWord();
		} else if (tagView.mData.kind == 0) {
			
		}		
	}	
}
