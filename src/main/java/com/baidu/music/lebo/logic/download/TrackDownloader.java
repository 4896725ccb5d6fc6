/*
 * Downloads one task into a temp file and turns FileDownloader callbacks into task status changes,
 * listener and notification updates, and download statistics on the manager. Start opens the
 * manager's pendingRecord span and sets status 2. Finish closes that span, calls renameTempFile,
 * moves the task from the downloading map to the downloaded map, and sets status 16. Transfer
 * start and stop bracket selectedRecord for the transfer duration; both spans live on the manager,
 * not on this downloader.
 */
package com.baidu.music.lebo.logic.download;

import com.baidu.music.common.download.FileDownloader;
import com.baidu.music.common.task.DiskJobExecutor;
import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.settings.AppSettings;
import com.baidu.music.lebo.logic.stats.model.DownloadStat;
import com.baidu.music.lebo.logic.stats.tracking.TimeSpan;
import com.baidu.music.lebo.ui.UCDownloadMgtFragment;

class TrackDownloader extends FileDownloader {
    final DownloadManager manager;
    DownloadTask task;

    public TrackDownloader(DownloadManager manager, DownloadTask task) {
        super(task.getUrl(), task.getSavePath(), manager.getTempFileName(task));
        LeboLogger.debug("DownloadManager", "DL TrackDownloader: "
                + task.getSavePath() + ", " + manager.getTempFileName(task));
        this.manager = manager;
        this.task = task;
        this.task.setExtra(this);
        setBufferSize(40960);
    }

    /**
     * Per-downloader throttle state: the last percent shown and the time of the last progress
     * report, where 0 means none yet.
     */
    private int lastPercent = 0;
    private long lastUpdateTime = 0;

    @Override
    protected void onDownloadStart() {
        manager.pendingRecord = new TimeSpan();
        manager.pendingRecord.setStartTime(System.currentTimeMillis());

        // 更新本地索引和记录
        manager.updateTaskStatus(task, 2);
        manager.notifyTaskChanged(task);
        manager.updateNotification(task);
    }

    @Override
    protected void onDownloadFailed(int errorCode) {
        // Error -1 while offline is treated as a lost connection: message 13 goes to the handler,
        // and no failure is recorded for the task.
        if (errorCode == -1 && !NetworkUtils.isConnected(manager.context)) {
            // 网络错误
            manager.handler
                    .sendEmptyMessage(13);
        } else {
            manager.pendingRecord.setEndTime(System.currentTimeMillis());

            // 下载失败，提交 TDS 记录
            manager.sendDownloadRecord(manager.getTrackType(task));
            manager.getDetail(manager.getTrackType(task)).result = DownloadStat.RESULT_FAILED;
            manager.commitDetail(manager.getTrackType(task));

            // 更新本地索引和记录
            manager.notifyTaskFailed(task, errorCode);

            manager.updateNotification(task);

            // TDS记录错误信息
            manager.getDetail(manager.getTrackType(task)).errorCode = errorCode;
        }
    }

    @Override
    protected void onDownloadProgress(long downloadedSize, long totalSize) {
        LeboLogger.debug("DownloadManager", "downloading totalSize --> "
                + totalSize);
        manager.getDetail(manager.getTrackType(task)).transferState = DownloadStat.TRANSFER_RECEIVING;
        long t = System.currentTimeMillis();
        // The first call always passes; after that, at most one update per 700 ms.
        if (lastUpdateTime == 0 || t - lastUpdateTime >= 700) {
            lastUpdateTime = t;
            manager.notifyTaskProgress(task, downloadedSize, totalSize);

            // 更新下载进度
            task.setDownloadedSize(downloadedSize);
            task.setTotalSize(totalSize);
            // 更新进度条
            int tmpPercent = (int) ((downloadedSize / (float) totalSize) * 100);
            if (tmpPercent != lastPercent) {
                lastPercent = tmpPercent;
                manager.updateNotification(task);
            }
        }
    }

    @Override
    protected void onDownloadFinish() {
        manager.pendingRecord.setEndTime(System.currentTimeMillis());

        // 下载成功，提交 TDS 记录
        manager.sendDownloadRecord(manager.getTrackType(task));
        manager.getDetail(manager.getTrackType(task)).result = DownloadStat.RESULT_SUCCESS;
        manager.commitDetail(manager.getTrackType(task));

        // 下载成功后重命名临时文件
        manager.renameTempFile(task);

        // 更新本地索引和记录
        if (manager.downloadQueue != null && manager.downloadQueue.size() == 0) {
            // The complete notification appears only when no other task is waiting in the queue.
            manager.showCompleteNotification(task);
        }

        // Each map is locked on its own; the task leaves the downloading map before it appears in
        // the downloaded map.
        synchronized (manager.downloadingTasks) {
            manager.downloadingTasks.remove(task.getTaskId());
        }
        synchronized (manager.downloadedTasks) {
            manager.downloadedTasks.put(task.getTaskId(), task);
        }
        manager.updateTaskStatus(task, 16);
        manager.notifyTaskChanged(task);

        if (UCDownloadMgtFragment.isViewCreated() != true) {
            int finishCount = manager.taskStore.countFinishedInProgram(task
                    .getProgramId());
            // A count of 1 means this program has exactly one finished row; that sets the
            // new-download flag when the management view has not been created.
            if (finishCount == 1) {
                AppSettings.getInstance().setHasNewDownload(true);
            }
        }

        // Listeners for locate-track changes are notified on the disk executor, off this
        // callback's thread.
        DiskJobExecutor.execute(new CompletionTask(this));
    }

    @Override
    protected void onTransferStart() {
        super.onTransferStart();
        // 记录 tds 下载真正的开始时间
        manager.getDetail(manager.getTrackType(task)).transferStartTime = System
                .currentTimeMillis();
        // An existing span is kept, so only the first transfer start since the last stop sets the
        // start time.
        if (manager.selectedRecord == null) {
            manager.selectedRecord = new TimeSpan();
            manager.selectedRecord.setStartTime(System.currentTimeMillis());
        }
    }

    @Override
    protected void onTransferStop() {
        super.onTransferStop();
        if (manager.selectedRecord != null) {
            manager.selectedRecord.setEndTime(System.currentTimeMillis());

            // TDS标示并统计下载时长
            manager.getDetail(manager.getTrackType(task)).transferDuration = manager.selectedRecord.getDurationSeconds();
            manager.selectedRecord = null;
        }
    }
}
