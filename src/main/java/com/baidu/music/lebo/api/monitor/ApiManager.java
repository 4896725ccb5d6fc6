package com.baidu.music.lebo.api.monitor;

import java.util.HashMap;

/**
 * Success counts of API methods (by their type name) and of page loads (by fragment name) since
 * the process started, read by the start-up statistics.
 */
public class ApiManager {

    private static final ApiManager instance = new ApiManager();

    private final HashMap<String, ApiRecord> apiRecords = new HashMap<String, ApiRecord>();

    private final HashMap<String, LoadRecord> pageRecords = new HashMap<String, LoadRecord>();

    public static ApiManager getInstance() {
        return instance;
    }

    public synchronized void recordApi(String name, boolean success) {
        if (name == null) {
            return;
        }
        ApiRecord record = apiRecords.get(name);
        if (record == null) {
            record = new ApiRecord();
            apiRecords.put(name, record);
        }
        record.totalCount++;
        if (success) {
            record.successCount++;
        }
    }

    /**
     * Adds one page load to the page's totals; the record's load time becomes the page's latest.
     */
    public synchronized void addLoadRecord(String page, LoadRecord load) {
        LoadRecord record = pageRecords.get(page);
        if (record == null) {
            record = new LoadRecord();
            pageRecords.put(page, record);
        }
        record.loadTime = load.loadTime;
        record.loadCount++;
        if (load.loaded) {
            record.loadedCount++;
        }
        record.loaded = load.loaded;
    }

    public synchronized HashMap<String, ApiRecord> getApiRecords() {
        return new HashMap<String, ApiRecord>(apiRecords);
    }

    public synchronized HashMap<String, LoadRecord> getPageRecords() {
        return new HashMap<String, LoadRecord>(pageRecords);
    }
}
