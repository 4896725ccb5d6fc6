/*
 * Receives the result of an album request for ProgramDetailFragment. It stores the album in the
 * fragment, then binds the program info and builds the view pager; errors go to the fragment's
 * showError.
 */
package com.baidu.music.lebo.ui.program;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.AlbumResult;
import com.baidu.music.lebo.api.model.BaseModel;

class AlbumLoadCallback implements DataCallback {

    final ProgramDetailFragment fragment;

    AlbumLoadCallback(ProgramDetailFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onDateGet(BaseModel model) {
        handleAlbumResult((AlbumResult) model);
    }


    @Override
    public void onError(int errorCode, String errorMessage) {
        fragment.showError(errorMessage);
    }


    public void handleAlbumResult(AlbumResult albumResult) {
        // A result that arrives after active has turned false is dropped, so no views are touched.
        if (!fragment.active) {
            return;
        }
        fragment.album = albumResult.data.album;
        // A response without an album stops here, before bindProgramInfo and setupViewPager, which
        // both rely on it.
        if (fragment.album == null) {
            return;
        }
        fragment.bindProgramInfo();
        fragment.setupViewPager();
    }
}
