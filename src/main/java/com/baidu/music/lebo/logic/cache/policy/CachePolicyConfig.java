/*
 * A single-constant enum used as a shared, mutable settings record: callers overwrite cacheType,
 * unit, cacheDir and cacheClearListener on ALLFILES before cleaning or measuring.
 */
package com.baidu.music.lebo.logic.cache.policy;

import java.io.File;

/**
 * 用于设置SD卡缓存的清理策略
 */
public enum CachePolicyConfig {
    /**
     * 无限制的缓存策略
     */
    ALLFILES {
        @Override
        void applyPolicy() {
            logMessage("无限制,删除所有文件");
        }

        @Override
        void resetPolicy() {
        }
    };

    private static String TAG = CachePolicyConfig.class.getSimpleName();

    /**
     * 设置要清理的缓存的类型
     */
    public CacheType cacheType;

    /**
     * 设置是否是调试状态
     */
    public final boolean debug;

    /**
     * 设置缓存设置返回结果的监听类
     */
    public CacheClearListener cacheClearListener;
    
    public static final boolean DEBUG = false;

    // 可选择的单位
    public SizeUnit unit;

    // 缓存目录
    public File cacheDir;

    /**
     * debug always takes DEBUG, which is false; cacheDir keeps its default null until a
     * CacheManager config method sets it.
     */
    CachePolicyConfig() {
        debug = DEBUG;
        cacheClearListener = null;
        cacheType = null;
        unit = null;
    }

    private static void logMessage(String msg) {
    }

    /**
     * 缓存设置策略
     */
    abstract void applyPolicy();

    /**
     * 重置为默认策略
     */
    abstract void resetPolicy();

}
