/*
 * Forwards a subscribe change from a row of the album list adapter to the fragment's
 * onAlbumChanged. It then posts message 0 to the fragment's handler when one exists.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.ui.view.subscribe.SubscribeListener;

class AlbumUnsubscribeCallback implements SubscribeListener {
    final AlbumListAdapter adapter;

    AlbumUnsubscribeCallback(AlbumListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSubscribed(Album album) {
        this.adapter.fragment.onAlbumChanged(album);
        if (adapter.fragment.handler != null) {
            adapter.fragment.handler.sendMessage(adapter.fragment.handler.obtainMessage(0));
        }
    }
}
