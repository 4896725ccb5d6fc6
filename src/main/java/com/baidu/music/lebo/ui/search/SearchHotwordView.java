/*
 * Lists hot-search albums through a SearchHotwordAdapter built with this view. Tapping a row first
 * goes back through LeboMain's back handling and then opens that album's program detail page with
 * PlayLauncher. setData replaces the album list and asks the adapter to refresh.
 */
package com.baidu.music.lebo.ui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.Albums;
import com.baidu.music.lebo.ui.LeboMain;
import com.baidu.music.lebo.ui.PlayLauncher;

import java.util.List;

/**
 * 搜索热词 view
 */
public class SearchHotwordView extends RelativeLayout implements AdapterView.OnItemClickListener {
    private Context mContext = null;
    LayoutInflater mInflater = null;
    private ListView mListView = null;
    private SearchHotwordAdapter mAdpater = null;
    /**
     * Null until setData is called. onItemClick indexes into it by row position.
     */
    List<Album> mListData = null;

    private ItemClickListener mListner = null;

    public SearchHotwordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initViews();
    }

    public SearchHotwordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    public SearchHotwordView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    private void initViews() {
        mInflater = LayoutInflater.from(mContext);
        mInflater.inflate(R.layout.view_search_hotword, this, true);
        mListView = (ListView) findViewById(R.id.search_hotword_list);
        mAdpater = new SearchHotwordAdapter(this);
        // The adapter is attached once here. Later data changes only notify it and do not reset
        // it.
        mListView.setAdapter(mAdpater);
        mListView.setOnItemClickListener(this);
    }


    /**
     * 设置item单击事件监听器
     */
    public void setOnSearchItemClickListner(ItemClickListener listner) {
        mListner = listner;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Runs the back action first, then opens the detail fragment with the album id as a
        // string. The position indexes mListData directly, so setData must already have been
        // called and row order must match the list.
        LeboMain.getInstance().onBackPressed();
        PlayLauncher.showProgramDetailFragment(String.valueOf(mListData.get(position).id), false, null, "", 2);
    }


    /**
     * Holds the given Albums object itself as the list, with no copy, then notifies the adapter so
     * the rows redraw from it.
     */
    public void setData(Albums list) {
        mListData = list;
        mAdpater.notifyDataSetChanged();
    }



}
