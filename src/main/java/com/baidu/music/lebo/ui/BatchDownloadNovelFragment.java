/*
 * Shows the selected block of an album as a grid of boxes of up to 10 tracks and queues downloads
 * per box or for the whole block. The block selector's onConfirm fetches the block through
 * requestBoxes. buildBoxes splits the selector range into TracksBox entries in pendingBoxes, and
 * markDownloadedBoxes asks DownloadManager which track ids already exist, filling downloadedIds
 * and downloadedBoxes. The confirm button is enabled only while the two box counts differ.
 * enqueueBoxes sizes the missing tracks, records the boxes and hands those tracks to batchHandler,
 * and saveTracksToDownloads builds the DownloadRequests.
 */
package com.baidu.music.lebo.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.music.common.task.Job;
import com.baidu.music.common.utils.LooperHandler;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.TrackFileResult;
import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.common.util.DialogUtils;
import com.baidu.music.lebo.common.widget.LoadStatusContainer;
import com.baidu.music.lebo.logic.download.DownloadManager;
import com.baidu.music.lebo.logic.download.DownloadRequest;
import com.baidu.music.lebo.logic.settings.AppSettings;
import com.baidu.music.lebo.logic.stats.tracking.StatisticsUtil;
import com.baidu.music.lebo.ui.view.BatchDownloadBlockSelectorView;
import com.baidu.music.lebo.ui.view.ConfirmCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 盒子式批量下载
 */
public class BatchDownloadNovelFragment extends BatchDownloadBaseFragment implements View.OnClickListener, ConfirmCallback {

    Album album3;
    private GridView trackGrid;
    BatchNovelAdapter boxAdapter;
    private TextView confirmButton;
    private BatchDownloadBlockSelectorView blockSelector;
    private Job requestTask;
    /**
     * pendingBoxes holds every box of the current block; downloadedBoxes holds the boxes counted
     * as fully downloaded or queued.
     */
    TracksBoxList pendingBoxes = new TracksBoxList();
    TracksBoxList downloadedBoxes = new TracksBoxList();
    /**
     * Track ids, as strings, that DownloadManager already reported for this program; enqueueBoxes
     * leaves them out of both sizing and queuing.
     */
    List<String> downloadedIds = new ArrayList<String>();
    LooperHandler batchHandler = new BatchDownloadNovelHandler(this, "Batch_Download_Handler");
    private Handler uiHandler = new NovelFragmentMessageHandler(this);
    LoadStatusContainer loadStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createContentLayout(ViewGroup inflater,
                                    Bundle savedInstanceState) {
        rootView = this.inflater.inflate(R.layout.fragment_batch_download_novel_tracks, inflater, false);
        blockSelector = (BatchDownloadBlockSelectorView) rootView.findViewById(R.id.batchDownloadBlockSelectorView);
        confirmButton = (TextView) rootView.findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(this);
        trackGrid = (GridView) rootView.findViewById(R.id.batch_download_list);
        loadStatus = (LoadStatusContainer) rootView.findViewById(R.id.loadstatus);
        loadStatus.setOnRetryListener(new BatchNovelRetryListener(this));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is made once the view exists, and onExtraLoad then runs unconditionally, so
        // the selector is set up on every view creation.
        boxAdapter = new BatchNovelAdapter(this);
        trackGrid.setAdapter(boxAdapter);
        onExtraLoad();
    }

    @Override
    protected void onExtraLoad() {
        blockSelector.setOnBlockSelectedListener(this);
        // Blocks of 50 match requestBoxes' page size; the third argument is fixed at 1 here, where
        // the list screen passes trackOrder.
        blockSelector.init(trackCount, 50, 1);
    }

    @Override
    protected void loadData() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (attached) {
            if (batchHandler != null) {
                batchHandler.quit2();
            }
        }
    }

    final void updateConfirmButton() {
        boolean enabled = true;
        // Same one-based label as the list screen: indices 50 and 59 show "51-60".
        int start = blockSelector.getStartIndex() + 1;
        int end = blockSelector.getEndIndex() + 1;
        if (start == end) {
            confirmButton.setText(String.format(Locale.getDefault(),
                    context.getResources().getString(R.string.lebo_batch_download_confirm), String.valueOf(start)));
        } else {
            confirmButton.setText(String.format(Locale.getDefault(),
                    context.getResources().getString(R.string.lebo_batch_download_confirm), start + "-" + end));
        }

        // Disabled when every pending box is counted as downloaded, and also when both lists are
        // still empty.
        enabled = (downloadedBoxes.size() == pendingBoxes.size()) ? false : enabled;
        confirmButton.setEnabled(enabled);
    }

    final void markDownloadedBoxes() {
        for (TracksBox box : pendingBoxes) {
            // Ids are built as strings to match filterTrackIds and downloadedIds.
            List<String> trackIds = new ArrayList<String>();
            for (TrackInfo info : box.tracks) {
                trackIds.add(info.id + "");
            }
            List<String> ids = DownloadManager.getInstance(context)
                    .filterTrackIds(programId, trackIds);
            // Every id returned is recorded, even when its box is not complete.
            downloadedIds.addAll(ids);
            // A box counts as downloaded only when the returned count equals its track count: 10
            // of 10 marks it, while 7 of 10 leaves it pending, though those 7 ids are still
            // recorded.
            if (ids.size() == box.trackCount()) {
                downloadedBoxes.add(box);
            }
        }
        if (uiHandler != null) {
            // Message 11 is sent after the scan even if no box matched.
            uiHandler.sendEmptyMessage(11);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.confirm_btn:
                // Offline taps do nothing; otherwise isDownloadBlocked chooses between the wifi
                // dialog and going straight to startStorageRefreshTimer.
                if (!isNetworkConnected()) {
                    return;
                }
                if (!isDownloadBlocked()) {
                    DialogUtils.showDownloadWifiDialog(getActivity(), new BatchNovelLoginListener(this));
                } else {
                    startStorageRefreshTimer();
                }
                break;
            default:
                break;
        }
    }

    private void requestBoxes(int page) {
        loadStatus.onLoadding();
        // Cancelling the earlier job means only the newest block request is pending.
        if (requestTask != null) {
            requestTask.cancel();
        }
        StringBuilder include = new StringBuilder("");
        include.append("baseinfo,pic,tag").append(",").append("songlist.song.baseinfo");
        // page + 1 is sent with 50 per page, sorted by album number ascending, using the same
        // include list as the list screen.
        requestTask = ApiRequests.getAlbumDetail(programId, null,
                page + 1, 50, include.toString(),
                "albumno_asc", new AlbumResultCallback(this)
        );
    }

    final void buildBoxes() {
        // 盒子数量
        int boxCount = (int) Math
                .ceil(blockSelector.getLen() / 10.0F);
        int soff = blockSelector.getStartIndex();
        int eoff = blockSelector.getEndIndex();
        for (int i = 0; i < boxCount; i++) {
            int off = i * 10;
            int start = off + soff;
            // Each box spans 10 indices, clipped to the block end; the example gives 50-59, 60-69
            // and 70-72.
            int end = Math.min(start + 10 - 1, eoff);
            TracksBox box = new TracksBox(this, start, end);
            pendingBoxes.add(box);
        }
    }

    /**
     * 将选定的声音加入下载列表
     */
    void saveTracksToDownloads(List<TrackInfo> selected) {
        List<DownloadRequest> requests = null;
        if (selected != null) {
            DownloadRequest request = null;
            requests = new ArrayList<DownloadRequest>();
            for (TrackInfo info : selected) {
                String script = pageContext.getFromPath();
                request = new DownloadRequest();
                // "dlAll" is dash-joined to the source path to tag downloads from this screen.
                request.from = StatisticsUtil.joinWithDash(script, "dlAll");
                request.source = pageContext.getFromSource();
                // 所有涉及到分类的就加上
                request.programType = StatisticsUtil.resolveCategoryId(
                        getClass(), "null",
                        "赋值", album3.tags);
                request.fromContext = pageContext.getFromContext();
                request.trackId = info.id + "";
                request.trackName = info.title;
                request.djId = info.artistId + "";
                request.djName = info.artistName;
                request.programId = "" + info.albumId;
                request.programName = info.albumName;
                if (album3 != null) {
                    request.programImage = album3.getImageUrl(160);
                }
                request.savePath = info.albumNo;//排序

                // Box-screen downloads are tagged PLAYLIST_TYPE_2; the list screen uses
                // PLAYLIST_TYPE_1.
                request.state = AppSettings.PLAYLIST_TYPE_2;

                request.url = info.getUrl();

                try {
                    // A duration that does not parse as a number is stored as 0, and the track is
                    // still queued.
                    request.duration = Long.valueOf(info.duration);
                } catch (NumberFormatException e) {
                    request.duration = 0l;
                    e.printStackTrace();
                }
                requests.add(request);
            }
            // All requests go to DownloadManager in one call; a null list skips this and message
            // 12.
            DownloadManager.getInstance(context).addDownloadTasks(requests);
            PlayLauncher.cancelAlarmIfActive();
            if (uiHandler != null) {
                uiHandler.sendEmptyMessage(12);
            }
        }
    }

    void scheduleBoxClick(TracksBox tracksBox) {
        // Posting to the main looper with a 200 ms delay runs the box click on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable delayTask = new TracksBoxRunnable(this, tracksBox);
        handler.postDelayed(delayTask, 200);
    }

    void handleBoxClick(TracksBox tracksBox) {
        // When isDownloadBlocked is false, the wifi dialog with BatchNovelAuthCallback runs first;
        // otherwise the box click is scheduled directly.
        if (!isDownloadBlocked()) {
            DialogUtils.showDownloadWifiDialog(getActivity(), new BatchNovelAuthCallback(this, tracksBox));
        } else {
            scheduleBoxClick(tracksBox);
        }
    }

    final void downloadBoxRange() {
        int start = blockSelector.getStartIndex() + 1;
        int end = blockSelector.getEndIndex() + 1;
        // Uses the same one-based range as the button label; ConfirmDownloadAllListener handles
        // the answer.
        showBatchDownloadDialog(start + "-" + end, new ConfirmDownloadAllListener(this));
    }


    public void startStorageRefreshTimer() {
        // Does nothing while the button is disabled, and requires login before the range dialog
        // opens.
        if (confirmButton.isEnabled()) {
            if (!isUserLoggedIn()) {
                showLoginDialog(new AuthorizationSuccessListener(this));
            } else {
                downloadBoxRange();
            }
        }
    }

    boolean enqueueBoxes(List<TrackInfo> tracks, TracksBoxList boxesToEnqueue) {
        // Returns false and changes nothing when detached, given no tracks, when no SD card is
        // available or when free space is short.
        if (attached && tracks != null && tracks.size() != 0) {
            if (checkSdcardAvailable()) {
                // 获取文件大小和数据
                int totalSize = 0;
                List<TrackInfo> tempList = new ArrayList<TrackInfo>();
                for (TrackInfo info : tracks) {
                    // Unlike the list screen, sizes are not read from TrackInfo: each track
                    // missing from downloadedIds costs one fetchTrackFileLink call, and its first
                    // file's size is added. A result without files adds nothing, but the track is
                    // still queued.
                    if (!downloadedIds.contains(info.id + "")) {
                        tempList.add(info);
                        // 没有下载的才计入文件大小
                        TrackFileResult result = ApiRequests.fetchTrackFileLink(info.id, "", "*");
                        if (result != null) {
                            if (result.data != null && result.data.trackFiles != null && result.data.trackFiles.size() > 0) {
                                totalSize += result.data.trackFiles.get(0).size;
                            }
                        }
                    }
                }
                if (checkStorageFreeSpace(totalSize)) {
                    // The given boxes are all marked as downloaded, but only tempList, the tracks
                    // not already known, is sent to batchHandler as message 2.
                    downloadedBoxes.addAll(boxesToEnqueue);
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = tempList;
                    batchHandler.sendMessage(msg);
                    updateConfirmButton();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Drops views and both handlers while attached, quitting the handler thread first. After this,
     * the null checks on uiHandler and batchHandler decide whether later messages are sent or
     * quit2 runs. loadStatus is released but the field is kept.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (attached) {
            if (requestTask != null) {
                requestTask.cancel();
            }
            confirmButton = null;
            trackGrid = null;
            loadStatus.onRelease();
            blockSelector = null;
            if (batchHandler != null) {
                batchHandler.quit2();
            }
            batchHandler = null;
            uiHandler = null;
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
        // requestBoxes adds one back, so the page requested equals getStartIndex().
        requestBoxes(blockSelector.getStartIndex() - 1);
    }

    @Override
    public void refreshData() {
        // A retry reloads the current block through the same path as picking it.
        onConfirm();
    }

    /**
     * A list of boxes that keeps a reference to its fragment; serialVersionUID is declared because
     * ArrayList is Serializable.
     */
    class TracksBoxList extends ArrayList<TracksBox> {

        final BatchDownloadNovelFragment fragment = BatchDownloadNovelFragment.this;
        private static final long serialVersionUID = 3176919000719620280L;
    }
}
