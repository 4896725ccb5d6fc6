/*
 * Feeds fragment.albums into a list. It reads the fragment's list on every call, so the count and
 * rows follow whatever CategoryDetailAlbumsCallback stores there. Row views are AlbumItemHolder
 * roots, reused through their view tag.
 */
package com.baidu.music.lebo.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.music.lebo.api.model.Album;

public class CategoryDetailAdapter extends BaseAdapter {
	final CategoryDetailFragment fragment;

	public CategoryDetailAdapter(CategoryDetailFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}

	private Context context;

	@Override
	public int getCount() {

		return fragment.albums.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumItemHolder holder = null;
		// A recycled convertView carries its AlbumItemHolder as its tag (set in initViews), so
		// only new rows inflate a layout; every row is then rebound to the album at this position.
		if (null == convertView) {
			holder = new AlbumItemHolder(fragment, context);
			convertView = holder.getRootView();
		} else {
			holder = (AlbumItemHolder) convertView.getTag();
		}
		final Album album = fragment.albums.get(position);
		holder.bindData(album);
		return convertView;
	}
}
