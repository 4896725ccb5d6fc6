/*
 * Receives an album lookup result and copies the album's id, title, song count and rank into the
 * download fragment's fields, then lets the fragment continue through onExtraLoad. A result that
 * arrives after the fragment's view is gone is dropped, and errors take no action.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.AlbumResult;
import com.baidu.music.lebo.api.model.BaseModel;

class AlbumInfoCallback implements DataCallback {

    final BatchDownloadBaseFragment fragment;

    AlbumInfoCallback(BatchDownloadBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateGet(BaseModel model) {
        handleAlbumResult((AlbumResult) model);
    }

    @Override
    public void onError(int code, String source) {
    }

    public void handleAlbumResult(AlbumResult result) {
        if (fragment.viewCreated) {
            fragment.album = result.data.album;
            fragment.programId = String.valueOf(fragment.album.id);
            fragment.programName = fragment.album.title;
            boolean isEmpty = StringUtils.isEmpty(fragment.album.songsCount);
            // An empty songsCount gives 0; any other text is parsed as an int, so "12" gives 12.
            fragment.trackCount = isEmpty ? 0 : Integer.parseInt(fragment.album.songsCount);
            fragment.trackOrder = fragment.album.tagrank;
            // Runs only after every field above is set, so onExtraLoad can read them.
            fragment.onExtraLoad();
        }
    }
}
