/*
 * Reacts to an album selection by asking the owning fragment's handler, when one exists, to
 * process message 0. The selected album itself is not used.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.ui.view.AlbumSelectListener;

class AlbumChangeCallback implements AlbumSelectListener {
    final SubscribeFragmentBKEnd owner;

    AlbumChangeCallback(SubscribeFragmentBKEnd owner) {
        this.owner = owner;
    }

    @Override
    public void onAlbumSelected(Album album) {
        if (owner.handler != null) {
            owner.handler.sendMessage(owner.handler.obtainMessage(0));
        }
    }
}
