package com.baidu.music.lebo.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * First-use guide shown over the main screen: a pager of guide pages. Clicking the first page's
 * image hides the guide.
 */
public class UserGuideFragment extends Fragment {

    /**
     * Used by the pager adapter to inflate each page.
     */
    LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        ViewPager pager = new ViewPager(inflater.getContext());
        pager.setAdapter(new UserGuidePagerAdapter(this));
        return pager;
    }
}
