/*
 * Lists the albums for one hot word and pages through them 50 at a time. The base class calls
 * loadData, which asks the API for the first batch with this fragment as callback. Results arrive
 * in onDateGet, which hands them to showAlbums, and failures arrive in onError. Scrolling to the
 * last row calls onLastItemVisible, which requests the next batch; the loading flag stops a second
 * request from starting before the first answers. The page field also marks the first load: only
 * page 1 drives the full-screen load status, and later pages use the footer and toasts.
 */
package com.baidu.music.lebo.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.music.common.task.Job;
import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.AlbumsResult;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.common.widget.AbstractSlidingBackFragment;
import com.baidu.music.lebo.common.widget.LoadStatusContainer;
import com.baidu.music.lebo.ui.adapter.ProgramAdapter;
import com.baidu.music.lebo.ui.view.FootView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class HotWordListFragment extends AbstractSlidingBackFragment implements
        OnClickListener, OnItemClickListener, DataCallback,
        OnLastItemVisibleListener {

    private ListView listView;
    private TextView titleView;
    PullToRefreshListView refreshList;
    private ProgramAdapter adapter;
    private Job request;
    private String hotWord;
    private String hotWordId;
    private String hotWordType;
    private FootView footView;

    /**
     * Starts at 1 and grows by 50 after each non-empty batch (1, 51, 101, ...), so a value of 1
     * means the first batch has not arrived yet.
     */
    private int page = 1;
    private LoadStatusContainer loadStatusContainer;
    private int counter = 0;
    /**
     * Cleared once the "no more content" toast has shown, so that toast appears at most once.
     */
    private boolean hasMore = true;

    /**
     * Set only by onLastItemVisible, and cleared when showAlbums or onError runs while the view is
     * still created.
     */
    private boolean loading = false;

    @Override
    public void onDateGet(BaseModel data) {
        // The cast throws ClassCastException if the callback ever delivers a model other than
        // AlbumsResult.
        showAlbums((AlbumsResult) data);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_hot_word, container,
                false);
        // If the "hotword" argument is missing, hotWord is null and the length check below throws.
        hotWord = getArguments().getString("hotword");
        hotWordId = getArguments().getString("hotword_id");
        hotWordType = getArguments().getString("hotword_type");
        titleView = (TextView) contentView.findViewById(R.id.back);

        // An empty hot word falls back to the generic hot-rank title string.
        if (hotWord.length() < 1) {
            titleView.setText(appContext.getResources().getString(R.string.lebo_hot_rank));
        } else {
            titleView.setText(hotWord);
        }

        refreshList = (PullToRefreshListView) contentView.findViewById(R.id.rank_list);
        // Pull gestures stay off, so paging comes only from the last-item callback registered
        // next.
        refreshList
                .setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
        refreshList.setOnLastItemVisibleListener(this);
        listView = refreshList.getRefreshableView();
        listView.setSelector(R.drawable.bg_program_list_hover);
        listView.setBackgroundColor(appContext.getResources().getColor(R.color.color_white));
        adapter = new ProgramAdapter(getActivity());
        adapter.setShowStatusOnly(false);
        // Copies this screen's stat context and page id into the adapter, so the rows it reports
        // carry the same values.
        adapter.statInfo.setFromContext(statTracker.getFromContext());
        adapter.statInfo.setPageId(statTracker.getPageId());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        this.loadStatusContainer = (LoadStatusContainer) contentView.findViewById(R.id.loadstatus);
        // On retry, the container calls back into this fragment through the listener to restart
        // the load.
        loadStatusContainer.setOnRetryListener(new HotWordRetryListener(this));

        return contentView;
    }

    @Override
    protected void loadData() {
        loadAlbums();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (request != null) {
            request = null;
        }
        listView = null;
        titleView = null;
        adapter = null;
        refreshList = null;
    }

    /**
     * Builds a comma-separated list of album field groups, which ends with a trailing comma. It
     * then requests 50 albums for the current page and keeps the returned job in request. Only the
     * first call shows the loading state in the status container.
     */
    final void loadAlbums() {
        if (page == 1) {
            loadStatusContainer.onLoadding();
        }
        StringBuilder stringBuilder = new StringBuilder("");
        stringBuilder.append("album.baseinfo").append(",");
        stringBuilder.append("album.pic").append(",");
        stringBuilder.append("album.statistics").append(",");
        stringBuilder.append("album.lastest_song").append(",");
        request = ApiRequests.getAlbumsList(hotWordId, hotWordType, page,
                50, stringBuilder.toString(), this);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Does nothing once the view is gone. A first-page failure shows the message in the status
     * container, which offers retry. A later-page failure hides the footer, shows a no-network
     * toast and ends the refresh state.
     */
    @Override
    public void onError(int errorCode, String msg) {
        if (viewCreated) {
            if (page == 1) {
                loadStatusContainer.onError(msg);
            } else {
                if (footView != null) {
                    footView.setGone();
                }

                Toast.makeText(appContext,
                        getResources().getString(R.string.error_no_network),
                        Toast.LENGTH_SHORT).show();
                refreshList.onRefreshComplete();
            }
            // Clearing the flag lets the next last-item callback try again.
            loading = false;
        }
    }

    /**
     * Runs only while the view exists. It always marks the status container successful, then
     * either appends the batch or reports that it is empty.
     */
    public void showAlbums(AlbumsResult result) {
        if (viewCreated) {
            loadStatusContainer.onSuccess();

            List<Album> rankSongs = result.albums;
            refreshList.onRefreshComplete();
            // For an empty or null batch on page 1, a toast says the list is empty. On a later
            // page, the footer is hidden if it exists; otherwise the "no more" toast is shown
            // once.
            if (rankSongs == null || rankSongs.size() <= 0) {
                if (page == 1) {
                    Toast.makeText(
                            appContext,
                            getResources().getString(
                                    R.string.lebo_empty_content),
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (footView != null) {
                        footView.setGone();
                    } else if (hasMore) {
                        Toast.makeText(
                                appContext,
                                getResources().getString(
                                        R.string.lebo_no_more_content),
                                Toast.LENGTH_SHORT).show();
                        hasMore = false;
                    }
                }
                refreshList
                        .setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
            } else {
                // Albums are appended rather than replaced, so each batch extends the list.
                for (Album data : rankSongs) {
                    adapter.addAlbum(data);
                }

                adapter.notifyDataSetChanged();
                page += 50;
                // Only a full batch of 50 adds the loading footer. The footer is created the first
                // time and reused after that, and a shorter batch adds none.
                if (rankSongs.size() >= 50) {
                    refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
                    if (footView == null) {
                        footView = new FootView(appContext);
                        footView.setLoadingText(appContext
                                .getString(R.string.loading_content));
                        footView.setLoadState();
                        // Tapping the footer goes through HotWordScrollToTopListener bound to this
                        // fragment.
                        footView.setOnClickListener(new HotWordScrollToTopListener(this));
                        refreshList.getRefreshableView().addFooterView(
                                footView);
                    }
                }
            }
            loading = false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Without network, the tap only shows a toast and opens nothing.
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            Toast.makeText(
                    appContext,
                    appContext.getResources().getString(
                            R.string.error_no_network), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // Looks up the album through the adapter the list itself uses, then opens its detail
        // screen with this class's simple name and the tracker's page path and source.
        Adapter adapter = parent.getAdapter();
        Album item = (Album) adapter.getItem(position);
        PlayLauncher.showProgramDetailFragment(item.id + "",
                false, getClass()
                        .getSimpleName(), statTracker.getPagePath(), statTracker.getFromSource());

    }

    @Override
    public void onLastItemVisible() {
        // Ignored while a request is in flight. Otherwise the footer, if any, shows its loading
        // state and the next batch is requested.
        if (!loading) {
            loading = true;
            if (footView != null) {
                footView.setVisiable();
            }
            loadAlbums();

        }
    }
}
