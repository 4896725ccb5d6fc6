/*
 * Pages through a list of BaseTabView objects, using each tab's view as the page. instantiateItem
 * adds that view to the pager and returns the view itself as the page key, so isViewFromObject can
 * compare by identity; destroyItem removes the view again.
 */
package com.baidu.music.lebo.ui.artist;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.baidu.music.lebo.ui.BaseTabView;

import java.util.List;

public class ArtistPagerAdapter extends PagerAdapter {
	final ArtistDetailFragment fragment;
	private List<BaseTabView> fragments = null;

	/**
	 * The raw list must hold only BaseTabView elements, or the casts in the page methods fail.
	 */
	public ArtistPagerAdapter(ArtistDetailFragment fragment, List fragments) {
		this.fragment = fragment;
		this.fragments = fragments;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {

		((ViewPager) container).removeView(fragments.get(position).view);
	}

	@Override
	public int getCount() {

		return fragments.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {

		((ViewPager) container).addView(fragments.get(position).view);

		return fragments.get(position).view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		return view == object;
	}

}
