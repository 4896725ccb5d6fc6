package com.baidu.music.lebo.ui.view.download;

import com.baidu.music.lebo.logic.download.DownloadTask;

import java.util.List;

/**
 * 下载管理中的下载任务改变时的监听
 * 
 */
public interface TasksChangedListener {

    /**
     * 下载管理中的下载任务改变时回调
     * 
     * @param tasks
     */
    public void onTasksChanged(List<DownloadTask> tasks);
}
