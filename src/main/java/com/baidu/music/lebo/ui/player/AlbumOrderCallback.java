/*
 * Checks whether the album is already ordered before subscribing. It calls toggleSubscribe only
 * when the album is not ordered, so a second tap cannot unsubscribe it.
 */
package com.baidu.music.lebo.ui.player;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.AlbumResult;
import com.baidu.music.lebo.api.model.BaseModel;

class AlbumOrderCallback implements DataCallback {
    final AlbumFetchAuthListener parent;

    AlbumOrderCallback(AlbumFetchAuthListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDateGet(BaseModel model) {
        this.onAlbumOrderResult((AlbumResult) model);
    }

    @Override
    public void onError(int errno, String msg) {
        // An error is treated as not subscribed, so it still goes on to toggle the subscription.
        parent.owner.isSubscribed = false;
        parent.owner.toggleSubscribe();
    }

    public void onAlbumOrderResult(AlbumResult result) {
        if (result != null && result.isSuccess()) {
            if (result.data.album != null) {
                parent.owner.isSubscribed = result.data.album.isOrdered;
            } else {
                parent.owner.isSubscribed = false;
            }
        } else {
            parent.owner.isSubscribed = false;
        }

        // Example: isOrdered true leaves the subscription alone; false, a missing album or a
        // failed result calls toggleSubscribe once.
        if (!parent.owner.isSubscribed) {
            parent.owner.toggleSubscribe();
        }
    }
}
