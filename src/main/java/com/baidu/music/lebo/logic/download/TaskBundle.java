/*
 * Message 10's object: the tasks and callback for processDeleteRequest.
 */
package com.baidu.music.lebo.logic.download;

import java.util.List;

class TaskBundle {
    /**
     * 待添加的任务批量
     */
    List<DownloadTask> tasks;

    /**
     * 批量添加成功后的回调
     */
    DownloadFinishCallback callback;
}
