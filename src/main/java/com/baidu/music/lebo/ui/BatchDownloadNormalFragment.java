/*
 * Lists one album's tracks in blocks of 50 and queues downloads, either for a single tapped track
 * or for the whole selected block. The block selector calls onConfirm, which fetches that block's
 * page of album detail. loadSelectedTracks then marks the tracks that already have download tasks,
 * and the confirm button stays enabled only while downloadedTracks and tracks differ in size. Both
 * download paths pass the network, wifi-dialog and login checks before enqueueTracks records the
 * tracks and sends them to batchHandler, and saveTracksToDownloads turns a track list into
 * DownloadRequests. batchHandler is quit and nulled in onDestroyView and rebuilt in
 * createContentLayout when the view is created again.
 */
package com.baidu.music.lebo.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.music.common.task.Job;
import com.baidu.music.common.utils.LooperHandler;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.common.util.DialogUtils;
import com.baidu.music.lebo.common.widget.LoadStatusContainer;
import com.baidu.music.lebo.logic.download.DownloadManager;
import com.baidu.music.lebo.logic.download.DownloadRequest;
import com.baidu.music.lebo.logic.download.DownloadTask;
import com.baidu.music.lebo.logic.settings.AppSettings;
import com.baidu.music.lebo.logic.stats.tracking.StatisticsUtil;
import com.baidu.music.lebo.ui.view.BatchDownloadBlockSelectorView;
import com.baidu.music.lebo.ui.view.ConfirmCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 列表式批量下载
 */
public class BatchDownloadNormalFragment extends BatchDownloadBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ConfirmCallback {

    ListView trackList = null;
    Album album2;
    BatchDownloadTrackAdapter trackAdapter = null;
    /**
     * Holds the currently loaded block of tracks; its size is compared with downloadedTracks to
     * decide whether the confirm button is enabled.
     */
    List<TrackInfo> tracks = new ArrayList<TrackInfo>();
    List<TrackInfo> downloadedTracks = new ArrayList<TrackInfo>();//记录已加入下载的声音
    BatchDownloadBlockSelectorView blockSelector;
    private TextView confirmButton;
    private Job requestTask;
    LooperHandler batchHandler = new BatchDownloadNormalHandler(this, "Batch_Download_Handler");// 批量下载专用handler线程
    private Handler uiHandler = new NormalFragmentMessageHandler(this);
    LoadStatusContainer loadStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createContentLayout(ViewGroup inflater, Bundle savedInstanceState) {
        rootView = this.inflater.inflate(R.layout.fragment_batch_download_normal_tracks, inflater, false);
        trackList = (ListView) rootView.findViewById(R.id.batch_download_list);
        trackAdapter = new BatchDownloadTrackAdapter(this);
        trackList.setAdapter(trackAdapter);
        trackList.setOnItemClickListener(this);
        blockSelector = (BatchDownloadBlockSelectorView) rootView.findViewById(R.id.batchDownloadBlockSelectorView);
        confirmButton = (TextView) rootView.findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(this);
        loadStatus = (LoadStatusContainer) rootView.findViewById(R.id.loadstatus);
        loadStatus.setOnRetryListener(new NormalFragmentRefreshCallback(this));
        // batchHandler is null here when onDestroyView ran for an earlier view of this fragment,
        // so a fresh handler is built before enqueueTracks can need it.
        if (batchHandler == null) {
            batchHandler = new BatchDownloadNormalHandler(this, "Batch_Download_Handler");
        }
        // With no track count yet, the album detail is loaded first; when the count is already
        // known, onViewCreated initialises the block selector instead.
        if (trackCount == 0) {
            loadAlbumDetail(programId);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // quit2 runs only while attached; after onDestroyView has quit and nulled batchHandler,
        // the null check skips a second call.
        if (attached) {
            if (batchHandler != null) {
                batchHandler.quit2();
            }
        }
    }

    final void updateConfirmButton() {
        // Selector indices are zero-based and the label is one-based: indices 0 to 49 show "1-50",
        // and equal indices such as 7 and 7 show just "8".
        int start = blockSelector.getStartIndex() + 1;
        int end = blockSelector.getEndIndex() + 1;
        boolean enabled = true;
        if (start == end) {
            confirmButton.setText(String.format(Locale.getDefault(),
                    context.getResources().getString(R.string.lebo_batch_download_confirm), String.valueOf(start)));
        } else {
            String range = start + "-" + end;
            confirmButton.setText(String.format(Locale.getDefault(),
                    context.getResources().getString(R.string.lebo_batch_download_confirm), range));
        }
        // This is also false when both lists are empty, as before any tracks are loaded, so the
        // button then starts disabled.
        enabled = (downloadedTracks.size() == tracks.size()) ? false : enabled;
        confirmButton.setEnabled(enabled);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (trackCount != 0) {
            this.onExtraLoad();
        }
    }

    @Override
    protected void onExtraLoad() {
        blockSelector.setOnBlockSelectedListener(this);
        // Blocks of 50 match the page size that requestTracks asks for.
        blockSelector.init(trackCount, 50, trackOrder);
    }

    @Override
    protected void loadData() {
    }

    final void loadSelectedTracks() {
        // findMatchingTrack pairs each existing task of this program with a loaded track; tasks
        // that match no loaded track are ignored.
        List<DownloadTask> items = DownloadManager.getInstance(context).loadTasksByProgram(programId);
        if (items != null && tracks != null) {
            for (DownloadTask task : items) {
                TrackInfo info = findMatchingTrack(task, tracks);
                if (info != null) {
                    downloadedTracks.add(info);
                }
            }
        }
        if (uiHandler != null) {
            // Message 11 is sent even when nothing matched, so the UI side runs after every call.
            uiHandler.sendEmptyMessage(11);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.confirm_btn:
                // Without a network the click does nothing at all.
                if (!isNetworkConnected()) {
                    return;
                }
                // When isDownloadBlocked is false, the wifi dialog runs first and
                // NormalFragmentSyncCallback handles the answer; otherwise the flow goes straight
                // to startStorageRefreshTimer.
                if (!isDownloadBlocked()) {
                    DialogUtils.showDownloadWifiDialog(getActivity(), new NormalFragmentSyncCallback(this));
                } else {
                    startStorageRefreshTimer();
                }
                break;
            default:
                break;
        }
    }

    private void requestTracks(int pageIndex) {
        loadStatus.onLoadding();
        // Cancelling the earlier job means a new block request replaces the one still pending.
        if (requestTask != null) {
            requestTask.cancel();
        }
        StringBuilder include = new StringBuilder("");
        // One call asks for the album's base info, picture and tags plus each song's base info:
        // "baseinfo,pic,tag,songlist.song.baseinfo".
        include.append("baseinfo,pic,tag").append(",").append("songlist.song.baseinfo");
        // pageIndex + 1 is sent, so pageIndex 0 becomes page 1; 50 tracks per page, sorted by
        // album number ascending.
        requestTask = ApiRequests.getAlbumDetail(programId, null,
                pageIndex + 1,
                50,
                include.toString(),
                "albumno_asc",
                new AlbumResponseCallback(this)
        );
    }

    void handleItemClick(AdapterView<?> parent, int position) {
        // Same wifi-dialog split as the confirm button, applied to one list position.
        if (!isDownloadBlocked()) {
            DialogUtils.showDownloadWifiDialog(getActivity(), new ItemDownloadCallback(this, parent, position));
        } else {
            scheduleItemClick(parent, position);
        }
    }

    final void downloadSelectedRange() {
        int start = blockSelector.getStartIndex() + 1;
        // Uses the same one-based range as the button label; the actual queueing is left to
        // DownloadSelectionCallback.
        int end = blockSelector.getEndIndex() + 1;
        String range = start + "-" + end;
        showBatchDownloadDialog(range, new DownloadSelectionCallback(this));
    }


    public void startStorageRefreshTimer() {
        // A disabled button means every loaded track is already recorded, so nothing happens;
        // otherwise login is required before the range dialog opens.
        if (confirmButton.isEnabled()) {
            if (!isUserLoggedIn()) {
                showLoginDialog(new AuthorizationSuccessListener2(this));
            } else {
                downloadSelectedRange();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Taps are ignored offline; logged-out users get the login dialog, whose listener keeps
        // parent and position so this tap can be resumed.
        if (isNetworkConnected()) {
            if (isUserLoggedIn()) {
                handleItemClick(parent, position);
            } else {
                showLoginDialog(new ItemClickAuthListener(this, parent, position));
            }
        }
    }

    void scheduleItemClick(AdapterView<?> parent, int pos) {
        // Posting to the main looper with a 200 ms delay runs the click on the UI thread,
        // whichever thread calls this.
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable task = new ItemClickRunnable(this, parent, pos);
        handler.postDelayed(task, 200);
    }

    boolean enqueueTracks(List<TrackInfo> tracks) {
        // Returns false with no change when detached, given no tracks, when no SD card is
        // available or when free space is short; only success records the tracks and messages
        // batchHandler.
        if (attached && tracks != null && tracks.size() != 0) {
            if (checkSdcardAvailable()) {
                long totalSize = 0;
                // Only tracks not already in downloadedTracks count toward the space check:
                // queuing A (10 MB, already recorded) and B (20 MB) checks for 20 MB.
                for (TrackInfo info : tracks) {
                    if (!isTrackDownloaded(info)) {
                        totalSize += info.size;
                    }
                }
                if (checkStorageFreeSpace(totalSize)) {
                    // Recording the tracks before updateConfirmButton lets the button reflect the
                    // new count at once.
                    downloadedTracks.addAll(tracks);
                    Message msg = Message.obtain();
                    // batchHandler receives message 2 carrying the track list.
                    msg.what = 2;
                    msg.obj = tracks;
                    batchHandler.sendMessage(msg);
                    updateConfirmButton();
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isTrackDownloaded(TrackInfo info) {
        for (TrackInfo t : downloadedTracks) {
            // Matches by id only, skipping null entries.
            if (t != null && t.id == info.id) {
                return true;
            }
        }
        return false;
    }

    /**
     * 将选定的声音加入下载列表
     */
    void saveTracksToDownloads(List<TrackInfo> selected) {
        List<DownloadRequest> requests = null;
        if (selected != null) {
            DownloadRequest request = null;
            requests = new ArrayList<DownloadRequest>();
            for (TrackInfo entry : selected) {
                request = new DownloadRequest();
                String script = pageContext.getFromPath();
                // "dlAll" is dash-joined to the page's source path to tag downloads made from this
                // screen.
                request.from = StatisticsUtil.joinWithDash(script, "dlAll");
                request.source = pageContext.getFromSource();
                // 所有涉及到分类的就加上
                request.programType = StatisticsUtil.resolveCategoryId(
                        getClass(), "null",
                        "赋值", album2.tags);
                request.fromContext = pageContext.getFromContext();
                request.trackId = entry.id + "";
                request.trackName = entry.title;
                request.djId = entry.artistId + "";
                request.djName = entry.artistName;
                request.programId = "" + entry.albumId;
                request.programName = entry.albumName;
                if (album2 != null) {
                    request.programImage = album2.getImageUrl(160);
                }
                request.savePath = entry.albumNo;//排序
                // List-screen downloads are tagged PLAYLIST_TYPE_1, while the box screen uses
                // PLAYLIST_TYPE_2.
                request.state = AppSettings.PLAYLIST_TYPE_1;

                request.url = entry.getUrl();
                try {
                    // A duration that does not parse as a number is stored as 0, and the track is
                    // still queued.
                    request.duration = Long.valueOf(entry.duration);
                } catch (NumberFormatException e) {
                    request.duration = 0l;
                    e.printStackTrace();
                }
                requests.add(request);
            }
            // All requests go to DownloadManager in one call after the loop; a null list skips
            // this and message 12, while an empty list still sends both.
            DownloadManager.getInstance(context).addDownloadTasks(requests);
            PlayLauncher.cancelAlarmIfActive();
            if (uiHandler != null) {
                uiHandler.sendEmptyMessage(12);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (attached) {
            if (batchHandler != null) {
                batchHandler.quit2();
                // Nulling the handler lets createContentLayout build a new one for the next view.
                batchHandler = null;
            }
        }
    }

    /**
     * The block selector reports a newly chosen block: its tracks are requested.
     */
    @Override
    public void onConfirm() {
        if (requestTask != null) {
            requestTask.cancel();
        }
        // requestTracks adds one again, so the page sent equals getStartIndex(): a start index of
        // 0 requests page 1.
        this.requestTracks(blockSelector.getStartIndex() - 1);
    }

    @Override
    public void refreshData() {
        // A retry reloads the current block through the same path as picking it.
        onConfirm();
    }
}
