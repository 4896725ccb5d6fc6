/*
 * Fragment that lists a search's artist results and loads further pages as the user scrolls.
 * setResults supplies the first page, the counts and the keyword before the view exists, and
 * onViewCreated shows that page. When the page is shorter than
 * SearchMainResultFragment.getDjCount(), reaching the last row runs onLastItemVisible, which
 * requests the next page of 10 through ApiRequests.search with a SearchDjResultCallback. pageIndex
 * moves forward before each request and back in revertPageIndex, while loadingMore blocks new
 * requests until showItems or revertPageIndex clears it.
 */
package com.baidu.music.lebo.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.Artist;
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

public class SearchResultDjFragment extends BaseFragment implements
        OnItemClickListener, OnLastItemVisibleListener {

    /**
     * loadFirstPage sets this to 1 for the page from setResults, so network pages start at 2.
     */
    private int pageIndex = 0;
    private String keyword = null;
    PullToRefreshListView listView = null;
    private ListView innerListView = null;
    private SearchDjAdapter adapter = null;
    private List<Artist> items = null;
    private SearchResultCount resultCount = null;
    private FootView footView;
    private ItemClickListener itemClickListener = null;// 点击选项监听
    private boolean autoLoad = true;
    /**
     * Set when a next-page request is sent; cleared by showItems and revertPageIndex.
     */
    private boolean loadingMore = false;

    public SearchResultDjFragment() {
        super();
    }

    // Lets the search callback pass a loaded page to the private showItems
    static void showMoreItems(SearchResultDjFragment fragment, List list) {
        fragment.showItems(list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_search_result_dj,
                container, false);

        listView = (PullToRefreshListView) contentView
                .findViewById(R.id.search_result_list_dj);
        // Pull gestures stay off; only the last-item listener loads more pages.
        listView.setMode(Mode.DISABLED);
        innerListView = listView.getRefreshableView();
        innerListView.setOnItemClickListener(this);
        EmptyView emptyView = (EmptyView) contentView
                .findViewById(R.id.empty_view);
        emptyView.setString(appContext.getResources().getString(
                R.string.lebo_status_search_program_empty));
        // The ListView shows this view in place of rows whenever the adapter is empty.
        innerListView.setEmptyView(emptyView);

        adapter = new SearchDjAdapter(this);
        innerListView.setAdapter(adapter);

        return contentView;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        try {
            loadFirstPage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Forgetting the footer lets showItems add a new one to the next created list rather than
        // reuse the one on the destroyed list.
        footView = null;
    }

    /**
     * Must be called before onViewCreated, which reads these values; later calls change nothing on
     * screen until the view is created again.
     */
    public void setResults(List<Artist> items, SearchResultCount resultCount,
            String keyword) {
        this.items = items;
        this.resultCount = resultCount;
        this.keyword = keyword;
    }

    private void loadFirstPage() {
        pageIndex = 1;
        if (adapter == null) {
            adapter = new SearchDjAdapter(this);
            innerListView.setAdapter(adapter);
        }
        // An empty starting list means the first page goes through the same append path as later
        // pages.
        List<Artist> beginDatas = new ArrayList<Artist>();
        adapter.setArtists(beginDatas);
        showItems(items);
        adapter.notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Artist artist = (Artist) parent.getAdapter().getItem(position);
        if (itemClickListener != null) {
            itemClickListener.onArtistSelected(artist);
        }
    }

    /**
     * A non-empty page is appended. An empty or null page hides the footer, ends refresh and turns
     * pull modes off. The "no more content" toast and the page rollback happen only if the first
     * page from setResults had items, so an empty search shows just the empty view.
     */
    void showItems(List<Artist> showItems) {
        loadingMore = false;
        if (showItems != null && showItems.size() > 0) {
            // A page of at least the requested 10 adds one footer, whose click scrolls the list
            // back to the top.
            if (showItems.size() >= 10) {
                listView.setMode(Mode.DISABLED);
                if (footView == null) {
                    footView = new FootView(appContext);
                    footView.setLoadingText(appContext
                            .getString(R.string.loading_content));
                    footView.setLoadState();
                    footView.setOnClickListener(new SearchDjScrollToTopListener(
                            this));
                    listView.getRefreshableView().addFooterView(footView);

                }
            }
            // Compares this page's size, not the running total, with the total artist count.
            // Example: a total of 25 and a page of 10 gives 10 < 25, so the listener is set; a
            // result of 8 out of 8 never enables paging.
            if (showItems.size() < SearchMainResultFragment.getDjCount()) {
                listView.setOnLastItemVisibleListener(this);
            }
            adapter.appendArtists(showItems);
        } else {
            if (footView != null) {
                footView.setGone();
            }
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
        // Drops repeated last-row events while a request is pending.
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        pageIndex++;
        // Keeps requests at page 2 or later: from 0, the increment gives 1 and this line raises it
        // to 2.
        pageIndex = pageIndex > 1 ? pageIndex : 2;
        StringBuilder includes = new StringBuilder("");
        includes.append("artist.baseinfo,artist.pic");
        ApiRequests.search(keyword, pageIndex, 10,
                includes.toString(), new SearchDjResultCallback(this));
    }

    /**
     * Undoes one step of onLastItemVisible after an error or an empty page, never going below
     * page 1. Example: 4 becomes 3, and 2 becomes 1.
     */
    final void revertPageIndex() {
        loadingMore = false;
        pageIndex--;
        pageIndex = pageIndex > 0 ? pageIndex : 1;
    }
}
