/*
 * Applies the result of a non-surge album request for one list type to that type's list, status
 * container and footer. An offset of 1 marks the first page. On that page, errors and empty
 * results go to the status container; later pages report through the footer and a toast instead.
 * In both the success and the error path the type's loaded flag ends up false, so the next request
 * for that type can be issued.
 */
package com.baidu.music.lebo.ui;

import android.widget.Toast;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.AlbumsResult;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.ui.CategoryRankListFragment.Type;
import com.baidu.music.lebo.ui.adapter.ProgramAdapter;
import com.baidu.music.lebo.ui.view.FootView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

class AlbumsCallback implements DataCallback {
	final CategoryRankPagerAdapter pagerAdapter;
	final int offset;
	final Type type;
	final boolean refresh;
	final ProgramAdapter albumAdapter;
	
	AlbumsCallback(CategoryRankPagerAdapter pagerAdapter,
			int offset, Type type, boolean refresh,
			ProgramAdapter albumAdapter) {
		this.pagerAdapter = pagerAdapter;
		this.offset = offset;
		this.type = type;
		this.refresh = refresh;
		this.albumAdapter = albumAdapter;
	}
	
	@Override
	public void onDateGet(BaseModel baseModel) {
		handleAlbums((AlbumsResult) baseModel);
	}

	@Override
	public void onError(int errorCode, String msg) {
		// Offset 1 is the first page, because each next offset is stored as offset + 50, giving 1,
		// 51, 101 and so on.
		if (offset == 1) {
			pagerAdapter.statusContainers.get(type).onError(msg);
		} else {
			FootView footView = pagerAdapter.fragment.footViews.get(type);
			if (footView != null) {
				footView.setGone();
			}
			Toast.makeText(
					pagerAdapter.fragment.context,
					pagerAdapter.fragment.getResources().getString(
							R.string.error_no_network), Toast.LENGTH_SHORT).show();
			pagerAdapter.fragment.listViews.get(type).onRefreshComplete();
		}

		pagerAdapter.fragment.loadedFlags.put(type, false);

	}

	public void handleAlbums(AlbumsResult albums) {
		pagerAdapter.statusContainers.get(type).onSuccess();
		List<Album> albumsContent = albums.albums;
		pagerAdapter.fragment.listViews.get(type).onRefreshComplete();
		// A refresh replaces the list, so the old albums are cleared before the new page is
		// appended.
		if (refresh) {
			albumAdapter.clearAlbums();
		}
		if (albumsContent != null && albumsContent.size() > 0) {
			// A first album with tagrank 1 hides the subscribe option on both the HOTTEST and
			// LATEST lists, not only on this type's list.
			if (albumsContent.get(0).tagrank == 1) {
				pagerAdapter.fragment.pageViews.get(Type.HOTTEST).setShowSubscribe(false);
				pagerAdapter.fragment.pageViews.get(Type.LATEST).setShowSubscribe(false);
			}
			for (Album album : albumsContent) {
				albumAdapter.addAlbum(album);
			}
			pagerAdapter.fragment.showLoadingFooter(type);
			// Stores the next request's offset: a page fetched at offset 51 makes the next one
			// 101, which matches the page size of 50 the requests use.
			pagerAdapter.fragment.pageNumbers.put(type, offset + 50);
		} else {
			if (offset == 1) {
				pagerAdapter.statusContainers.get(type).onEmpty();
			} else {
				LeboLogger.error("totalnum", pagerAdapter.fragment.pageIndexes.get(type).toString());
				if (pagerAdapter.fragment.footViews.get(type) != null) {
					Toast.makeText(
							pagerAdapter.fragment.context,
							pagerAdapter.fragment.getResources().getString(
									R.string.lebo_no_more_content),
							Toast.LENGTH_SHORT).show();
					pagerAdapter.fragment.hideFooter(type);
				}
			}
			// An empty page means there is nothing more to load, so pull-to-refresh is switched
			// off for this type's list.
			pagerAdapter.fragment.listViews.get(type).setMode(PullToRefreshBase.Mode.DISABLED);
		}

		pagerAdapter.fragment.pageViews.get(type).notifyDataSetChanged();
		pagerAdapter.fragment.loadedFlags.put(type, false);

	}

}
