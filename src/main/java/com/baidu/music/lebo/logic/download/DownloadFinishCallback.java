/*
 * Single callback run once a batch operation has finished.
 */
package com.baidu.music.lebo.logic.download;

/**
 * 批量操作完成后的回调接口
 * 
 */
public interface DownloadFinishCallback {

    void onFinished();
}
