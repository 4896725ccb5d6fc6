/*
 * Reads an album query result and sets the player fragment's subscribed state from it. It also
 * copies the album's isEnd value into defaultSource, which FavoriteCallback later compares with
 * "1".
 */
package com.baidu.music.lebo.ui.player;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.AlbumResult;
import com.baidu.music.lebo.api.model.BaseModel;

class AlbumCallback implements DataCallback {
    final PlayerFragmentNew owner;

    AlbumCallback(PlayerFragmentNew owner) {
        this.owner = owner;
    }

    @Override
    public void onDateGet(BaseModel model) {
        this.onAlbumResult((AlbumResult) model);
    }

    @Override
    public void onError(int errno, String msg) {
        // Only the displayed state is reset here; the isSubscribed field keeps its last value.
        owner.setSubscribed(false);
    }

    public void onAlbumResult(AlbumResult result) {
        // A failed result or a missing album counts as not subscribed. defaultSource changes only
        // when an album is present and otherwise keeps its previous value.
        if (result != null && result.isSuccess()) {
            if (result.data.album != null) {
                owner.isSubscribed = result.data.album.isOrdered;
                owner.defaultSource = result.data.album.isEnd;
            } else {
                owner.isSubscribed = false;
            }
        } else {
            owner.isSubscribed = false;
        }

        owner.setSubscribed(owner.isSubscribed);
    }
}
