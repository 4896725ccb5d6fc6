package com.baidu.music.lebo.api.monitor;

/**
 * Loads of one page: how often it was loaded, how often with success, and the last load time.
 */
public class LoadRecord {

    public long loadTime;

    public int loadCount;

    public int loadedCount;

    /**
     * True when the load it records got its data.
     */
    public boolean loaded;

    public float getSuccessRate() {
        return loadCount == 0 ? 0f : (float) loadedCount / loadCount;
    }

    @Override
    public String toString() {
        return "LoadRecord [loadTime=" + loadTime + ", loadCount=" + loadCount + ", loadedCount="
                + loadedCount + "]";
    }
}
