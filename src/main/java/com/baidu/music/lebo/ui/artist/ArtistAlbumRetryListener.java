/*
 * Retry callback for ArtistAlbumFragment's status container: it only puts the page back into
 * loading and does not start a request.
 */
package com.baidu.music.lebo.ui.artist;

import com.baidu.music.lebo.common.widget.StateCallback;

class ArtistAlbumRetryListener implements StateCallback {
    final ArtistAlbumFragment fragment;

    ArtistAlbumRetryListener(ArtistAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged() {
        fragment.showLoading();
    }

}
