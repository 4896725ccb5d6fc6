/*
 * Click handler for the special category grid. When online, it takes the first IconData of the
 * clicked page holder and counts its id through the main fragment's start action. It then logs a
 * classify key event with the view's source context and opens the category rank list for that
 * item. Offline clicks only show a toast and record nothing.
 */
package com.baidu.music.lebo.ui.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.ui.MainFragment;
import com.baidu.music.lebo.ui.PlayLauncher;

class CategoryFooterSpecItemClickListener implements
        AdapterView.OnItemClickListener {

	final CategoryFooterSpecView mFooterView;

	CategoryFooterSpecItemClickListener(CategoryFooterSpecView footerView) {
		mFooterView = footerView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
	        long id) {
		// Connectivity is checked first, so offline clicks are neither counted nor logged.
		if (!NetworkUtils.isNetworkAvailable(mFooterView.mCtx)) {
			Toast.makeText(
			        mFooterView.mCtx,
			        mFooterView.getResources().getString(
			                R.string.lebo_no_net_please_set), Toast.LENGTH_SHORT).show();
			return;
		}
		// Only the first item of the clicked holder is used, and an empty items list throws here.
		IconData category = mFooterView.mData.get(position).items.get(0);
		if (category != null) {
			// Empty ids are not counted; parseLongSafely converts the string id for the counter.
			if (!StringUtils.isEmpty(category.id)) {
				MainFragment.getInstance().getStartAction().countCls(StringUtils.parseLongSafely(category.id));
			}
			// The event is logged even when the id is empty, with the id passed as the last
			// argument.
			StatisticsManager
					.getInstance(mFooterView.mCtx)
					.logKeyEvent("11", "", "",
					        "classify", mFooterView.mStatisticsContext.getFromContext(), "",
					        	"", "",	category.id);
			
			if (!NetworkUtils.isNetworkAvailable(mFooterView.mCtx)) {
				Toast.makeText(
				        mFooterView.mCtx,
				        mFooterView.getResources().getString(
				                R.string.lebo_no_net_please_set), Toast.LENGTH_SHORT)
				        .show();
				return;
			}
			// Opens the category rank list with the fixed arguments "1" and 1 and the view's
			// statistics source context.
			PlayLauncher.showCategoryRankListFragment(category.id, category.name,"1",1,mFooterView.mStatisticsContext.getFromContext());
			
		}
	}

}
