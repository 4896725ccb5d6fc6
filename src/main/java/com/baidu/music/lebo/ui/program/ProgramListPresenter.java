/*
 * Drives the track list on a program detail page. initFromBundle reads the page arguments, wires
 * the ListView, adapter and listeners, and sends the first loadTracks request. AlbumResultCallback
 * then fills one of two cached lists, ascending or descending, which getTracks picks by sortType.
 * loadMore, selectPage and toggleSortOrder all re-enter loadTracks, while flags such as
 * loadingMore, sortPending, selectingPage and firstLoad, shared with the callback, guard
 * overlapping requests. playTrack turns the list into player Tracks and hands them to
 * PlayServiceController.
 */
package com.baidu.music.lebo.ui.program;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.Picture;
import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.common.widget.LoadStatusContainer;
import com.baidu.music.lebo.logic.history.PlayHistory;
import com.baidu.music.lebo.logic.history.PlayHistoryDbHelper;
import com.baidu.music.lebo.logic.player.Track;
import com.baidu.music.lebo.logic.db.order.ProgramOrder;
import com.baidu.music.lebo.logic.db.order.ProgramOrderManager;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.logic.stats.model.StatEvent;
import com.baidu.music.lebo.logic.stats.tracking.StatisticsUtil;
import com.baidu.music.lebo.ui.BaseTabView;
import com.baidu.music.lebo.ui.LeboMain;
import com.baidu.music.lebo.ui.adapter.TrackAdapter;
import com.baidu.music.lebo.ui.view.FootView;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of Program List。
 */
public class ProgramListPresenter extends BaseTabView {

    static final String LOG_TAG = ProgramListPresenter.class.getSimpleName();
    /**
     * Footer row shown while more pages may exist. AlbumResultCallback creates it on a full page
     * and removes and nulls it on a page jump.
     */
    FootView footView = null;
    private ProgramDetailFragment fragment = null;
    TrackAdapter adapter = null;
    String albumId = "";
    private int songCnt = 0;
    String albumName = "";
    int sortType = 1; // 1:正序 0:倒序
    private int currentPage = 1;
    private int scrollY = 0;
    /** 最后一条播放过的歌的track id */
    String anchorTrackId = null;
    /**
     * Index given to the first track of a freshly loaded list: 1 for ascending order, songCnt for
     * descending order, or the page number after selectPage.
     */
    int startIndex = 0;
    private int pageOffset = 0;
    boolean isOrdered = false;
    /**
     * Set while a sort switch waits for its first page. toggleSortOrder ignores calls until
     * AlbumResultCallback clears this on a reply or an error.
     */
    boolean sortPending = false;
    /** 专辑数据分页加载， 正在选择跳转页面 */
    boolean selectingPage = false;
    /**
     * 是否自动播放
     */
    boolean autoPlay = false;

    /**
     * 是否来自推荐
     */
    private boolean fromRec = false;

    ListView listView;
    Album album;
    ProgramListCallback callback;
    /** touch触发的是否至底部 */
    boolean atListEnd;
    /**
     * Guards loadMore against overlapping requests. AlbumResultCallback clears it on an error or
     * when a non-empty page is applied.
     */
    boolean loadingMore = false;

    /**
     * 第一页歌曲列表是否包含latestSongId
     */
    private boolean anchorFound = false;

    private String latestSongId = "";
    String albumSongsCount;

    /**
     * AlbumResultCallback schedules auto-play only when this is non-empty and autoPlay is set.
     */
    String latestSongAtProgramId = "";

    /**
     * 自定义latestSongId，决定节目单锚点
     */
    private String customLatestSongId = "";

    /**
     * asc track list cached.
     */
    private List<TrackInfo> ascTracks = new ArrayList<TrackInfo>();

    /**
     * desc track list cached.
     */
    private List<TrackInfo> descTracks = new ArrayList<TrackInfo>();

    /**
     * 是否仍需提示没有更多节目
     */
    boolean hasMore = true;
    /**
     * Cleared by the first reply or error handled while a callback is set; it decides whether that
     * outcome goes to the callback.
     */
    boolean firstLoad = true;

    /**
     * Stores only the context and the view; the list, adapter and status container are not ready
     * until initFromBundle runs.
     */
    public ProgramListPresenter(Context context, View view) {
        this.context = context;
        bindView(view);
    }

    /**
     * Passed to the adapter as its more-click listener; see ProgramScrollModeListener.
     */
    private DownloadedCallback scrollModeListener = new ProgramScrollModeListener(this);

    /**
     * Statistics origin (context, source and path). initFromBundle copies it into the adapter
     * once, and playTrack copies it into each Track and play event, so fill it before
     * initFromBundle.
     */
    public StatEvent statParams = new StatEvent();

    public void setFragment(ProgramDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void bindView(View view) {
        this.view = view;
    }

    /**
     * Call after setFragment, because the fragment is handed to the adapter here once. With a null
     * bundle the field defaults stay and albumId remains empty.
     */
    public void initFromBundle(Bundle bundle) {
        if (bundle != null) {
            albumId = bundle.getString("AlbumId");
            albumName = bundle.getString("AlbumName");
            songCnt = bundle.getInt("SongCnt");
            sortType = bundle.getInt("SortType");
            isOrdered = bundle.getBoolean("IsOrdered");
            autoPlay = bundle.getBoolean("autoPlay");
            latestSongId = bundle.getString("latestSongId");
            // A missing latestSongId is stored as an empty string.
            latestSongId = StringUtils.isEmpty(latestSongId) ? "" : latestSongId;
            latestSongAtProgramId = bundle.getString("latestSongAtProgramId");
            customLatestSongId = bundle.getString("customLatestSongId");

            fromRec = bundle.getBoolean("fromRec");
        }

        // The first play-history entry for this album supplies anchorTrackId, which
        // AlbumResultCallback uses to mark the last-played row.
        List<PlayHistory> list = PlayHistoryDbHelper.getInstance().findByProgramId(albumId);
        if (list != null && list.size() != 0) {
            anchorTrackId = list.get(0).getTrackId();
        }

        listView = (ListView) view.findViewById(R.id.pro_detail_list);
        listView.setFocusable(false);
        listView.setOnScrollListener(new ProgramScrollListener(this));
        // Transcript scrolling starts disabled; ProgramScrollModeListener may switch it to always
        // scroll later.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
        listView.setOnItemClickListener(new ProgramItemClickListener(this));
        adapter = new TrackAdapter(context);
        adapter.setMoreClickListener(scrollModeListener);
        adapter.statInfo.setFromContext(statParams.getFromContext());
        adapter.statInfo.setFromSource(statParams.getFromSource());
        adapter.statInfo.setFromPath(statParams.getFromPath());
        adapter.setProgramListener(fragment);
        listView.setAdapter(adapter);

        // Descending lists are numbered from songCnt downward (for example 120, 119, ...), and
        // ascending lists from 1.
        if (sortType == 0) {
            startIndex = songCnt;
        } else {
            startIndex = 1;
        }

        // Pages opened from a recommendation anchor on customLatestSongId with offset -1; others
        // start with no anchor and offset 0.
        if (fromRec) {
            loadTracks(customLatestSongId, -1);
        } else {
            loadTracks(null, 0);
        }
        container = (ViewGroup) view.findViewById(R.id.feature_view_container);
        statusContainer = (LoadStatusContainer) view.findViewById(R.id.loadstatus);
        statusContainer.setOnRetryListener(new ProgramRetryListener(this));
    }

    /**
     * Repeats the request initFromBundle made, after switching the status view from success to
     * loading.
     */
    protected void retryLoad() {
        showSuccess();
        showLoading();
        loadTracks(fromRec ? customLatestSongId : null, fromRec ? -1 : 0);
    }

    /**
     * 首部位置判断
     */
    @Override
    public boolean isAtTop() {
        return listView.getFirstVisiblePosition() == 0 && scrollY == 0;
    }

    /**
     * Flips sortType, resets startIndex to match and saves the choice through ProgramOrderManager.
     * The list for the new order is shown from cache if it already holds tracks; otherwise it is
     * requested from the start.
     */
    public void toggleSortOrder() {
        if (sortPending) {
            return;
        }
        if (sortType == 1) {
            sortType = 0;
            startIndex = songCnt;

        } else {
            sortType = 1;
            startIndex = 1;
        }

        ProgramOrder programOrder = new ProgramOrder();
        programOrder.setProgramId(albumId);
        programOrder.setOrderType(sortType);
        ProgramOrderManager.getInstance().save(programOrder);

        List<TrackInfo> cachedTracks = getTracks();
        if (cachedTracks.size() == 0) {
            loadTracks(null, 0);
            // sortPending blocks further toggles until this request's reply or error arrives.
            sortPending = true;
        } else {
            // 如果有缓存的数据，直接切换到缓存
            adapter.setTracks(cachedTracks);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Jumps to a page in ascending order. selectingPage makes the next reply replace the list,
     * numbering starts at page, and the offset is page - 1, floored at 0. For example,
     * selectPage(3) requests offset 2 with first index 3.
     */
    public void selectPage(int page) {
        selectingPage = true;
        LeboLogger.debug(LOG_TAG, "selectProgramList -> " + page);
        startIndex = page;
        sortType = 1;

        if ((page - 1) < 0) {
            loadTracks(null, 0);
        } else {
            loadTracks(null, page - 1);
        }
    }

    /**
     * 加载专辑节目列表
     */
    public void loadTracks(String anchorId, int offset) {
        if (sortType == 0) {
        } else {
        }

        // Requests album base info, statistics, pictures and tags, plus base info, picture and
        // statistics for each song.
        StringBuilder fields = new StringBuilder("");
        fields.append("baseinfo,statistics,pic,tag").append(",");
        fields.append("songlist.song.baseinfo").append(",");
        fields.append("songlist.song.pic").append(",");
        fields.append("songlist.song.statistics");

        // Asks for 50 tracks in album-number order matching sortType; AlbumResultCallback applies
        // the reply.
        ApiRequests
                .getAlbumDetail(albumId, anchorId, offset, 50, fields.toString(), sortType == 0 ? "albumno_desc" : "albumno_asc",
                        new AlbumResultCallback(this));

    }

    /**
     * 播放节目列表中的track
     */
    public void playTrack(int position, boolean showPlayer) {

        // Without a network connection, only a toast is shown and nothing plays.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, context.getResources().getString(R.string.lebo_no_net_please_set), Toast.LENGTH_SHORT).show();
        } else {
            ArrayList<Track> list = new ArrayList<Track>();
            List<TrackInfo> tracks = getTracks();
            // An empty list plays nothing.
            if (tracks.size() == 0) {
                return;
            }

            // Each TrackInfo becomes a player Track carrying program, artist, statistics and image
            // data. album must already be set by a loaded reply, because its picture URL and tags
            // are read for every track.
            for (int i = 0; i < tracks.size(); i++) {
                Track track = new Track();
                track.applyTrackInfo(tracks.get(i));
                track.programName = albumName;
                track.programId = albumId;
                track.albumNo = tracks.get(i).albumNo;
                track.trackName = tracks.get(i).title;
                track.programImageLink = album.getAlbumPicUrl(480);
                track.trackId = tracks.get(i).id;
                // The artist fields are read inside a try, so a failure there is logged and the
                // track is still added.
                try {
                    track.djId = tracks.get(i).artistId + "";
                    track.djName = tracks.get(i).artistName;
                } catch (Exception e) {
                    LeboLogger.logException(LOG_TAG, e);
                }
                track.isRssed = isOrdered;
                track.context = statParams.getFromContext();
                track.from = StatisticsUtil.joinWithDash(statParams.getFromPath(), "programList");
                track.source = statParams.getFromSource();
                track.programType = StatisticsUtil.resolveCategoryId(getClass(), "null", "赋值", album.tags);
                // The picture closest to a 256 square, if there is one, becomes the display image.
                Picture p = Picture.selectClosestSquare(tracks.get(i).pics, 256);
                if (p != null) {
                    track.displayImageLink = p.picUrl;
                }
                // Auto-play path only: a non-empty customLatestSongId replaces latestSongId, and a
                // track whose id matches sets anchorFound and moves position to that track.
                if (!showPlayer) {
                    if (!StringUtils.isEmpty(customLatestSongId)) {
                        latestSongId = customLatestSongId;
                        LeboLogger.debug(LOG_TAG, "custom latestTrackId = " + latestSongId);
                    }

                    if (latestSongId != null && latestSongId.equalsIgnoreCase(String.valueOf(track.trackId))) {
                        anchorFound = true;
                        position = i;
                    }
                }
                list.add(track);
            }
            // A position past the end falls back to the first track.
            if (position >= tracks.size()) {
                position = 0;
            }
            // 若第一页歌曲列表包含latestSongId
            LeboLogger.debug(LOG_TAG, "songIdInPageOne = " + anchorFound);

            // 非点击播放，即push播放
            if (!showPlayer) {
                LeboLogger.debug(LOG_TAG, "正常push播放");
                // Auto-play hands the whole album to the player, together with customLatestSongId,
                // instead of the Track list built above.
                PlayServiceController.getInstance()
                        .playAlbumFrom(LeboMain.getInstance(), album, customLatestSongId, statParams.getFromContext(), null,
                                statParams.getFromSource(),
                                StatisticsUtil.resolveCategoryId(getClass(), "null", "赋值", album.tags));
            } else {
                // Click path: clears anchorFound, marks the chosen track as no longer new, logs a
                // click-play event for it, then plays the built list from that position in the
                // current sortType.
                anchorFound = false;
                LeboLogger.debug(LOG_TAG, "programlist play position = " + position + ", trackId = " + latestSongId);
                TrackInfo t = tracks.get(position);
                if (t != null) {
                    t.isNew = false;
                }

                StatisticsManager
                        .getInstance(context)
                        .logPlayEvent(statParams.getFromSource(),
                                StatisticsUtil.resolveCategoryId(getClass(), "click", "赋值", album.tags), "1",
                                "click_play", "programList", statParams.getFromPath(),
                                statParams.getFromContext(), String.valueOf(list.get(position).trackId), list.get(position).programId,
                                list.get(position).djId);

                LeboLogger.debug(LOG_TAG, "play and showPlayer - " + showPlayer);
                PlayServiceController
                        .getInstance()
                        .playTracksAtChecked(list, position, sortType, showPlayer, statParams.getFromContext(),
                                StatisticsUtil.joinWithDash(statParams.getFromPath(), "programList"), statParams.getFromSource(),
                                StatisticsUtil.resolveCategoryId(getClass(), "null", "赋值", album.tags));
                LeboLogger.debug(LOG_TAG, "正常点击播放");
            }
        }

    }

    /**
     * 自动播放
     */
    final void playFromStart() {
        // Auto-play entry used by AutoPlayRunnable: position 0 with showPlayer false takes the
        // playAlbumFrom path.
        playTrack(0, false);
    }

    /**
     * 刷新列表adapter
     */
    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取正序逆序tracks
     */
    public List<TrackInfo> getTracks() {
    	// Returns the live cached list for the current order, not a copy; AlbumResultCallback
    	// appends to it and clears it directly.
    	return sortType == 1 ? ascTracks : descTracks;
    }

    /**
     * 获取当前sort类型
     */
    public int getSortType() {
        return sortType;
    }

    /**
     * 设置回调
     */
    public void setCallback(ProgramListCallback cb) {
        callback = cb;
    }

    public void showSuccess() {
        statusContainer.onSuccess();
    }

    public void showLoading() {
        statusContainer.onLoadding();
    }

    /**
     * Load more data.
     */
    public void loadMore() {
        // Ignored while a load is in flight. Otherwise it shows the footer and requests the page
        // after the last cached track, anchored on that track's id with offset 1, or with no
        // anchor when the list is empty.
        if (loadingMore) {
            return;
        }

        loadingMore = true;
        if (footView != null) {
            footView.setVisiable();
        }
        List<TrackInfo> trackList = getTracks();
        String anchorId = null;
        if (trackList.size() != 0) {
            anchorId = "" + trackList.get(trackList.size() - 1).id;
        }
        loadTracks(anchorId, 1);
    }
}
