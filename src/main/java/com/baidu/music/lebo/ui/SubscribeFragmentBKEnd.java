/*
 * Shows the logged-in user's subscribed albums, which the server returns already ordered by
 * subscription time, and lets the user open one or unsubscribe from it. fetchAlbums requests a
 * page of up to 150 albums through ApiRequests.getSubscribes and hands the response to
 * SubscribeDataCallback. pageIndex moves forward when the last item becomes visible, and it goes
 * back to 1 on refresh or when login is required. sortSubscribedAlbums splits albums into two
 * groups by addCount and sets a header flag on the first album of each group, and updateAdapter
 * pushes a list into AlbumListAdapter. For the first page, buildRecommendAlbums builds local
 * recommendations from play history and downloads that are not already subscribed. A long click on
 * a subscribed row opens a one-item cancel menu, which unsubscribeSelected acts on.
 */
package com.baidu.music.lebo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.music.common.task.Job;
import com.baidu.music.common.utils.DisplayUtils;
import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.Picture;
import com.baidu.music.lebo.common.widget.LoadStatusContainer;
import com.baidu.music.lebo.common.widget.MoreMenuPopupWindow;
import com.baidu.music.lebo.common.widget.PopupMenuItem;
import com.baidu.music.lebo.logic.download.DownloadManager;
import com.baidu.music.lebo.logic.download.DownloadTask;
import com.baidu.music.lebo.logic.history.PlayHistory;
import com.baidu.music.lebo.logic.history.PlayHistoryDbHelper;
import com.baidu.music.lebo.logic.sapi.AccountManager;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.logic.stats.tracking.StatisticsUtil;
import com.baidu.music.lebo.ui.program.ProgramActionManager;
import com.baidu.music.lebo.ui.view.FootView;
import com.baidu.music.lebo.ui.view.RecommendListView;
import com.baidu.music.lebo.ui.view.download.DownloadedProgram;
import com.baidu.music.lebo.ui.view.uc.SubscribeUcUnitView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订阅列表，后端直接带订阅时间返回数据
 */
public class SubscribeFragmentBKEnd extends BaseFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, PullToRefreshBase.OnLastItemVisibleListener {
    ListView listView;
    AlbumListAdapter adapter;
    LoadStatusContainer loadStatusContainer;
    FootView footView;
    SubscribeUcUnitView subscribeUcView;
    RecommendListView recommendListView;
    // 当前请求页数
    int pageIndex = 1;
    /**
     * 1-based offset of the first album in the latest request, worked out from pageIndex in
     * fetchAlbums.
     */
    private int startIndex = 1;
    /**
     * Albums currently known to the fragment; getSubscribedIds locks on this list while it reads
     * it, and onItemClick replaces it with a re-sorted copy.
     */
    List<Album> albums = new ArrayList<Album>();
    private List<Album> localAlbums = new ArrayList<Album>();

    /**
     * Set when a row is opened and reset when the view is destroyed.
     */
    private boolean hasClickedItem = false;

    /**
     * Account uid read in onAttach; while it is empty, clicks store no update time.
     */
    private String userId = "";
    private SharedPreferences subscribePrefs;
    private SharedPreferences.Editor prefsEditor;
    private Job requestTask;
    boolean isLoadingMore;

    boolean canLoadMore = true;

    /**
     * Album and position picked by the latest long click, which unsubscribeSelected acts on.
     */
    Album selectedAlbum;
    private int selectedPosition;
    private MoreMenuPopupWindow popupMenu;

    private final long refreshIntervalMs = 10 * 60;
    Handler handler = new RefreshHandler(this);

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // Read only once here, so buildTimeKey keeps using the uid the account had when the
        // fragment was attached.
        userId = AccountManager.getInstance().getUid();

        // Private preference file holding, for each user and album, the update time seen when the
        // album was last opened.
        subscribePrefs = appContext.getSharedPreferences("subscribe_info", Context.MODE_PRIVATE);
        prefsEditor = subscribePrefs.edit();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_subscribe, container, false);

        listView = (ListView) contentView.findViewById(R.id.rss_detail_list);
        // This fragment implements OnLastItemVisibleListener, and its onLastItemVisible loads the
        // next page.
        listView.setOnScrollListener(new LastItemScrollListener(this));

        loadStatusContainer = (LoadStatusContainer) contentView.findViewById(R.id.loadstatus);
        loadStatusContainer.setEmptyLabel(getResString(R.string.lebo_status_rss_empty));
        // The retry action of the status container is handled by LoginCallback, which gets this
        // fragment.
        loadStatusContainer.setOnRetryListener(new LoginCallback(this));

        adapter = new AlbumListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Enable long-click menu
        listView.setOnItemLongClickListener(this);

        // 更多订阅推荐数据
        recommendListView = new RecommendListView(appContext);
        // Recommendation footer, added after the adapter is set; subscribe changes in it are
        // reported back through AlbumChangeCallback.
        recommendListView.setOnRecommendSubscribeCallback(new AlbumChangeCallback(this));
        listView.addFooterView(recommendListView);
        return contentView;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a login only the login-required state is shown, and no request is made.
        if (!isUserLoggedIn()) {
            showLoginRequired();
        } else {
            loadFirstPage();
        }
    }

    protected void loadFirstPage() {
        fetchAlbums(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hasClickedItem = false;
        listView = null;
        loadStatusContainer.onRelease();
        if (requestTask != null) {
            requestTask.cancel();
        }
    }

    /**
     * 获取订阅数据
     *
     * @param status 为3时不显示加载状态
     */
    void fetchAlbums(final int status) {
        // Does nothing until the view exists, because the status container and the listeners set
        // up in onCreateView are needed here.
        if (viewCreated) {
            if (!isUserLoggedIn()) {
                showLoginRequired();
                return;
            }

            LeboLogger.debug("UC", "fetchdata: " + status);
            // Status 3 is used for silent loads (paging and refresh), so the full loading
            // indicator does not cover rows already shown.
            if (status != 3) {
                loadStatusContainer.onLoadding();
            }

            // Cancels any request still pending before a new one starts.
            if (requestTask != null) {
                requestTask.cancel();
            }

            // Comma-separated list of album fields the server should include: base info, latest
            // song, end flag, picture and tag.
            StringBuilder fields = new StringBuilder("");
            fields.append("albumlist.album.baseinfo").append(",");
            fields.append("albumlist.album.lastest_song").append(",");
            fields.append("albumlist.album.album_end").append(",");
            fields.append("albumlist.album.pic").append(",");
            fields.append("albumlist.album.tag");

            String order = "subscribetime_desc";
            // pageIndex is 1-based; it is turned into a 0-based page and clamped so that a value
            // of 0 or below still requests the first page.
            int page = pageIndex - 1;
            page = page < 0 ? 0 : page;

            // Pages hold 150 albums: pageIndex 1 gives startIndex 1, and pageIndex 3 gives 1 + 2 *
            // 150 = 301.
            startIndex = 1 + page * 150;

            // The job is kept so that a later fetch or onDestroyView can cancel it.
            requestTask = ApiRequests.getSubscribes(startIndex, 150, fields.toString(), order, new SubscribeDataCallback(this));
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Guards against positions outside the adapter, for example when the footer view is
        // tapped.
        if (position < 0 || position >= parent.getAdapter().getCount()) {
            return;
        }

        MainFragment mainFragment = MainFragment.getInstance();
        if (mainFragment != null) {
            // Increments the click counter kept in the main fragment's start action, when that
            // fragment exists.
            mainFragment.getStartAction().wddyItemCount += 1;
        }

        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            showToast(getString(R.string.error_no_network));
            return;
        }

        final Album album = (Album) parent.getAdapter().getItem(position);

        // Stores the album's update time at the moment it was opened, under a per-user key, for
        // example "time-42-7" for uid 42 and album 7.
        if (userId.length() > 0) {
            try {
                // lastUpTime must be a base-10 number; a null or non-numeric value throws, the
                // exception is caught and printed, and nothing is stored.
                long updateTime = Long.parseLong(album.lastUpTime, 10);
                prefsEditor.putLong(buildTimeKey(album, "time-"), updateTime);
                prefsEditor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        hasClickedItem = true;

        // Opens the program detail page, passing the album id, the current page and a category id
        // resolved from the album tags.
        PlayLauncher.showProgramDetailFragment("" + album.id, true, getClass().getSimpleName(), PageContext.getCurrentPage(),
                StatisticsUtil.resolveCategoryId(SubscribeFragmentBKEnd.class, "null", "传递赋值", album.tags));

        // 置顶
        if (!album.isLocalRecommend) {
            // Server albums are re-sorted and rebound after a click; local recommendations leave
            // the list unchanged.
            albums = sortSubscribedAlbums(albums);
            updateAdapter(albums);
        }
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> adapterView, View view, final int position, final long itemId) {
        // Records the album and position that the cancel menu will act on.
        selectedAlbum = (Album) adapterView.getAdapter().getItem(position);
        selectedPosition = position;

        if (selectedAlbum != null) {
            LeboLogger.debug("SubscribeFragment", "position = " + selectedPosition + ", programName = " + selectedAlbum.title);

            // Local recommendations cannot be unsubscribed, so the selection is cleared and no
            // menu is shown, while the click still counts as handled.
            if (selectedAlbum.isLocalRecommend) {   // 本地推荐数据
                clearSelectedAlbum();
                return true;
            }
        }
        // The menu is sized from the row width and anchored to the row's content view when the row
        // has one, otherwise to the whole row.
        final int width = view.getWidth();
        showCancelMenu(width);
        View contentView = view.findViewById(R.id.subscribe_item_content);
        if (contentView != null) {
            view = contentView;
        }
        popupMenu.showSubscribeMenu(view);
        return true;
    }


    final void clearSelectedAlbum() {
        if (selectedAlbum != null) {
            selectedAlbum = null;
        }
    }

    final void unsubscribeSelected() {
        // Needs a network connection and a selection from a long click; otherwise nothing is
        // logged or sent.
        if (checkNetworkWithToast() && selectedAlbum != null) {
            // 收集取消收藏的播放统计
            StatisticsManager.getInstance(appContext).logPlayEvent(PlayServiceController.getInstance().getCurrentTrack().source,
                    StatisticsUtil.resolveCategoryId(SubscribeFragmentBKEnd.class, "click", "取消收藏", selectedAlbum.tags),
                    "2", "click_unsub",
                    "order",
                    PageContext.getPreviousPage(), PageContext.getCurrentPage(), "", selectedAlbum.id + "",
                    selectedAlbum.artistId + "");

            // Sends the unsubscribe for the selected album id; UnsubscribeCallback2 receives the
            // result.
            ProgramActionManager.getInstance().unsubscribeProgram(selectedAlbum.id + "", "",
                    "", new UnsubscribeCallback2(this));
        }
    }

    /**
     * Key format is prefix + uid + "-" + album id, for example "time-" + "42" + "-" + 7 gives
     * "time-42-7".
     */
    public String buildTimeKey(final Album album, final String prefStr) {
        return prefStr + userId + "-" + album.id;
    }

    /**
     * 获取第一页在指定位置显示的本地推荐数据
     */
    ArrayList<Album> getAlbumsForPage(final int pos) {
        ArrayList<Album> recommendAlbums = new ArrayList<Album>();
        // Recommendations are only mixed into the first page: position 0 gets header-style items
        // (type 4), positions 1 to 5 get type 5 items, and any other position or page gets an
        // empty list.
        if (1 == pageIndex) {
            if (pos == 0) { // 头部推荐数据
                recommendAlbums.addAll(buildRecommendAlbums(false));
            } else if (pos > 0 && pos <= 5) {
                recommendAlbums.addAll(buildRecommendAlbums(true));
            } else {
                recommendAlbums.clear();
            }
        }

        return recommendAlbums;
    }

    /**
     * 构建推荐数据，包括历史，下载
     */
    private ArrayList<Album> buildRecommendAlbums(final boolean isShowHeader) {
        // Fresh mutable list of subscribed ids; ids of the candidates accepted below are added to
        // it as well, so an album in both history and downloads is taken only once, from history.
        List<String> subscribedAlbumPids = getSubscribedIds();

        ArrayList<Album> temp = new ArrayList<Album>();

        // 本地历史数据
        ArrayList<Album> historyAlbums = new ArrayList<Album>();
        List<PlayHistory> historys = PlayHistoryDbHelper.getInstance().getAllHistory();
        if (historys != null && historys.size() != 0) {

            for (PlayHistory history : historys) {
                Album album = new Album();
                album.isLocalRecommend = true;
                // Program ids must be decimal numbers, because Long.parseLong throws for any other
                // text.
                album.id = Long.parseLong(history.getProgramId());
                album.title = history.getProgramName();
                album.lastUpTime = "" + history.getUpdateTime();

                // 头图数据
                ArrayList<Picture> pics = new ArrayList<Picture>();
                Picture picture = new Picture();
                picture.picHeight = 160;
                picture.picWidth = 160;
                picture.picUrl = history.getProgramImage();
                pics.add(picture);
                album.albumPics = pics;

                // Skips albums that are already subscribed or that were already taken from an
                // earlier entry.
                if (!subscribedAlbumPids.contains(album.id + "")) { // 过滤在订阅数据里面用历史和下载数据
                    subscribedAlbumPids.add(album.id + "");
                    if (isShowHeader) {
                        // The header type depends on whether the caller asked for the header-style
                        // variant: false gives 4 and true gives 5.
                        album.subscribeHeaderType = 5;
                    } else {
                        album.subscribeHeaderType = 4;
                    }
                    historyAlbums.add(album);
                }
            }
        }


        // 本地下载数据
        ArrayList<Album> downloadAlbums = new ArrayList<Album>();
        List<DownloadTask> taskList = DownloadManager.getInstance(appContext).getDownloadedTasks();
        if (taskList != null && taskList.size() != 0) {

            // Downloaded tracks are grouped into one entry per program before they become album
            // candidates.
            List<DownloadedProgram> downloadedPrograms = groupDownloadsByAlbum(taskList);
            if (downloadedPrograms != null && downloadedPrograms.size() != 0) {

                for (DownloadedProgram downloadedProgram : downloadedPrograms) {
                    Album album = new Album();
                    album.isLocalRecommend = true;
                    album.id = Long.parseLong(downloadedProgram.key);
                    album.title = downloadedProgram.title;
                    album.lastUpTime = "" + downloadedProgram.time;

                    ArrayList<Picture> pics = new ArrayList<Picture>();
                    Picture picture = new Picture();
                    picture.picHeight = 160;
                    picture.picWidth = 160;
                    picture.picUrl = downloadedProgram.coverUrl;
                    pics.add(picture);
                    album.albumPics = pics;

                    if (!subscribedAlbumPids.contains(album.id + "")) { // 过滤在订阅数据里面用历史和下载数据
                        subscribedAlbumPids.add(album.id + "");
                        if (isShowHeader) {
                            album.subscribeHeaderType = 5;
                        } else {
                            album.subscribeHeaderType = 4;
                        }
                        downloadAlbums.add(album);
                    }
                }
            }

        }

        if (!historyAlbums.isEmpty()) {
            temp.addAll(historyAlbums);
        }

        if (!downloadAlbums.isEmpty()) {
            temp.addAll(downloadAlbums);
        }

        // 随机选取展示
        Collections.shuffle(temp);

        // After history and download candidates are joined and shuffled, the result is picked by
        // count: fewer than 2 gives an empty list, 2 to 4 are all kept, and more than 4 keeps the
        // first 4 of the shuffled order.
        int length = temp.size();

        ArrayList<Album> recommendAlbums = new ArrayList<Album>();
        if (length < 2) {

        } else if (length > 4) {
            for (int i = 0; i < 4; i++) { // 最多显示4个
                recommendAlbums.add(temp.get(i));
            }
        } else {
            recommendAlbums.addAll(temp);
        }

        if (recommendAlbums.size() > 0) {
            // Only the first recommendation carries the section header.
            recommendAlbums.get(0).showSubscribeHeader = true;
        }

        return recommendAlbums;
    }


    /**
     * 获取已订阅id集合
     */
    private ArrayList<String> getSubscribedIds() {
        ArrayList<String> subscribedAlbumPids = new ArrayList<String>();
        if (albums != null) {
            // Locks on the list object while reading it; a later reassignment of albums to a new
            // list uses a different lock.
            synchronized (albums) {
                for (Album album : albums) {
                    subscribedAlbumPids.add("" + album.id);
                }
            }
        }
        return subscribedAlbumPids;
    }

    /**
     * 把下载的track整理成专辑
     */
    private List<DownloadedProgram> groupDownloadsByAlbum(final List<DownloadTask> tracks) {
        Map<String, DownloadedProgram> map = new HashMap<String, DownloadedProgram>();
        List<DownloadedProgram> temp = new ArrayList<DownloadedProgram>();
        for (DownloadTask track : tracks) {
            // Tasks that are null or have no program id cannot be grouped and are skipped.
            if (track == null || StringUtils.isEmpty(track.getProgramId())) {
                continue;
            }

            final String key = track.getProgramId();
            if (map.containsKey(key)) {
                DownloadedProgram item = map.get(key);
                // A group keeps the latest download time among its tracks, while its title and
                // cover come from the first track seen.
                if (item.time < track.getDownloadTime()) {
                    item.time = track.getDownloadTime();
                }
                item.tracks.add(track);
            } else {
                DownloadedProgram item = new DownloadedProgram();
                item.key = track.getProgramId();
                item.title = track.getProgramName();
                item.coverUrl = track.getProgramImage();
                item.tracks = new ArrayList<DownloadTask>();
                item.tracks.add(track);
                item.time = track.getDownloadTime();
                map.put(key, item);
            }
        }

        temp.addAll(map.values());

        // Map iteration order is not defined, so the groups are sorted with
        // DownloadProgressComparator to give a stable order.
        Collections.sort(temp, new DownloadProgressComparator(this));
        return temp;
    }

    /**
     * 对返回的订阅数据进行整理，包括更新和未更新
     */
    List<Album> sortSubscribedAlbums(final List<Album> albums) {
        List<Album> out = new ArrayList<Album>();

        // 未听过节目
        List<Album> listenedAlbums = new ArrayList<Album>();
        // 已听过节目
        List<Album> unlistenedAlbums = new ArrayList<Album>();

        for (Album album : albums) {
            // Albums with addCount > 0 get header type 1 and are sorted by
            // AlbumUpdateTimeComparator; the others get type 2 and keep the order the server sent.
            if (album.addCount > 0) { // 未听过
                album.subscribeHeaderType = 1;
                listenedAlbums.add(album);
            } else {
                album.subscribeHeaderType = 2;
                unlistenedAlbums.add(album);
            }
        }

        Collections.sort(listenedAlbums, new AlbumUpdateTimeComparator(this));

        // The first album of each non-empty group gets the section header flag; the album objects
        // themselves are changed in place.
        if (listenedAlbums.size() > 0) {
            listenedAlbums.get(0).showSubscribeHeader = true;
        }

        if (unlistenedAlbums.size() > 0) {
            unlistenedAlbums.get(0).showSubscribeHeader = true;
        }

        // The type 1 group comes first, followed by the type 2 group, in a new list that leaves
        // the input list as it was.
        out.addAll(listenedAlbums);
        out.addAll(unlistenedAlbums);

        return out;
    }

    private void resetPageIndex() {
        pageIndex = 1;
    }

    /**
     * 需要登录List
     */
    public void showLoginRequired() {
        resetPageIndex();
        // Resets paging so the next successful load starts again from the first page.
        loadStatusContainer.onErrorLocal("未登录");
    }

    @Override
    public void onLastItemVisible() {
        // Loads the next page silently; for example, moving from page 1 to page 2 requests
        // startIndex 151.
        pageIndex++;
        fetchAlbums(3);
    }

    public void refreshSubscribeList() {
        LeboLogger.debug("SubscribeFragment", "SubscribeFragment notifyUpdateSubscribeResultForce()");

        if (footView != null) {
            footView.setGone();
        }

        // Hides the footer and loads the first page again, without the loading indicator.
        resetPageIndex();

        fetchAlbums(3);
    }

    void onAlbumChanged(final Album album) {
        updateAdapter(albums);
    }

    private void showCancelMenu(final int width) {
        // The popup is 30% of the row width and 41 dp high, for example 324 x 123 px for a 1080 px
        // row on a screen with density 3.
        int popupWidth = (int) (0.3 * width);
        int popupHeight = (int) (41 * DisplayUtils.getScreenDensity(appContext));
        popupMenu = new MoreMenuPopupWindow(appContext, popupWidth, popupHeight);
        popupMenu.getItemContainer().setBackgroundDrawable(null);

        String title = getResources().getString(R.string.lebo_subscribe_cancel);
        PopupMenuItem share = new PopupMenuItem(appContext, title, R.drawable.ic_wode_rss_cancel);
        popupMenu.addMenuItem(share);

        // A new popup is built on every long click, and clicks on its single cancel item go to
        // ToolbarActionListener.
        popupMenu.setOnMenuItemClickListener(new ToolbarActionListener(this));
    }

    void updateAdapter(final List<Album> albums) {
        if (viewCreated || adapter != null) {
            adapter.setAlbums(albums);
            adapter.notifyDataSetChanged();
        }
    }
}
