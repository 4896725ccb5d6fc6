/*
 * Lists albums for the listTypeId argument in pages of 50, under a title taken from the listType
 * argument or a default hot-rank title. No request starts in onCreateView; loadAlbums runs from
 * the base class's loadData hook and again from onLastItemVisible, which the loadingMore flag
 * guards. Each non-empty reply is appended to the adapter and advances page by 50. A load-more
 * footer is added once more items are left. A failure on the first page goes to the status
 * container; later failures hide the footer and show a toast.
 */
package com.baidu.music.lebo.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.baidu.music.lebo.ui.adapter.HotProgramAdapter;
import com.baidu.music.lebo.ui.view.FootView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;

import java.util.List;

public class NewHotRankListFragment extends AbstractSlidingBackFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, DataCallback, OnLastItemVisibleListener {

    private ListView listView;

    private TextView titleView;
    private HotProgramAdapter albumAdapter;
    private LoadStatusContainer loadStatusContainer;
    private Job requestTask;
    ListView rankListView;
    private ImageView searchButton;

    private String listType;
    private String listTypeId;

    /**
     * page is sent with a page size of 50 and grows by 50 per non-empty reply, taking values 1,
     * 51, 101…; showAlbums compares page - 1 with totalNum.
     */
    private int page = 1;
    private FootView footView = null;
    private boolean hasMore = true;
    private int pageOffset = 0;        
    private int lastPosition = 0;
    private boolean loadingMore = false;
    
    boolean hasData;

    @Override
    public void onDateGet(BaseModel baseModel) {
        showAlbums((AlbumsResult) baseModel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_rank_detail, container, false);

        // The arguments must be present and listType must not be null, since its length is read
        // below.
        listType = getArguments().getString("listType");
        listTypeId = getArguments().getString("listTypeId");
        titleView = (TextView) contentView.findViewById(R.id.back);
        // An empty listType falls back to the hot-rank title string.
        if (listType.length() < 1) {
            titleView.setText(appContext.getResources().getString(R.string.lebo_hot_rank));
        } else {
            titleView.setText(listType);
        }
        searchButton = (ImageView) contentView.findViewById(R.id.search);
        searchButton.setOnClickListener(this);

        rankListView = (ListView) contentView.findViewById(R.id.rank_list);
        listView = rankListView;
        listView.setSelector(R.drawable.bg_program_list_hover);
        listView.setBackgroundColor(appContext.getResources().getColor(R.color.color_white));
        albumAdapter = new HotProgramAdapter(getActivity());
        albumAdapter.statInfo.setFromContext(statTracker.getFromContext());
        albumAdapter.statInfo.setPageId(statTracker.getPageId());
        listView.setAdapter(albumAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new ScrollListener(this));

        loadStatusContainer = (LoadStatusContainer) contentView.findViewById(R.id.loadstatus);
        loadStatusContainer.setOnRetryListener(new RetryListener(this));
        // No request starts here; loading begins in loadData() or onLastItemVisible().
        return contentView;
    }

    @Override
    protected void loadData() {
        loadAlbums();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (requestTask != null) {
            requestTask = null;
        }
        listView = null;
        titleView = null;
        albumAdapter = null;
        rankListView = null;
        // Resetting page and footView makes a recreated view load from the first page again and
        // add a new footer.
        page = 1;
        footView = null;
    }

    final void loadAlbums() {

        // The first page uses the container's loading state; later pages show the footer instead,
        // if one exists.
        if (page == 1) {
            loadStatusContainer.onLoadding();
        }
        if (footView != null) {
            footView.setVisiable();
        }

        StringBuilder addition = new StringBuilder("");
        addition.append("album.baseinfo").append(",");
        addition.append("album.pic").append(",");
        addition.append("album.statistics").append(",");
        addition.append("album.tag").append(",");
        addition.append("album.lastest_song").append(",");
        // Each request asks for 50 albums starting at page, with the same comma-joined field list
        // that ends in a comma.
        requestTask = ApiRequests.getArtistAlbums(listTypeId, page, 50, addition.toString(), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                // Search opens only when the network is available; otherwise a no-network toast is
                // shown.
                if (NetworkUtils.isNetworkAvailable(appContext)) {
                    PlayLauncher.openSearchInputAnimated(null, false, statTracker.getPagePath());
                } else {
                    showToast(getString(R.string.error_no_network));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int error_code, String message) {
        if (viewCreated == false) {
            return;
        }
        // A first-page failure replaces the content with the container's error state; later
        // failures hide the footer and show a toast.
        if (page == 1) {
            loadStatusContainer.onError(message);
        } else {
            if (footView != null) {
                footView.setGone();
            }
            Toast.makeText(appContext, getResources().getString(R.string.error_no_network), Toast.LENGTH_SHORT).show();
        }
        // Clearing the flag lets onLastItemVisible start another load.
        loadingMore = false;
    }

    public void showAlbums(AlbumsResult albumsResult) {
        if (viewCreated == false) {
            return;
        }

        loadStatusContainer.onSuccess();
        List<Album> albums = albumsResult.albums;
        // Albums are appended, never replaced, and the list is notified after each batch.
        if ((albums != null) && (albums.size() > 0)) {
            albumAdapter.addAlbums(albums);
            albumAdapter.notifyDataSetChanged();
            page += 50;
            // add the load-more footer once more items are available
            if (page - 1 < albumsResult.totalNum && footView == null) {
                footView = new FootView(appContext);
                footView.setLoadingText(appContext.getString(R.string.loading_content));
                footView.setLoadState();
                footView.setOnClickListener(new FootClickListener(this));
                rankListView.addFooterView(footView);
            }

        } else {

            // An empty first page shows the empty-content toast; an empty later page hides the
            // footer and shows the no-more-content toast, but only when a footer exists.
            if (page == 1) {
                Toast.makeText(appContext, getResources().getString(R.string.lebo_empty_content), Toast.LENGTH_SHORT).show();
            } else {
                if (footView != null) {
                    footView.setGone();
                    Toast.makeText(appContext, getResources().getString(R.string.lebo_no_more_content), Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Clearing the flag lets the next onLastItemVisible start the following page.
        loadingMore = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            Toast.makeText(appContext, appContext.getResources().getString(R.string.error_no_network), Toast.LENGTH_SHORT).show();
        } else {
            // The row is cast to Album, and its id is passed as a string to open the program
            // detail.
            PlayLauncher.showProgramDetailFragment((((Album) parent.getAdapter().getItem(position)).id) + "", false, this.getClass().getSimpleName(), statTracker.getPagePath(), statTracker.getFromSource());
        }
    }

    @Override
    public void onLastItemVisible() {
        // The flag stops a second request from starting while one is still in progress.
        if (!loadingMore) {
            loadingMore = true;
            loadAlbums();
        }
    }
}
