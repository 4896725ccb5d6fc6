/*
 * Handles the ranks response for MainCategoryFragment. While the view exists it builds a new
 * CategoryFooterView from the rank list, refreshes the adapter and then calls loadExtra; an error
 * marks the load finished and shows the message.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.Ranks;
import com.baidu.music.lebo.ui.view.CategoryFooterView;

class RanksCallback implements DataCallback {

	final MainCategoryFragment fragment;
	
	RanksCallback(MainCategoryFragment mainCategoryFragment) {
		fragment=mainCategoryFragment;
	}
	@Override
	public void onDateGet(BaseModel entity) {
		handleRanks((Ranks) entity);
	}

	@Override
	public void onError(int errorcode, String errortext) {
		fragment.markLoadSuccess();
		if (fragment.viewCreated) {
			fragment.showLoadError(errortext);
		}
	}

	public void handleRanks(Ranks ranks) {
		// loadExtra runs after every ranks response that arrives while the view exists, empty ones
		// included, so missing ranks don't hold up the next load stage.
		if (fragment.viewCreated) {
			if (ranks != null && ranks.ranks != null) {
				// Each non-null response replaces any earlier footer with a new one.
				fragment.footer = new CategoryFooterView(fragment.appContext);
				fragment.footer.mStatisticsContext.setFromContext(fragment.statTracker.getPagePath());
				fragment.footer.setData(ranks.ranks);
				fragment.adapter.notifyDataSetChanged();
			}
			fragment.loadExtra();
		}
	}

}
