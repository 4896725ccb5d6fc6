/*
 * Receives a page of recommendations for MainDiscoveryFragment. loadMore decides where the items
 * go: true inserts them at the top and shows a count tip, false appends them below. Both the data
 * and the error paths clear the loading flag and end the pull-to-refresh animation. The data path
 * also records the adapter count on the start action and stops TimeTracer timing. A tip is hidden
 * by posting message 1 to callbackHandler 2000 ms later.
 */
package com.baidu.music.lebo.ui;

import android.view.View;
import android.widget.Toast;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.RecommendItem;
import com.baidu.music.lebo.common.util.TimeTracer;

import java.util.ArrayList;
import java.util.List;

class RecommendCallback implements DataCallback {

	final MainDiscoveryFragment fragment;
	final boolean loadMore;

	RecommendCallback(MainDiscoveryFragment f, boolean loadMore) {
		this.fragment = f;
		this.loadMore = loadMore;
	}

	@Override
	public void onDateGet(BaseModel entity) {
		handleRecommend((RecommendItem) entity);

	}

	@Override
	public void onError(int errcode, String errstr) {
		fragment.loading = false;
		fragment.pullListView.onRefreshComplete();
		// If nothing has been shown yet, the whole page switches to the error state; otherwise the
		// current items stay and only a tip, a footer change or a toast follows.
		if (fragment.adapter.getCount() == 0) {
			fragment.loadStatusView.onError(errstr);
			Toast.makeText(fragment.hostActivity, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
		} else {
			// Error code 20010 is handled quietly: a loadMore request shows a tip that fades after
			// 2000 ms, and any other request marks the footer as ended.
			if (errcode == 20010) {
				if (this.loadMore) {
					fragment.newTipsView.setText("暂无新鲜内容，请休息一会儿");
					fragment.newTipsView.setVisibility(View.VISIBLE);
					fragment.callbackHandler.sendEmptyMessageDelayed(1, 2000L);
				} else if (fragment.footView != null) {
					fragment.footView.setEndState();
				}
			} else {
				if (!this.loadMore && fragment.footView != null) {
					fragment.footView.setGone();
				}
				Toast.makeText(fragment.hostActivity, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void handleRecommend(RecommendItem item) {
		fragment.loading = false;
		fragment.loadStatusView.onSuccess();
		if (item != null && item.objects != null && item.objects.size() != 0) {
			// firstLoad clears whatever the adapter held before the first non-empty page and is
			// then switched off, so later pages add to the list.
			if (fragment.firstLoad) {
				fragment.adapter.clearItems();
				fragment.firstLoad = false;
			}
			List<ListItem> list = new ArrayList<>();
			int size = item.objects.size();
			for (int i = 0; i < size; i++) {
				ListItem l = new ListItem();
				l.selected = false;
				l.data = item.objects.get(i);
				list.add(l);
			}

			fragment.pullListView.onRefreshComplete();
			// pageNo advances only when a non-empty page has arrived.
			fragment.pageNo++;
			if (loadMore) {
				fragment.adapter.setLimit(1);
				fragment.adapter.insertItems(0, list);
				fragment.newTipsView.setText("乐播为你推荐了" + list.size() + "条内容");
				fragment.newTipsView.setVisibility(View.VISIBLE);
				fragment.callbackHandler.sendEmptyMessageDelayed(1, 2000L);
			} else {
				fragment.adapter.appendItems(list);
			}
			fragment.adapter.notifyDataSetChanged();

			// The footer is created once, on the first non-empty page, set to its loading state
			// and added to the inner list.
			if (fragment.footView == null) {
				fragment.footView = new MainDiscoveryFragment.FootView(fragment, fragment.appContext);
				fragment.footView.setLoadState();
				fragment.pullListView.getRefreshableView()
						.addFooterView(fragment.footView);
			}
		} else {
			fragment.pullListView.onRefreshComplete();
			Toast.makeText(fragment.hostActivity, "今天没有更多内容了~", Toast.LENGTH_SHORT)
					.show();
		}
		// loadcardCount is updated from the adapter even when the page came back empty.
		MainFragment.getInstance().getStartAction().loadcardCount = fragment.adapter.getCount();
		TimeTracer.endTiming();
	}
}
