/*
 * Backs the subscription fragment's album list with subscribe item views and reuses recycled rows.
 * Each bound row gets a callback that removes the album from the fragment and then posts message 0
 * to the fragment's handler.
 */
package com.baidu.music.lebo.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.ui.view.subscribe.SubscribeItemView;

import java.util.ArrayList;
import java.util.List;

class SubscribeAlbumAdapter extends BaseAdapter {
    final SubscribeFragment fragment;
    List<Album> albums = new ArrayList<Album>();

    SubscribeAlbumAdapter(SubscribeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The result is previous followed by current, copied into this adapter's own list. For
     * example, 2 and 3 albums give 5 rows in that order. Neither list may be null, since addAll
     * rejects null.
     */
    public void replaceAlbums(List<Album> previous, List<Album> current) {
        albums.clear();
        albums.addAll(previous);
        albums.addAll(current);
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int index) {
        return albums.get(index);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id does not follow its album when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View v = view;
        if (v == null) {
            // Every row built here is a SubscribeItemView, which the cast below relies on for
            // recycled views.
            v = new SubscribeItemView(this.fragment.appContext);
        }
        Album album = (Album) getItem(position);
        SubscribeItemView subscribeItemView = (SubscribeItemView) v;
        subscribeItemView.setOnSubscribeCallback(new AlbumSubscribeCallback(this));
        subscribeItemView.setData(album, true, album.showSubscribeHeader);
        return v;
    }
}
