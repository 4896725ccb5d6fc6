/*
 * Handles the result of requestAlbumsPage, the follow-up request made after a short first tagged
 * page. It appends the albums to the type's list and advances the type's running album count in
 * pageIndexes and its next offset in pageNumbers.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.AlbumsResult;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.ui.CategoryRankListFragment.Type;
import com.baidu.music.lebo.ui.adapter.ProgramAdapter;

import java.util.List;

class FirstPageAlbumsCallback implements DataCallback {
	final CategoryRankPagerAdapter pagerAdapter;
	final Type type;
	final boolean refresh;
	final ProgramAdapter albumAdapter;
	final int offset;
	
	FirstPageAlbumsCallback(CategoryRankPagerAdapter pagerAdapter, Type type,
			boolean refresh, ProgramAdapter albumAdapter, int offset) {
		this.pagerAdapter = pagerAdapter;
		this.type = type;
		this.refresh = refresh;
		this.albumAdapter = albumAdapter;
		this.offset = offset;
	}
	
	@Override
	public void onDateGet(BaseModel baseModel) {
		handleAlbums((AlbumsResult) baseModel);
	}

	@Override
	public void onError(int errorCode, String msg) {
		// On error only the list's refresh is ended; the status container and loadedFlags are left
		// as they are.
		pagerAdapter.fragment.listViews.get(type).onRefreshComplete();
	}

	public void handleAlbums(
			AlbumsResult albums) {
		pagerAdapter.statusContainers.get(type).onSuccess();
		List<Album> albumsContent = albums.albums;
		pagerAdapter.fragment.listViews.get(type).onRefreshComplete();
		if (refresh) {
			albumAdapter.clearAlbums();
		}
		// Adds the number of albums received: 12 albums on a running count of 30 gives 42, and a
		// null list adds 0.
		pagerAdapter.fragment.pageIndexes.put(type, pagerAdapter.fragment.pageIndexes.get(type)
				+ (albumsContent == null ? 0 : albumsContent.size()));
		// An empty result leaves the list and offsets unchanged and shows no empty state.
		if (albumsContent != null && albumsContent.size() > 0) {
			// A first album with tagrank 1 hides the subscribe option on HOTTEST, LATEST and, on
			// the surge tab, SURGE.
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
			pagerAdapter.fragment.showLoadingFooter(type);
			// The offset is the one this follow-up was made with, for example 51, so the next
			// offset becomes 101.
			pagerAdapter.fragment.pageNumbers.put(type, offset
					+ 50);
		}
		pagerAdapter.fragment.pageViews.get(type).notifyDataSetChanged();
	}

}
