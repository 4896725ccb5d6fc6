/*
 * Handles a subscribe change from a row of the subscription album adapter. The fragment first
 * removes the album, then its handler, when present, is asked to process message 0.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.ui.view.subscribe.SubscribeListener;

class AlbumSubscribeCallback implements SubscribeListener {
    final SubscribeAlbumAdapter adapter;

    AlbumSubscribeCallback(SubscribeAlbumAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSubscribed(Album album) {
        this.adapter.fragment.onAlbumRemoved(album);
        if (adapter.fragment.handler != null) {
            adapter.fragment.handler.sendMessage(adapter.fragment.handler.obtainMessage(0));
        }
    }
}
