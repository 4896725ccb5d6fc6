/*
 * Handles the result of loading the hot recommendation feed, either as a pull-to-refresh (refresh
 * true) or as a next-page load. Successful items are wrapped in ListItem objects and either
 * inserted at the top or appended. The page counter and the lazily created footer are kept on the
 * fragment. Errors are reported in ways that depend on whether the list is empty and on the error
 * code.
 */
package com.baidu.music.lebo.ui;

import android.view.View;
import android.widget.Toast;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.RecommendItem;

import java.util.ArrayList;

class HotRefreshCallback
		implements DataCallback {
	final MainHotFragment hotFragment;
	/**
	 * True for a pull-to-refresh, false for loading the next page at the bottom.
	 */
	final boolean refresh;

	HotRefreshCallback(MainHotFragment hotFragment, boolean refresh) {
		this.hotFragment = hotFragment;
		this.refresh = refresh;
	}

	@Override
	public void onDateGet(BaseModel entity) {
		onItemsLoaded((RecommendItem) entity);
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		// The loading flag and the refresh indicator are reset first, so every error path leaves
		// the list ready for another request.
		this.hotFragment.loading = false;
		this.hotFragment.listView.onRefreshComplete();
		// With nothing shown yet, the status container shows the error page whatever the code.
		if (this.hotFragment.adapter.getCount() == 0) {
			this.hotFragment.loadStatusContainer.onError(errorMessage);
			Toast.makeText(this.hotFragment.hostActivity, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
		} else if (errorCode == 20010) {
			if (this.refresh) {
				this.hotFragment.newTipsView.setText("暂无新鲜内容，请休息一会儿");
				this.hotFragment.newTipsView.setVisibility(View.VISIBLE);
				// Message 1 is scheduled 2000 ms later on the fragment's handler; the tip itself
				// is shown right away.
				this.hotFragment.handler.sendEmptyMessageDelayed(1, 2000L);
			} else if (this.hotFragment.footView != null) {
				this.hotFragment.footView.setEndState();
			}
		} else {
			// Other errors hide the footer only for page loads, and then toast in both modes.
			if ((!this.refresh) && (this.hotFragment.footView != null)) {
				this.hotFragment.footView.setGone();
			}
			Toast.makeText(this.hotFragment.hostActivity, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * On an empty response a toast appears and the refresh indicator is put away. page, footer
	 * and list stay unchanged.
	 */
	public void onItemsLoaded(RecommendItem response) {
		this.hotFragment.loading = false;
		this.hotFragment.loadStatusContainer.onSuccess();
		if ((response == null) || (response.objects == null) || (response.objects.size() == 0)) {
			this.hotFragment.listView.onRefreshComplete();
			Toast.makeText(this.hotFragment.hostActivity, "今天没有更多内容了~", Toast.LENGTH_SHORT).show();
		} else {
			// On the first successful response the adapter's existing items are cleared once, and
			// the flag keeps later responses from clearing again.
			if (this.hotFragment.firstLoad) {
				this.hotFragment.adapter.clearItems();
				this.hotFragment.firstLoad = false;
			}

			ArrayList items = new ArrayList();
			for (int i = 0; i < response.objects.size(); i++) {
				ListItem listItem = new ListItem();
				listItem.selected = false;
				listItem.data = response.objects.get(i);
				items.add(listItem);
			}
			this.hotFragment.listView.onRefreshComplete();

			// The page advances once per non-empty response, on both refresh and page load; empty
			// or failed responses leave it unchanged.
			this.hotFragment.page = (1 + this.hotFragment.page);
			if (this.refresh) {
				this.hotFragment.adapter.setLimit(1);
				// Refreshed items go to position 0, and the tip reports their count, for example 8
				// new items give a text containing 8.
				this.hotFragment.adapter.insertItems(0, items);
				this.hotFragment.newTipsView.setText("乐播为你推荐了" + items.size() + "条内容");
				this.hotFragment.newTipsView.setVisibility(View.VISIBLE);
				this.hotFragment.handler.sendEmptyMessageDelayed(1, 2000L);
			} else {
				this.hotFragment.adapter.appendItems(items);
			}
			this.hotFragment.adapter.notifyDataSetChanged();
			// The footer is created only on the first non-empty response and then reused, so an
			// empty list never shows one.
			if (this.hotFragment.footView == null) {
				this.hotFragment.footView = new MainHotFragment.FootView(this.hotFragment, this.hotFragment.appContext);
				this.hotFragment.footView.setLoadState();
				this.hotFragment.listView.getRefreshableView().addFooterView(this.hotFragment.footView);
			}
		}
		// Runs for empty and non-empty responses alike, recording the adapter's current item count
		// in startup statistics.
		MainFragment.getInstance().getStartAction().loadcardCount = this.hotFragment.adapter.getCount();
	}
}
