/*
 * Feeds albums to a list as SubscribeItemView rows. Each bound row gets a callback that routes its
 * subscribe events back through the owning list view's callback. setAlbums replaces the whole
 * album list.
 */
package com.baidu.music.lebo.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.ui.view.subscribe.SubscribeItemView;

import java.util.ArrayList;
import java.util.List;

class RecommendAdapter extends BaseAdapter {

	final RecommendListView listView;
	List<Album> albums = new ArrayList<Album>();
	
	RecommendAdapter(RecommendListView v) {
		listView = v;		
	}

	public void setAlbums(List<Album> albums) {
		// The list is cleared first, so a null argument empties the adapter and then throws from
		// addAll. No change notification is sent here.
		this.albums.clear();
		this.albums.addAll(albums);
	}

	@Override
	public int getCount() {
		return albums.size();
	}

	@Override
	public Object getItem(int position) {
		return albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so ids shift whenever setAlbums reorders the list.
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		View convertView = v;
		
		// Recycled rows are reused as they are; a new row is built only when none is passed in.
		if (convertView == null) {
			convertView = new SubscribeItemView(listView.mContext);
		}
		
		Album album = (Album) getItem(position);		
		SubscribeItemView item = (SubscribeItemView) convertView;
		// A callback is attached on every bind, recycled rows included.
		item.setOnSubscribeCallback(new AlbumSubscribeCallback(this));		
		item.setData(album, true, album.showSubscribeHeader);
		
		return convertView;
	}

}
