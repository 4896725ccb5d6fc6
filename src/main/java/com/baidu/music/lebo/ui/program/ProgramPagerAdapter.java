/*
 * PagerAdapter over a list of BaseTabView pages. Each page's view is added to the ViewPager when
 * it is needed and is also returned as that page's key.
 */
package com.baidu.music.lebo.ui.program;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.baidu.music.lebo.ui.BaseTabView;

import java.util.List;

/**
 * 节目页面Adapter
 * 
 */
public class ProgramPagerAdapter extends PagerAdapter {

    final ProgramDetailFragment fragment;

    /**
     * Held by reference, so getCount follows later changes to the caller's list. Entries are read
     * as BaseTabView even though the constructor accepts a raw List.
     */
    private List<BaseTabView> pages = null;


    public ProgramPagerAdapter(ProgramDetailFragment f, List pages) {
        fragment = f;
        this.pages = pages;
    }


    @Override
    public void destroyItem(View container, int position, Object object) {
        ViewPager mViewPager = (ViewPager) container;
        // position indexes pages directly, so it must be within the size of the list.
        mViewPager.removeView(pages.get(position).view);
    }


    @Override
    public int getCount() {
        return pages.size();
    }


    @Override
    public Object instantiateItem(View container, int position) {

        ViewPager mViewPager = (ViewPager) container;
        mViewPager.addView(pages.get(position).view);
        // Returning the view itself as the key lets isViewFromObject match pages by identity.
        return pages.get(position).view;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
