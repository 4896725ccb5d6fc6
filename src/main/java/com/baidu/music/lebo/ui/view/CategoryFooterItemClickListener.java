/*
 * Click handler for the rank grid. It takes the Rank at the clicked position and records its id
 * through the main fragment's start action. It then opens the hot rank list for that rank, or
 * shows a no-network toast when offline.
 */
package com.baidu.music.lebo.ui.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Rank;
import com.baidu.music.lebo.ui.MainFragment;
import com.baidu.music.lebo.ui.PlayLauncher;

class CategoryFooterItemClickListener implements
        AdapterView.OnItemClickListener {

	final CategoryFooterView mView;

	CategoryFooterItemClickListener(CategoryFooterView view) {
		mView = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
	        long id) {

		Rank rank = mView.mData.get(position);
		// Counting happens before the connectivity check, so a click is recorded even when
		// offline.
		MainFragment.getInstance().getStartAction().countTop2(rank.id);
		if (!NetworkUtils.isNetworkAvailable(mView.mCtx)) {
			Toast.makeText(mView.mCtx, mView.getResources().getString(R.string.lebo_no_net_please_set), Toast.LENGTH_SHORT).show();
            return;
        }
		 // The rank id is passed as a string, together with the name and the view's statistics
		 // source context.
		 PlayLauncher.showHotRankListFragment(String.valueOf(rank.id), rank.name,mView.mStatisticsContext.getFromContext());
	}

}
