/*
 * Callbacks for one cleaning run: start, then success or failure, then finished.
 */
package com.baidu.music.lebo.logic.cache.policy;

/**
 * 用于获取CacheCleaner返回的结果
 */
public interface CacheClearListener {
    void onClearStart();

    void onClearSuccess();

    void onClearFailed();

    void onClearFinished();
}
