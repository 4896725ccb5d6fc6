/*
 * Four-page fragment pager adapter for the main fragment. Only the page at the pager's current
 * item gets its real fragment from getFragmentAt, which is also stored in fragmentCache. Every
 * other page gets a new MainFakeFragment.
 */
package com.baidu.music.lebo.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MainPagerAdapter extends FragmentPagerAdapter {
	final MainFragment fragment;

	public MainPagerAdapter(MainFragment main, FragmentManager fm) {
		super(fm);
		fragment = main;
	}

	@Override
	public int getCount() {
		return 4;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment frag;
		// FragmentPagerAdapter calls getItem only when no fragment with the page's tag exists, so
		// a page first created off-screen keeps its MainFakeFragment while that tagged fragment
		// stays in the manager.
		if (fragment.mainPager.getCurrentItem() == position) {
			frag = fragment.getFragmentAt(position);
			// A null from getFragmentAt is returned as is and is not cached.
			if (frag != null) {
				fragment.fragmentCache.put(position, frag);
			}
		} else {
			frag = new MainFakeFragment();
		}
		return frag;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	/**
	 * The tag follows FragmentPagerAdapter's default "android:switcher:" + view id + ":" + item id
	 * naming, with the item id equal to the position, so this returns the fragment attached for
	 * that page or null.
	 */
	public Fragment findPageFragment(int position) {
		return fragment.getChildFragmentManager().findFragmentByTag(
				"android:switcher:"
						+ fragment.mainPager.getId() + ":" + position);
	}
}
