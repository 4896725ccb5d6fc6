/*
 * Handles an album list response for the online program fragment: it updates the loading view,
 * appends the albums and recomputes the page count at eight albums per page.
 */
package com.baidu.music.lebo.ui.drive;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.AlbumsResult;
import com.baidu.music.lebo.api.model.BaseModel;

class AlbumsResultCallback implements DataCallback {

	final OnlineProgramFragment fragment;

	AlbumsResultCallback(OnlineProgramFragment online) {
		this.fragment = online;
	}

	@Override
	public void onDateGet(BaseModel entity) {
		handleAlbums((AlbumsResult)entity);
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		fragment.loadingView.onError();
	}

	public void handleAlbums(AlbumsResult result) {
		if ((result.albums == null) || (result.albums.size() == 0)) {
			fragment.loadingView.onEmpty();
		} else {
			fragment.loadingView.onSuccess();
			fragment.albums.addAll(result.albums);
			boolean flag;
			// Rounds up: 16 albums give 16/8 = 2 pages, and 20 albums give 1 + 20/8 = 3 pages. The
			// total counts every album appended so far.
			if (fragment.albums.size() % 8 == 0)
				flag = true;
			else
				flag = false;
			if(flag)
				fragment.pageCount = fragment.albums.size() / 8;
			else
				fragment.pageCount = 1 + fragment.albums.size() / 8;
			fragment.refreshAdapter();
		}
	}
}
