/*
 * Shows the album list fetched from the API in the fragment's hotword view; onError is empty, so
 * on failure the view is left unchanged.
 */
package com.baidu.music.lebo.ui.search;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.AlbumsResult;
import com.baidu.music.lebo.api.model.BaseModel;

class SearchAlbumsCallback implements DataCallback {
    final SearchMainInputFragment fragment;

    SearchAlbumsCallback(SearchMainInputFragment searchMainInputFragment) {
        super();
        fragment = searchMainInputFragment;
    }


    @Override
    public void onDateGet(BaseModel model) {
        // The cast expects this callback's request to return an AlbumsResult; any other model type
        // throws ClassCastException.
        showAlbums((AlbumsResult) model);
    }

    public void showAlbums(AlbumsResult albumsResult) {
        fragment.hotwordView.setData(albumsResult.albums);
    }

    @Override
    public void onError(int code, String msg) {
    }
}
