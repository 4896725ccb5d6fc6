/*
 * Adapter whose every item is itself a list adapter, each shown in its own inflated grid view row;
 * recycled rows are reused through a GridViewHolder tag.
 */
package com.baidu.music.lebo.ui.drive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.ui.adapter.BaseListAdapter;
import com.baidu.music.lebo.ui.view.adapter.BaseViewAdapter;

import java.util.List;

public class DriverGridAdapter<T> extends BaseViewAdapter {

	private List<T> items;
	private LayoutInflater inflater;

	public DriverGridAdapter(Context context, List<T> items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	/**
	 * Only appends; it does not notify observers of the change.
	 */
	public void addItem(T item) {
		items.add(item);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		GridViewHolder gridViewHolder;
		if (view == null) {
			view = inflater.inflate(R.layout.driver_grid_view, parent, false);
			gridViewHolder = new GridViewHolder(view);
			view.setTag(gridViewHolder);
		} else {
			gridViewHolder = (GridViewHolder) view.getTag();
		}
		// Each element of items must be a BaseListAdapter, or this cast fails.
		gridViewHolder.gridView.setAdapter((BaseListAdapter) items.get(position));
		return view;
	}

	@Override
	public int getCount() {
		return items.size();
	}
}
