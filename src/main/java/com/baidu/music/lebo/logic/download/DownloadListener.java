package com.baidu.music.lebo.logic.download;

/**
 * Callbacks for progress, status changes and other field updates of a DownloadTask.
 */
public interface DownloadListener {

    /**
     * 下载任务进度
     * 
     * @param task
     * @param downloadSize
     * @param totalSize
     */
    public void onTaskProgress(DownloadTask task, long downloadSize,
            long totalSize);

    /**
     * 下载状态改变时
     * 
     * @param task
     * @param status
     */
    public void onTaskStatusChanged(DownloadTask task, int status);

    /**
     * 下载任务信息（不变字段除外）改变时
     * 
     * @param task
     */
    public void onTaskUpdated(DownloadTask task);

}
