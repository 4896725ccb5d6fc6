/*
 * Builds the shared view for driving-mode paged grid fragments: a ViewPager backed by a
 * DriverGridAdapter over items, a title label and a load-status area on a black background.
 * Subclasses supply the layout and title, and fill items.
 */
package com.baidu.music.lebo.ui.drive;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.common.widget.DriverLoadStatusContainer;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;
import com.baidu.music.lebo.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for driving-mode paged grid fragments. onCreateView inflates layoutId and shows titleResId,
 * which a subclass assigns before its view is created.
 */
public class DriverBaseFragment<T> extends BaseFragment {
    private int pageIndex = 0;
    private int pageCount = 0;

    protected int layoutId;
    protected int titleResId;
    private ViewPager pager;
    private DriverGridAdapter<T> pagerAdapter;
    private TextView titleView;
    private DriverLoadStatusContainer loadStatusContainer;
    private ImageOptions imageOptions;

    /**
     * This list instance is passed to the pager adapter in onCreateView; reassigning the field
     * later would not reach an adapter built with the old list.
     */
    protected List<T> items = new ArrayList<T>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // layoutId must name a layout that contains main_pager, back and loadstatus, or the
        // lookups below return null and the calls on them throw.
        contentView = inflater.inflate(layoutId, container, false);

        pager = (ViewPager) contentView.findViewById(R.id.main_pager);
        pagerAdapter = new DriverGridAdapter<T>(appContext, items);
        pager.setAdapter(pagerAdapter);

        // Image options show program_default_squre for missing images and cache in memory and on
        // disk; they are rebuilt each time the view is created.
        imageOptions = (new ImageOptionsBuilder()).withEmptyResId(R.drawable.program_default_squre).withCacheInMemory(true).withCacheOnDisc(true).build();

        titleView = (TextView) contentView.findViewById(R.id.back);
        // titleResId is used as a string resource id; an unset 0 makes setText throw
        // Resources.NotFoundException.
        titleView.setText(titleResId);

        loadStatusContainer = (DriverLoadStatusContainer) contentView.findViewById(R.id.loadstatus);
        loadStatusContainer.setCustomBackgroundColor(getResources().getColor(R.color.color_pure_black));

        return contentView;
    }
}
