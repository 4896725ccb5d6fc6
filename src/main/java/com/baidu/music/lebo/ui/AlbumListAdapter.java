/*
 * Supplies album rows for the subscription list fragment, building a subscribe item view per row
 * or reusing a recycled one. Each bound row gets an unsubscribe callback that reports changes back
 * to the same fragment.
 */
package com.baidu.music.lebo.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.ui.view.subscribe.SubscribeItemView;

import java.util.ArrayList;
import java.util.List;

class AlbumListAdapter extends BaseAdapter {
    final SubscribeFragmentBKEnd fragment;
    List<Album> albums = new ArrayList<Album>();

    AlbumListAdapter(SubscribeFragmentBKEnd fragment) {
        this.fragment = fragment;
    }

    /**
     * Copies the contents into the adapter's own list, so later changes to aList do not reach it;
     * this method does not call notifyDataSetChanged.
     */
    public void setAlbums(List<Album> aList) {
        albums.clear();
        albums.addAll(aList);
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
    public long getItemId(int index) {
        // Ids are positions, so an id does not stay with an album when the list changes.
        return index;
    }

    @Override
    public View getView(int dataIndex, View reuseView, ViewGroup parent) {
        View v = reuseView;
        // Every row this adapter builds is a SubscribeItemView, which the cast below relies on for
        // recycled views.
        if (reuseView == null) {
            v = new SubscribeItemView(this.fragment.appContext);
        }
        Album album = (Album) getItem(dataIndex);
        SubscribeItemView iv = (SubscribeItemView) v;
        // A new callback is set on every bind, including on recycled views.
        iv.setOnSubscribeCallback(new AlbumUnsubscribeCallback(this));
        iv.setData(album, true, album.showSubscribeHeader);
        return v;
    }
}
