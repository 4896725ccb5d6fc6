package com.baidu.music.lebo.api.monitor;

/**
 * Calls of one API method and how many of them got an answer.
 */
public class ApiRecord {

    public int totalCount;

    public int successCount;

    /**
     * successCount / totalCount, 0 when nothing was called.
     */
    public float getSuccessRate() {
        return totalCount == 0 ? 0f : (float) successCount / totalCount;
    }

    @Override
    public String toString() {
        return "ApiRecord [totalCount=" + totalCount + ", successCount=" + successCount + "]";
    }
}
