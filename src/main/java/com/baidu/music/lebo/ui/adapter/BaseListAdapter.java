package com.baidu.music.lebo.ui.adapter;

import android.widget.BaseAdapter;

import com.baidu.music.lebo.logic.stats.model.StatEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表adapter的基类：持有一组数据和列表所在页面的统计信息。
 */
public abstract class BaseListAdapter extends BaseAdapter {

	/** Where the list is shown; click and play statistics read it. */
	public StatEvent statInfo = new StatEvent();

	protected List<Object> items = new ArrayList<Object>();

	/** Replaces the shown items and redraws the list. */
	public void setItems(List<?> list) {
		items = new ArrayList<Object>();
		if (list != null) {
			items.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position >= 0 && position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
