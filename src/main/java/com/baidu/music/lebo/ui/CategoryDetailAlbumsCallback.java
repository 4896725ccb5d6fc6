/*
 * Handles one page of albums returned by the server for CategoryDetailFragment and writes the
 * outcome into the fragment's shared fields. It replaces or appends albums, sets up the header
 * once, manages the footer that signals more pages, and refreshes the adapter. fragment.page
 * decides whether a result or error counts as the first page, which uses the full-screen load
 * status, or a later page, which uses the footer and a toast.
 */
package com.baidu.music.lebo.ui;

import android.view.View;
import android.widget.Toast;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.AlbumsResult;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.ui.view.FootView;

import java.util.List;

class CategoryDetailAlbumsCallback implements DataCallback {
	final CategoryDetailFragment fragment;

	CategoryDetailAlbumsCallback(CategoryDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDateGet(BaseModel result) {
		onAlbumsLoaded((AlbumsResult) result);
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		// Only a failure on page 1 goes to the full-screen load status. A failure on a later page
		// hides the footer and shows a toast, keeping the rows already on screen.
		if (fragment.page == 1) {
			fragment.loadStatus.onError(errorMessage);
		} else {
			if (fragment.footView != null) {
				fragment.footView.setGone();
			}
			Toast.makeText(fragment.appContext, fragment.getResources().getString(R.string.error_no_network),
					Toast.LENGTH_SHORT).show();
		}
	}

	public void onAlbumsLoaded(AlbumsResult result) {
		fragment.loadStatus.onSuccess();
		final List<Album> albums = result.albums;
		if (null != albums && albums.size() > 0) {
			// The header is configured only from the first album of the first non-empty result;
			// headerInitialized stops later pages from changing it.
			if (!fragment.headerInitialized) {
				fragment.headerInitialized = true;
				final Album album = result.albums.get(0);
				// If the first tag's name contains a fixed text, the title row is shown. In every
				// other case, including an album with no tags, the filter is hidden and the
				// subtitle is shown instead.
				if (album.tags != null && album.tags.size() != 0 && album.tags.get(0).name != null
						&& album.tags.get(0).name.contains("\u5c0f\u8bf4")) {
					fragment.headerContainer.setVisibility(View.VISIBLE);
					fragment.headerTitleView.setVisibility(View.VISIBLE);
					fragment.headerSubtitleView.setVisibility(View.GONE);
				} else {
					fragment.headerView.setFilterViewGone();
					fragment.headerContainer.setVisibility(View.VISIBLE);
					fragment.headerTitleView.setVisibility(View.GONE);
					fragment.headerSubtitleView.setVisibility(View.VISIBLE);
				}
			}
			// Page 1 replaces the held albums; later pages append to them.
			if (fragment.page == 1) {
				fragment.albums.clear();
			}
			fragment.albums.addAll(albums);
			if (null == fragment.footView) {
				fragment.footView = new FootView(fragment.appContext);
				fragment.footView.setLoadingText(fragment.appContext.getString(R.string.loading_content));
				// The footer is hidden when the server's total equals the number of albums now
				// held, for example totalNum 40 with 40 albums. Otherwise it shows its loading
				// state for the next page.
				if (result.totalNum == fragment.albums.size()) {
					fragment.footView.setGone();
				} else {
					fragment.footView.setLoadState();
				}
				// The footer is added to the list only once, on the first non-empty result,
				// because footView is null only until then.
				fragment.categoryList.addFooterView(fragment.footView);
			} else {
				if (result.totalNum == fragment.albums.size()) {
					fragment.footView.setGone();
				} else {
					fragment.footView.setLoadState();
				}
			}
			fragment.albumAdapter.notifyDataSetChanged();
		} else {
			// An empty page 1 shows the empty state. An empty later page means there is no more
			// data, so the footer is hidden.
			if (fragment.page == 1) {
				fragment.loadStatus.onEmpty();
			} else {
				if (fragment.footView != null) {
					fragment.footView.setGone();
				}
			}
		}

	}
}
