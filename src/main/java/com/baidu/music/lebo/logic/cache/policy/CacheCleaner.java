/*
 * Deletes or measures the directory named by a CachePolicyConfig. startClean hands the deletion to
 * a CleanTask, which calls clearDirectory off the main thread and reports through the config's
 * listener. getCacheSize walks the directory tree through collectFiles into a map and adds up the
 * file lengths with sumFileSizes.
 */
package com.baidu.music.lebo.logic.cache.policy;

import android.util.Log;

import com.baidu.music.common.utils.FileUtils;
import com.baidu.music.lebo.LeboLogger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 根据CachePolicyConfig清理缓存.
 * 
 * @see CachePolicyConfig
 */
public class CacheCleaner {

    /**
     * 日志打印标识
     */
    final String tag = CacheCleaner.class.getSimpleName();

    /**
     * 当前清理任务的配置
     */
    CachePolicyConfig config;


    /**
     * 缓存清理线程池.最多允许一个线程清理
     */
    private final ExecutorService executor = new ThreadPoolExecutor( //
            0, // 核心线程数
            1, // 最大线程数
            60L, TimeUnit.SECONDS, //
            new LinkedBlockingQueue<Runnable>());

    /**
     * 缓存清理Callable
     */
    private final Callable<Void> cleanCallable = new CleanCallable(this);

    /**
     * 初始化
     */
    public CacheCleaner(CachePolicyConfig config) {
        // The config is kept by reference, so changes made later to the shared enum constant are
        // seen by this cleaner.
        this.config = config;
    }

    /**
     * 异步清理缓存
     */
    public void startClean() {
        CleanTask task = new CleanTask(this);
        task.execute();
    }

    /**
     * 同步清理缓存
     */
    final boolean clearDirectory(File cacheDir) {
        LeboLogger.log(tag, "清理缓存的目录为 = " + config.cacheDir);
        boolean isSuccess = false;
        // A null directory gives false; a directory with no entries, or one listFiles cannot read,
        // counts as already clean and gives true.
        if (cacheDir == null) {
            Log.e("BaiduLebo", "目录不能为空");
        } else {
            File[] files = cacheDir.listFiles();
            if (files != null && files.length != 0) {
                // 快速删除
                isSuccess = FileUtils.deleteDirectory(cacheDir.getAbsolutePath());
            } else {
                Log.e("BaiduLebo", "无缓存");
                isSuccess = true;
            }
        }
        return isSuccess;
    }

    /**
     * Synchronized so concurrent calls on one cleaner scan in turn; the result is in bytes since
     * it sums File.length.
     */
    public synchronized long getCacheSize() {
        long cacheSize = 0;
        HashMap<Long, File> fileDates = collectFiles(config.cacheDir);
        cacheSize = sumFileSizes(fileDates);
        return cacheSize;
    }

    /**
     * 收集目录下的所有文件,以修改时间加当前时间为键
     */
    public HashMap<Long, File> collectFiles(File cacheDir) {
        // Used to save file
        HashMap<Long, File> fileDates = new HashMap<Long, File>();
        // Saves the files
        File[] files = cacheDir.listFiles();
        // listFiles returns null for a non-directory or an I/O error, so such a path yields an
        // empty map and a size of 0.
        if (files == null) {
            fileDates.clear();
        } else {
            // Loops through all files
            int i = 0;
            int imax = files.length;
            File file;
            do {
                if (i >= imax)
                    break;
                file = files[i];
                // Files from subdirectories are re-added one by one with fresh keys, so the
                // returned map is flat and holds each file of the tree once.
                if (file.isDirectory()) {
                    for (File sub : collectFiles(file).values()) {
                        putFile(fileDates, sub);
                    }
                } else {
                    putFile(fileDates, file);
                }
                i++;
            } while (true);
        }
        return fileDates;
    }

    /**
     * Files modified in the same millisecond would share a key; the next free key keeps each one.
     */
    private static void putFile(HashMap<Long, File> fileDates, File file) {
        // Keys include the current time, so they differ between calls and only keep entries apart;
        // e.g. lastModified 1000 at time 5000 gives key 6000, and a second such file gets 6001.
        long key = file.lastModified() + System.currentTimeMillis();
        while (fileDates.containsKey(key)) {
            key++;
        }
        fileDates.put(key, file);
    }

    /**
     * An empty map gives 0; a file deleted since collection adds 0 because File.length returns 0
     * for it.
     */
    public long sumFileSizes(Map<Long, File> fileDates) {
        long totalSize = 0;
        for (Long key : fileDates.keySet()) {
            File file = fileDates.get(key);
            totalSize = totalSize + file.length();
        }
        return totalSize;
    }
}
