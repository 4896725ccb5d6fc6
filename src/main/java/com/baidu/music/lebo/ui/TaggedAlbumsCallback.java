/*
 * Handles a page from the surge-tab tagged album request for one type. It updates the status
 * container, the running album count and the list, then decides what comes next. A full page of 50
 * shows the loading footer; a short first page chains a second request through requestAlbumsPage;
 * an empty page ends paging for the type. The tag id, flag and sort are kept only for that chained
 * request, and loadedFlags for the type is reset in both the success and the error path.
 */
package com.baidu.music.lebo.ui;

import android.widget.Toast;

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

class TaggedAlbumsCallback implements
		DataCallback {
	final CategoryRankPagerAdapter pagerAdapter;
	final int offset;
	final Type type;
	final boolean refresh;
	final ProgramAdapter albumAdapter;
	final String tagId;
	final String tagFlag;
	final String sort;

	TaggedAlbumsCallback(CategoryRankPagerAdapter pagerAdapter,
			int offset, Type type, boolean refresh,
			ProgramAdapter albumAdapter, String tagId, String isHot,
			String sort) {
		this.pagerAdapter = pagerAdapter;
		this.offset = offset;
		this.type = type;
		this.refresh = refresh;
		this.albumAdapter = albumAdapter;
		this.tagId = tagId;
		this.tagFlag = isHot;
		this.sort = sort;
	}

	@Override
	public void onDateGet(BaseModel baseModel) {
		handleAlbums((AlbumsResult) baseModel);
	}

	@Override
	public void onError(int errorCode, String msg) {
		// Offset 1 is the first page, and its error shows in the status container; for later pages
		// the footer is hidden and a no-network toast is shown.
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
							R.string.error_no_network), Toast.LENGTH_SHORT)
					.show();
			pagerAdapter.fragment.listViews.get(type).onRefreshComplete();
		}

		pagerAdapter.fragment.loadedFlags.put(type, false);

	}

	public void handleAlbums(AlbumsResult albums) {
		pagerAdapter.statusContainers.get(type).onSuccess();
		List<Album> albumsContent = albums.albums;
		pagerAdapter.fragment.listViews.get(type).onRefreshComplete();
		// Running count of albums received for the type: 20 albums on a count of 50 gives 70, and
		// a null list adds 0.
		pagerAdapter.fragment.pageIndexes.put(type, pagerAdapter.fragment.pageIndexes.get(type)
				+ (albumsContent != null ? albumsContent.size() : 0));
		if (refresh) {
			albumAdapter.clearAlbums();
		}
		if (albumsContent != null && albumsContent.size() > 0) {
			if (albumsContent.get(0).tagrank == 1) {
				if (pagerAdapter.fragment.isSurgeTab()) {
					pagerAdapter.fragment.pageViews.get(Type.SURGE).setShowSubscribe(false);
				}
				pagerAdapter.fragment.pageViews.get(Type.HOTTEST).setShowSubscribe(false);
				pagerAdapter.fragment.pageViews.get(Type.LATEST).setShowSubscribe(false);
			}
			for (Album album : albumsContent) {
				albumAdapter.addAlbum(album);
			}
			int size = albumsContent.size();
			// A full page means more may follow, so the footer is shown and the list refreshed.
			if (size >= 50) {
				pagerAdapter.fragment.showLoadingFooter(type);
				pagerAdapter.fragment.pageViews.get(type).notifyDataSetChanged();
			}
			else if (1 == offset) {
				pagerAdapter.requestAlbumsPage(tagId, tagFlag, type, sort,
						(offset + 50), false, albumAdapter);
			}
			// Stored in every non-empty case, including after a chained request, so the next load
			// starts at offset + 50.
			pagerAdapter.fragment.pageNumbers.put(type, offset + 50);
		} else {
			if (offset == 1) {
				pagerAdapter.statusContainers.get(type).onEmpty();
			} else {
				// When a footer exists it is simply hidden; the no-more-content toast appears only
				// when there is no footer.
				if ((pagerAdapter.fragment.footViews.get(type)) != null) {
					pagerAdapter.fragment.hideFooter(type);
				} else {
					Toast.makeText(
							pagerAdapter.fragment.context,
							pagerAdapter.fragment.getResources().getString(
									R.string.lebo_no_more_content),
							Toast.LENGTH_SHORT).show();
				}
			}
			// An empty page switches off pull-to-refresh for this type's list.
			pagerAdapter.fragment.listViews.get(type).setMode(PullToRefreshBase.Mode.DISABLED);
		}

		pagerAdapter.fragment.loadedFlags.put(type, false);
	}
}
