/*
 * Shows one list that holds either saved search records or suggestion results. Switching modes
 * changes the adapter, the empty-state text and the footer. setSearchHistoryList enters history
 * mode with SearchHistoryAdapter and a footer that holds the clear-history button.
 * setSugSearchResult enters suggestion mode with a SearchHistoryAdapter2 created on first use, and
 * removes the footer. mIsHistory records the mode, so onItemClick knows which adapter to read and
 * which ItemClickListener callback to fire.
 */
package com.baidu.music.lebo.ui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.SugSearchResultData;
import com.baidu.music.lebo.logic.search.SearchRecord;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索历史 view
 */
public class SearchHistoryView extends RelativeLayout implements AdapterView.OnItemClickListener {
    Context mContext = null;
    LayoutInflater mInflater = null;
    private ListView mListView = null;
    // 历史数据为空
    private TextView mEmptyTextView = null;

    private SearchHistoryAdapter mAdapter = null;
    private SearchHistoryAdapter2 mSugAdapter = null;
    private Button mClearHistoryBtn = null;

    /**
     * Inflated once with no parent. Its button is reachable through getClearHistoryButton even
     * before the footer is attached.
     */
    private View mFooterView = null;
    private List<SearchRecord> mSearchHistoryList = null;
    private List<SearchRecord> mInstantResultList = null;

    private ItemClickListener mListner = null;

    /**
     * True while the history adapter is on the list. Both setters set it, and onItemClick reads
     * it.
     */
    private boolean mIsHistory = true;

    public SearchHistoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initViews();
    }

    public SearchHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    public SearchHistoryView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    private void initViews() {
        mInflater = LayoutInflater.from(mContext);
        mInflater.inflate(R.layout.view_search_history, this, true);
        mListView = (ListView) findViewById(R.id.search_result_instant_list);
        mEmptyTextView = (TextView) findViewById(R.id.search_history_empty);
        // The list shows this text whenever the current adapter has no rows; each mode sets its
        // own wording.
        mListView.setEmptyView(mEmptyTextView);
        mAdapter = new SearchHistoryAdapter(this);
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.view_search_history_footer, null);
        mListView.setOnItemClickListener(this);
        mClearHistoryBtn = (Button) mFooterView.findViewById(R.id.search_clear_history);
    }

    /**
     * The button belongs to the footer, which is only on the list in history mode.
     */
    public Button getClearHistoryButton() {
        return mClearHistoryBtn;
    }

    /**
     * 设置历史数据
     */
    public void setSearchHistoryList(List<SearchRecord> lis) {
        mIsHistory = true;
        mEmptyTextView.setText(R.string.search_no_history);
        mSearchHistoryList = lis;
        if (mAdapter != null) {
            mAdapter.setRecords(mSearchHistoryList);
            // The footer is added before setAdapter because older Android versions require
            // addFooterView to come first.
            mListView.addFooterView(mFooterView, null, true);
            mListView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setSugSearchResult(SugSearchResultData data) {
        mIsHistory = false;
        mEmptyTextView.setText(R.string.search_result_empty);
        // Created on first use and reused for every later suggestion result.
        if (mSugAdapter == null) {
            mSugAdapter = new SearchHistoryAdapter2(this);
        }
        mSugAdapter.setData(data);
        // removeFooterView returns false and does nothing if the footer is not attached.
        mListView.removeFooterView(mFooterView);
        mListView.setAdapter(mSugAdapter);
        mSugAdapter.notifyDataSetChanged();
    }

    /**
     * 设置item单击事件监听器
     */
    public void setOnSearchItemClickListner(ItemClickListener listner) {
        mListner = listner;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any exception from the lookup or the casts, such as a position outside the adapter's
        // range, is printed and the click is ignored.
        try {
            if (mListner != null) {
                if (mIsHistory) {
                    // No header views are added, so the list position maps straight to the adapter
                    // position.
                    SearchRecord rec = (SearchRecord) mAdapter.getItem(position);
                    mListner.onRecordSelected(rec);
                } else {
                    Serializable item = (Serializable) mSugAdapter.getItem(position);
                    // Suggested tracks go through playTrack to onSugTrackSelected. Every other
                    // suggestion item goes to onItemSelected.
                    if (item instanceof SugSearchResultData.SugResultTrack) {
                        playTrack((SugSearchResultData.SugResultTrack) item);
                    } else {
                        mListner.onItemSelected(item);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playTrack(SugSearchResultData.SugResultTrack track) {
        if (mListner != null) {
            mListner.onSugTrackSelected(track);
        }
    }

}
