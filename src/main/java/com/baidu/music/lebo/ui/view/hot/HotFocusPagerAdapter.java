/*
 * Feeds the focus ViewPager from HotFocusView.mPageViews, mapping each position onto that list by
 * modulo. A count set larger than the list therefore cycles the same views; for example, position
 * 7 with 3 views shows view 1.
 */
package com.baidu.music.lebo.ui.view.hot;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class HotFocusPagerAdapter extends PagerAdapter {
	private int count;
	final HotFocusView focusView;

	public HotFocusPagerAdapter(HotFocusView hotFocusView) {
		count = 0;
		focusView = hotFocusView;
	}

	public void setCount(int i) {
		count = i;
	}

	public void destroyItem(ViewGroup viewGroup, int position, Object object) {
		// Skipped when the list is empty, since a modulo by zero would throw.
		if (focusView.mPageViews.size() != 0) {
			int j = position % focusView.mPageViews.size();
			viewGroup.removeView(focusView.mPageViews.get(j));
		}
	}

	public Object instantiateItem(ViewGroup viewGroup, int position) {
		View view;
		try {
			int j = position % focusView.mPageViews.size();
			view = focusView.mPageViews.get(j);
			// The same view serves several positions, so it is detached before it is added again.
			if(view.getParent() != null)
				viewGroup.removeView(view);
			viewGroup.addView(view, 0);
		} catch (Exception exception) {
			exception.printStackTrace();
			view = null;
		}
		return view;
	}

	public int getCount() {
		return count;
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public int getItemPosition(Object object) {
		// 返回POSITION_NONE, 通知ViewPager重新创建View
		return android.support.v4.view.PagerAdapter.POSITION_NONE;
	}
}
