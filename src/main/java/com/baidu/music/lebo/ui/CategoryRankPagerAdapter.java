/*
 * Builds one pull-to-refresh album list page per list type in the category ranking pager and
 * drives the requests that fill those pages. Each page registers its list view and status
 * container in maps keyed by Type, which the callbacks read later, and then schedules its first
 * load. requestAlbums picks one of two paths: on the surge tab requestTaggedAlbumsPage, which
 * TaggedAlbumsCallback may follow with requestAlbumsPage, and otherwise requestTaggedAlbums. The
 * per-type loadedFlags entry blocks a second tagged request for a type while one is pending;
 * TaggedAlbumsCallback and AlbumsCallback clear it again.
 */
package com.baidu.music.lebo.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.common.widget.LoadStatusContainer;
import com.baidu.music.lebo.ui.CategoryRankListFragment.Type;
import com.baidu.music.lebo.ui.adapter.ProgramAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;

class CategoryRankPagerAdapter extends PagerAdapter implements
		AdapterView.OnItemClickListener {

	/**
	 * Status container for each type's page, filled in instantiateItem; the callbacks switch it to
	 * success, error or empty.
	 */
	HashMap<Type, LoadStatusContainer> statusContainers = new HashMap<Type, LoadStatusContainer>();

	private int pageIndex = 0;

	/**
	 * Type of the request held in fragment.job, so the tagged path cancels a pending job only when
	 * it belongs to the same type.
	 */
	private Type jobType;

	final CategoryRankListFragment fragment;

	CategoryRankPagerAdapter(CategoryRankListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View categoryPage = LayoutInflater.from(fragment.context).inflate(
				R.layout.category_listview, null);

		// rank_list
		final Type type;
		// The mapping from position to type depends on whether the fragment is showing the surge
		// tab.
		if (fragment.isSurgeTab()) {
			type = fragment.typeAt(position);
		} else {
			type = fragment.typeForSimplePage(position);
		}
		PullToRefreshListView mRankList = (PullToRefreshListView) categoryPage
				.findViewById(R.id.rank_list);
		// Pull-to-refresh starts disabled; the page grows through the last-item listener instead.
		mRankList.setMode(PullToRefreshBase.Mode.DISABLED);
		mRankList
				.setOnLastItemVisibleListener(new CategoryLoadMoreListener(this,
						type));
		final ListView realListView = mRankList.getRefreshableView();
		realListView.setDivider(new ColorDrawable(fragment.context.getResources()
				.getColor(R.color.color_divider)));
		realListView.setDividerHeight(1);
		realListView.setSelector(R.drawable.bg_program_list_hover);
		// The list's adapter is the fragment's ProgramAdapter for this type, the same object the
		// callbacks append albums to.
		realListView.setAdapter(fragment.pageViews.get(type));
		realListView.setOnItemClickListener(this);
		container.addView(categoryPage);
		// Registered so the callbacks can end the refresh and change the mode on this type's list.
		fragment.listViews.put(type, mRankList);

		// loadstatus
		LoadStatusContainer loadStatus = (LoadStatusContainer) categoryPage
				.findViewById(R.id.loadstatus);
		loadStatus.setOnRetryListener(new CategoryRetryListener(this));
		statusContainers.put(type, loadStatus);
		// Shows the loading state until the delayed first load's callback reports its outcome.
		loadStatus.onLoadding();

		// Staggers first loads by position: position 0 loads after 500 ms, 1 after 600 ms, 2 after
		// 700 ms.
		new Handler(Looper.getMainLooper()).postDelayed(new CategoryLoadTask(this, type),
				(position * 100 + 500));

		return categoryPage;
	}

	/**
	 * Full reload: shows the loading state, empties this type's list, then requests with refresh
	 * true. The offset is still read from pageNumbers, which this method does not reset.
	 */
	public void reloadCategory(String id, Type type) {
		statusContainers.get(type).onLoadding();
		fragment.pageViews.get(type).clearAlbums();
		fragment.pageViews.get(type).notifyDataSetChanged();
		requestAlbums(id, type, true);
	}

	/**
	 * Fetches the next page; refresh false keeps the albums already shown.
	 */
	public void loadCategory(String id, Type type) {
		requestAlbums(id, type, false);
	}

	private void requestAlbums(String id, Type type, boolean refresh) {
		// A null id is logged and no request is made.
		if (id == null) {
			LeboLogger.error("CategoryRankListFragment", "null Tag Id !");
			return;
		}
		// Sort code: 0 for HOTTEST, 1 for LATEST, 2 for any other type.
		String sort = (type == Type.HOTTEST) ? "0" : (type == Type.LATEST) ? "1" : "2";
		// isHot is 1 when the id equals the fragment's tagId, otherwise 2.
		String isHot = (id.equals(fragment.tagId)) ? "1" : "2";
		// Next offset for the type, unboxed here, so every type needs an entry; the callbacks
		// store offset + 50 after each non-empty page.
		int offset = fragment.pageNumbers.get(type);
		ProgramAdapter albumAdapter = fragment.pageViews.get(type);
		if (fragment.isSurgeTab()) {
			requestTaggedAlbumsPage(id, isHot, type, sort, offset, refresh,
					albumAdapter);
		} else {
			requestTaggedAlbums(id, type, sort, offset, refresh, albumAdapter);
		}
	}

	/**
	 * Follow-up request that TaggedAlbumsCallback issues when a first tagged page at offset 1
	 * returns fewer than 50 albums. It cancels any pending job whatever its type, asks only for
	 * album.*, reports through FirstPageAlbumsCallback, and neither checks nor sets loadedFlags.
	 */
	public void requestAlbumsPage(String id, String isHot, Type type,
			String sort, int offset, boolean refresh, ProgramAdapter albumAdapter) {
		if (fragment.job != null) {
			fragment.job.cancel();
		}
		StringBuilder inc = new StringBuilder("");
		inc.append("album.*");
		// HOTTEST orders by hot_desc, LATEST by updatetime_desc, and any other type by surge_desc.
		String orderby = (type == Type.HOTTEST) ? "hot_desc"
				: (type == Type.LATEST) ? "updatetime_desc" : "surge_desc";
		fragment.job = ApiRequests.getAlbums(id, offset,
				50, inc.toString(),
				orderby, null, new FirstPageAlbumsCallback(this, type, refresh,
						albumAdapter, offset));
		jobType = type;
	}

	public void requestTaggedAlbumsPage(String id, String isHot, Type type,
			String sort, int offset, boolean refresh, ProgramAdapter albumAdapter) {
		// A type whose flag is already true is skipped; the callback sets the flag back to false
		// when its response arrives.
		if (!fragment.loadedFlags.get(type)) {
			fragment.loadedFlags.put(type, true);
			// Only a pending job for this same type is cancelled, so loads for other types keep
			// running.
			if (fragment.job != null && jobType == type) {
				fragment.job.cancel();
			}
			StringBuilder inc = new StringBuilder("");
			inc.append("album.*,album.tag");
			String orderby = (type == Type.HOTTEST) ? "hot_desc"
					: (type == Type.LATEST) ? "updatetime_desc" : "surge_desc";
			fragment.job = ApiRequests.getAlbums(id, offset,
					50,
					inc.toString(), orderby, null, new TaggedAlbumsCallback(
							this, offset, type, refresh, albumAdapter, id, isHot, sort));
			jobType = type;
		}
	}

	/**
	 * Simple-tab path: fetches by artist using the sort code. The returned job is not kept in
	 * fragment.job, so nothing here cancels it.
	 */
	public void requestTaggedAlbums(String id, Type type, String sort,
			int offset, boolean refresh, ProgramAdapter albumAdapter) {
		if (!fragment.loadedFlags.get(type)) {
			fragment.loadedFlags.put(type, true);
			StringBuilder inc = new StringBuilder("");
			inc.append("album.*,album.tag");
			// Here every type other than HOTTEST orders by updatetime_desc.
			String orderby = (type == Type.HOTTEST) ? "hot_desc"
					: "updatetime_desc";
			ApiRequests.getAlbumsByArtist(id, sort, offset,
					50, inc.toString(),
					orderby, new AlbumsCallback(this, offset, type, refresh,
							albumAdapter));
		}
	}

	@Override
	public int getCount() {
		return fragment.pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key object, so identity comparison
		// suffices.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Maps the position through typeAt on every tab; when that gives null, the page view is
		// left in the container.
		Type type = fragment.typeAt(position);
		if (type != null) {
			fragment.listViews.remove(fragment.listViews.get(type));
			container.removeView((View) object);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// With no network available, a toast is shown and no detail page opens.
		if (!NetworkUtils.isNetworkAvailable(fragment.context)) {
			Toast.makeText(fragment.context,
					fragment.context.getResources()
							.getString(R.string.error_no_network),
					Toast.LENGTH_SHORT).show();
			return;
		}

		Album mAlbum = (Album) parent.getAdapter().getItem(position);
		String albumId = mAlbum.id + "";
		// Stat suffix: on the surge tab, pages 0 and 1 map to HOTTEST and CLASSICS and any other
		// page to LATTEST; on other tabs, page 0 is HOTTEST and every other page LATTEST.
		String pagetab = fragment.currentPage == 0 ? "HOTTEST" : "LATTEST";
		if (fragment.isSurgeTab()) {
			pagetab = fragment.currentPage == 0 ? "HOTTEST"
					: fragment.currentPage == 1 ? "CLASSICS" : "LATTEST";
		}
		PlayLauncher.showProgramDetailFragment(albumId, false,
				this.getClass().getSimpleName(), fragment.statTracker.getKeyWithSuffix(pagetab),
				PageContext.getSource());
	}
}
