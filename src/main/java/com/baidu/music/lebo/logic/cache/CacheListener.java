/*
 * Callbacks a caller passes to be told when cache-size recalculation starts and ends.
 */
package com.baidu.music.lebo.logic.cache;

public interface CacheListener {

    /**
     * 重新计算开始时触发
     */
    public abstract void onRecalcStart();

    /**
     * 重新计算结束时触发
     */
    public abstract void onRecalcEnd();

}
