package com.baidu.music.lebo.ui.view.download;

import com.baidu.music.lebo.logic.download.DownloadTask;

import java.util.List;

/**
 * 下载管理操作 开始/暂停/删除/全部开始/全部暂停 的回调
 * 
 */
public interface DownloadActionListener {

    /**
     * 全部暂停下载
     * 
     * @param tasks
     */
    public void pauseAll(List<DownloadTask> tasks);

    /**
     * 全部开始下载
     * 
     * @param tasks
     */
    public void startAll(List<DownloadTask> tasks);

    /**
     * 全部删除
     * 
     * @param tasks
     */
    public void deleteAll(List<DownloadTask> tasks);
    
    /**
     * 全部重试
     * @param tasks
     */
    public void retryAll(List<DownloadTask> tasks);
}
