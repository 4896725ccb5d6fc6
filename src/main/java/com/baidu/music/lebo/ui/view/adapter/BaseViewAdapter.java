package com.baidu.music.lebo.ui.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

/**
 * 以列表adapter的方式提供页面的PagerAdapter：子类只实现getView和getCount，移出的页面视图被复用。
 */
public abstract class BaseViewAdapter extends PagerAdapter {

	private final LinkedList<View> recycled = new LinkedList<View>();

	/** Builds or rebinds the page at the position; convertView is a page that left the pager, or null. */
	public abstract View getView(int position, View convertView, ViewGroup parent);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = getView(position, recycled.poll(), container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		recycled.add(view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/** Pages are rebuilt on every data change. */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
