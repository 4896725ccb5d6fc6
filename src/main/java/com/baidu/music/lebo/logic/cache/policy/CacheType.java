package com.baidu.music.lebo.logic.cache.policy;

/**
 * 设置、获取缓存被清理.计算的类型
 * 
 * @see CacheCleaner
 * @see CachePolicyConfig
 */
public enum CacheType {
    /**
     * Set on the shared config by imageConfig, audioConfig and programConfig.
     */
    IMAGE, AUDIO, PROGRAM
}
