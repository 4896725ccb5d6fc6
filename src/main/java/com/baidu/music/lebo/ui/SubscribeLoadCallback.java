/*
 * Applies one page of subscribed albums to SubscribeFragment, and drops results that arrive after
 * the view is gone. Page 1 resets the album list and the favourite count. Every non-empty page
 * merges in the ordered albums without duplicates, re-sorts them and rebinds the adapter together
 * with the recommendations. The first non-empty page also adds a footer. On error, page 1 shows
 * the load error, while a later page rolls pageNo back so the next scroll asks for the same page
 * again.
 */
package com.baidu.music.lebo.ui;

import android.widget.Toast;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.SubscibesResult;
import com.baidu.music.lebo.ui.view.FootView;

class SubscribeLoadCallback
	implements DataCallback
{

	SubscribeLoadCallback(SubscribeFragment subscribeFragment)
	{
		fragment = subscribeFragment;
	}

	public void onDateGet(BaseModel entity)
	{
		onSubscribesLoaded((SubscibesResult) entity);
	}

	public void onError(int errorCode, String errorMessage)
	{
		if (!fragment.viewCreated)
			return;
		// The error code is kept in loadedCount, where SubscribeLoginAction compares it with 20009
		// to decide between refetching and prompting for login.
		fragment.loadedCount = errorCode;
		if (fragment.pageNo == 1)
		{
			fragment.albums.clear();
			fragment.loadStatus.onError(errorMessage);
		} else
		{
			fragment.pageNo--;
		}
		LeboLogger.error("UC", (new StringBuilder("get subscribe error: ")).append(errorCode).toString());
	}

	public void onSubscribesLoaded(SubscibesResult subscibesResult)
	{
		if (!fragment.viewCreated)
			return;
		// Reset to 0 so an earlier error code no longer affects SubscribeLoginAction.
		fragment.loadedCount = 0;
		fragment.loadStatus.onSuccess();
		if (subscibesResult == null || subscibesResult.data == null || subscibesResult.data.albums == null)
			return;
		int i = subscibesResult.data.totalNum;
		// The total is also copied to the main fragment's start action as favNumCount.
		if (MainFragment.getInstance() != null)
			MainFragment.getInstance().getStartAction().favNumCount = i;
		if (fragment.pageNo == 1)
			fragment.albums.clear();
		// An empty first page shows recommendations if updateRecommendsForEmpty accepts them;
		// otherwise it shows the empty state.
		if (fragment.pageNo == 1 && i == 0)
		{
			fragment.ucUnitView.setFavCount(0);
			if (!fragment.updateRecommendsForEmpty(0))
			{
				fragment.loadStatus.onEmpty();
			}
			fragment.updateAdapter(fragment.albums, fragment.localRecommends);
			if (fragment.pageNo == 1)
				fragment.listView.setSelection(0);
			return;
		}
		// An empty later page ends paging: the footer is removed if there is one, and the no-more
		// toast shows only when there is no footer and hasMore is still true.
		if (subscibesResult.data.albums.size() <= 0)
		{
			if (fragment.footView != null)
				fragment.listView.removeFooterView(fragment.footView);
			else
			if (fragment.hasMore)
			{
				Toast.makeText(fragment.appContext, fragment.getResources().getString(R.string.lebo_no_more_content), Toast.LENGTH_SHORT).show();
				fragment.hasMore = false;
			}
			return;
		}
		if (fragment.pageNo == 1)
			fragment.ucUnitView.setFavCount(subscibesResult.data.totalNum);
		for (Album album : subscibesResult.data.albums)
		{
			// Only albums with isOrdered set are added, and contains relies on Album equality, so
			// albums repeated across pages are skipped.
			if (album.isOrdered && !fragment.albums.contains(album))
				fragment.albums.add(album);
		}

		fragment.albums = fragment.sortAlbums(fragment.albums);
		fragment.updateRecommendsForFew(i);
		fragment.updateAdapter(fragment.albums, fragment.localRecommends);
		// The footer is created only once, and clicking it scrolls to the top. It is hidden when
		// the list already holds every album, for example 12 of 12; otherwise it shows its loading
		// state.
		if (fragment.footView == null)
		{
			fragment.footView = new FootView(fragment.appContext);
			fragment.footView.setLoadingText(fragment.appContext.getString(R.string.loading_content));
			fragment.footView.setOnClickListener(new ScrollToTopListener(this));
			fragment.listView.addFooterView(fragment.footView);
			if (fragment.albums.size() == subscibesResult.data.totalNum)
			{
				if (fragment.footView != null)
					fragment.footView.setGone();
			} else
			{
				fragment.footView.setLoadState();
			}
		}
		if (fragment.pageNo == 1)
		{
			fragment.listView.setSelection(0);
			// On page 1 the previously selected album is removed by id before the list is
			// re-sorted and rebound; if ids repeat, the last matching index is the one removed.
			if (fragment.selectedAlbum != null && fragment.adapter != null)
			{
				LeboLogger.log("SubscribeFragment", (new StringBuilder("id -> ")).append(fragment.selectedAlbum.id).append(", title -> ").append(fragment.selectedAlbum.title).toString());
				int j = -1;
				for (int k = 0; k < fragment.albums.size(); k++)
					if (fragment.albums.get(k).id == fragment.selectedAlbum.id)
						j = k;

				if (-1 != j)
					fragment.albums.remove(j);
				fragment.albums = fragment.sortAlbums(fragment.albums);
				fragment.updateAdapter(fragment.albums, fragment.localRecommends);
			}
		}
	}

	final SubscribeFragment fragment;
}
