/*
 * Fragment that lists a search's album results as programs and loads further pages as the user
 * scrolls. setResults supplies the first page, the counts and the keyword before the view exists;
 * onViewCreated resets ProgramResultAdapter to an empty list and shows that page. If the page is
 * shorter than SearchMainResultFragment.getAlbumCount(), reaching the last row runs
 * onLastItemVisible, which advances pageIndex and requests 10 more albums with a
 * ProgramSearchCallback. That callback appends the albums through showMoreItems or, on error,
 * calls revertPageIndex, and loadingMore keeps only one request in flight at a time.
 */
package com.baidu.music.lebo.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.SearchResultCount;
import com.baidu.music.lebo.common.widget.EmptyView;
import com.baidu.music.lebo.ui.BaseFragment;
import com.baidu.music.lebo.ui.view.FootView;
import com.baidu.music.lebo.ui.view.toast.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SearchResultProgramFragment extends BaseFragment implements
        OnItemClickListener, OnLastItemVisibleListener {

    /**
     * Package-private so ProgramSearchCallback can log it; set to 1 for the page from setResults.
     */
    int pageIndex = 0;
    private String keyword = null;
    PullToRefreshListView listView = null;
    private ListView innerListView = null;
    private FootView footView;
    private ProgramResultAdapter adapter = null;
    private List<Album> items = null;
    private SearchResultCount resultCount = null;
    private ItemClickListener itemClickListener = null;// 点击选项监听
    private boolean autoLoad = true;
    /**
     * Set when a request is sent. showItems and revertPageIndex clear it, so an error or an empty
     * page also re-enables loading.
     */
    private boolean loadingMore = false;

    public SearchResultProgramFragment() {
        super();
    }

    // Lets the search callback pass a loaded page to the private showItems
    static void showMoreItems(SearchResultProgramFragment fragment, List list) {
        fragment.showItems(list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_search_result_program,
                container, false);

        listView = (PullToRefreshListView) contentView
                .findViewById(R.id.search_result_list_program);
        // Pull gestures stay off; more pages come only from the last-item listener.
        listView.setMode(Mode.DISABLED);
        innerListView = listView.getRefreshableView();
        innerListView.setOnItemClickListener(this);
        EmptyView emptyView = (EmptyView) contentView
                .findViewById(R.id.empty_view);
        emptyView.setString(appContext.getResources().getString(
                R.string.lebo_status_search_program_empty));
        innerListView.setEmptyView(emptyView);

        adapter = new ProgramResultAdapter(this);
        innerListView.setAdapter(adapter);

        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadFirstPage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view needs its own footer, so showItems must not find the old one still set.
        footView = null;
    }

    /**
     * Must be called before onViewCreated, which reads these values; later calls take effect only
     * when the view is created again.
     */
    public void setResults(List<Album> items, SearchResultCount resultCount,
            String keyword) {
        this.items = items;
        this.resultCount = resultCount;
        this.keyword = keyword;
    }

    private void loadFirstPage() {
        pageIndex = 1;
        if (adapter == null) {
            adapter = new ProgramResultAdapter(this);
            innerListView.setAdapter(adapter);
        }
        // The fresh ArrayList becomes the adapter's list, so appendItems adds pages into it and
        // never into the list from setResults.
        List<Album> beginDatas = new ArrayList<Album>();
        adapter.setItems(beginDatas);
        showItems(items);
        adapter.notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Album album = (Album) parent.getAdapter().getItem(position);
        if (itemClickListener != null) {
            itemClickListener.onAlbumSelected(album);
        }
    }

    /**
     * Example: a first page of 10 albums out of 35 adds the footer, sets the last-item listener
     * and shows 10 rows; a page 2 of 10 more shows 20 rows. An empty page hides the footer and
     * ends refresh. When the first page had items, it also shows the "no more content" toast and
     * steps pageIndex back.
     */
    private void showItems(List<Album> showItems) {
        loadingMore = false;
        if (showItems != null && showItems.size() > 0) {
            // 10 is the page size requested in onLastItemVisible; only one footer is added per
            // created view.
            if (showItems.size() >= 10) {
                listView.setMode(Mode.DISABLED);
                if (footView == null) {
                    footView = new FootView(appContext);
                    footView.setLoadingText(appContext
                            .getString(R.string.loading_content));
                    footView.setLoadState();
                    footView.setOnClickListener(new SearchProgramScrollToTopListener(
                            this));
                    listView.getRefreshableView().addFooterView(footView);
                }
            }
            // Compares this page's size with the album total, so a first page that already holds
            // every album never turns paging on.
            if (showItems.size() < SearchMainResultFragment.getAlbumCount()) {
                listView.setOnLastItemVisibleListener(this);
                LeboLogger.debug("SearchResultProgramFragment",
                        "setOnLastItemVisibleListener -> pageIndex = "
                                + pageIndex);
            }
            adapter.appendItems(showItems);
        } else {
            if (footView != null) {
                footView.setGone();
            }
            // An empty first page skips the toast and the rollback, leaving only the empty view.
            if (items != null && items.size() != 0) {
                ToastUtils.showShortText(getString(R.string.lebo_no_more_content));
                revertPageIndex();
            }
            listView.onRefreshComplete();
            listView.setMode(Mode.DISABLED);
        }
    }

    @Override
    public void onLastItemVisible() {
        // Ignores repeated last-row events while a request is pending.
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        pageIndex++;
        // Network requests are always for page 2 or later: from 0, the increment gives 1 and this
        // line raises it to 2.
        pageIndex = pageIndex > 1 ? pageIndex : 2;
        LeboLogger.debug("SearchResultProgramFragment", "onLastItemVisible -> pageIndex = " + pageIndex);
        StringBuilder includes = new StringBuilder("");
        includes.append("album.baseinfo,album.pic,album.artist.baseinfo");
        ApiRequests.search(keyword, pageIndex, 10,
                includes.toString(), new ProgramSearchCallback(this));
    }

    /**
     * Undoes one step of onLastItemVisible after an error or an empty page, keeping the floor of
     * 1. Example: 4 becomes 3, and 2 becomes 1.
     */
    final void revertPageIndex() {
        loadingMore = false;
        pageIndex--;
        pageIndex = pageIndex > 0 ? pageIndex : 1;
    }
}
