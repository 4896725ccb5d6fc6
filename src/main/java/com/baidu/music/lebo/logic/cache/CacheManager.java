/*
 * Measures and clears the app's image, audio and program caches by pairing a CachePolicyConfig
 * with a CacheCleaner. getInstance creates one manager and captures the application context on
 * that first call. recalculateAsync runs recalculate through a RecalcTask, which measures each
 * directory in turn, rounds the results and stores them in the public size fields. clearCache
 * hands a config to a new CacheCleaner, which deletes the directory asynchronously and reports
 * through the config's listener. The three config methods all reconfigure the same enum constant,
 * so each config must be used before the next is requested.
 */
package com.baidu.music.lebo.logic.cache;

import android.content.Context;
import android.util.Log;

import com.baidu.music.lebo.LeboApplication;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.config.StoragePaths;
import com.baidu.music.lebo.logic.cache.policy.CacheCleaner;
import com.baidu.music.lebo.logic.cache.policy.CacheClearListener;
import com.baidu.music.lebo.logic.cache.policy.CachePolicyConfig;
import com.baidu.music.lebo.logic.cache.policy.CacheType;
import com.baidu.music.lebo.logic.cache.policy.DecimalRounder;
import com.baidu.music.lebo.logic.cache.policy.SizeUnit;
import com.baidu.music.lebo.logic.download.DownloadManager;

import java.io.File;

/**
 * 根据CachePolicyConfig进行缓存清理或重新计算的门面类.
 *
 * @see com.baidu.music.lebo.logic.cache.policy.CachePolicyConfig
 * @see com.baidu.music.lebo.logic.cache.policy.CacheClearListener
 * @see com.baidu.music.lebo.logic.cache.policy.CacheType
 */
public class CacheManager {

    /**
     * Set only on the first getInstance call and passed on to getCacheSize by the measure methods.
     */
    private static Context appContext;

    private static CacheManager instance;

    // 辅助计算
    private DecimalRounder rounder = new DecimalRounder(2);

    // 缓存大小三个namespace
    public float imageSize = 0;

    public float audioSize = 0;

    public float programSize = 0;

    // 总共大小
    public float totalSize = 0;

    /**
     * The first call stores the application context and creates the manager; later calls return
     * that same instance.
     */
    public static CacheManager getInstance() {
        if (instance == null) {
            appContext = LeboApplication.getAppContext();
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * 清理缓存
     * @param config 清理的设置
     * @param cacheClearListener 清理事件监听器
     */
    public static void clearCache(final CachePolicyConfig config, final CacheClearListener cacheClearListener) {
        // A null listener leaves whatever listener the shared config already holds, so an earlier
        // caller's listener may still receive callbacks.
        if (cacheClearListener != null) {
            config.cacheClearListener = cacheClearListener;
        }
        // Cleaning only starts for an absolute path beginning with '/'; otherwise a warning is
        // logged and no listener callback fires.
        if (config.cacheDir.getAbsolutePath().startsWith("/")) {
            CacheCleaner cleaner = new CacheCleaner(config);
            cleaner.startClean();
        } else {
            Log.w(CacheManager.class.getSimpleName(), "缓存目录为非SD卡,缓存清理未执行");
        }
    }

    /**
     * 计算缓存大小
     * @param unit 要计算的单位
     * @param decimalLength 小数点保留的长度
     * @param config CachePolicyConfig
     * @return
     */
    public float getCacheSize(Context context, SizeUnit unit, int decimalLength, CachePolicyConfig config) {
        // The cleaner returns a byte count; it and the decimal length are written onto the unit
        // before convertTotalSize turns them into the returned value.
        unit.totalSize = new CacheCleaner(config).getCacheSize();
        unit.dotLength = decimalLength;
        return unit.convertTotalSize();
    }

    /**
     * 缓存尺寸重新计算
     */
    final void recalculate() {
    	// Each measurement reconfigures the shared config before scanning its directory, so the
    	// three must run one after another.
    	imageSize = measureImageCache();

    	audioSize = measureAudioCache();

    	programSize = measureProgramCache(true);
        // Parts are rounded to two decimals before summing and the sum is rounded again, e.g.
        // 1.234 + 2.341 + 0 becomes 1.23 + 2.34 + 0 = 3.57.
        imageSize = rounder.roundValue(imageSize);
        audioSize = rounder.roundValue(audioSize);
        programSize = rounder.roundValue(programSize);
        totalSize = imageSize + audioSize + programSize;
        totalSize = rounder.roundValue(totalSize);
        String sum = "(" + imageSize + "+" + audioSize + "+" + programSize + ")";
        LeboLogger.log("bd --> ", "recalc end > " + sum + " = " + totalSize);
    }

    /**
     * 异步调用recalculate
     */
    public void recalculateAsync(CacheListener listener) {
    	// A new task is built per call; AsyncTask requires execute on the main thread, where the
    	// listener callbacks also run.
    	RecalcTask task = new RecalcTask(this,listener);
    	task.execute();
    }

    /**
     * Returns the total stored by the last recalculate, 0 before any run; it does not measure
     * anything itself.
     */
    public float getTotalSize() {
        return totalSize;
    }

    private float measureImageCache() {
        CachePolicyConfig config = imageConfig();
        return getCacheSize(appContext, config.unit, 2, config);
    }

    private float measureAudioCache() {
        CachePolicyConfig config = audioConfig();
        return getCacheSize(appContext, config.unit, 2, config);
    }

    private float measureProgramCache(boolean syncProgress) {
        CachePolicyConfig config = programConfig();

        // Program size comes from scanning downloadDir. A negative value counts as 0.
        float size = getCacheSize(appContext, config.unit, 2, config);
        if (size < 0) {
            size = 0;
        }
        return size;
    }

    /**
     * 图片缓存配置
     * @return
     */
    public CachePolicyConfig imageConfig() {
        // ALLFILES is the enum's only constant, so this returns the same object as audioConfig and
        // programConfig, with its fields overwritten.
        CachePolicyConfig cfg = CachePolicyConfig.ALLFILES;
        cfg.cacheType = CacheType.IMAGE;
        cfg.unit = SizeUnit.M;
        cfg.cacheDir = new File(StoragePaths.imageDir);
        return cfg;
    }

    /**
     * 音频缓存配置
     * @return
     */
    public CachePolicyConfig audioConfig() {
        CachePolicyConfig cfg = CachePolicyConfig.ALLFILES;
        cfg.cacheType = CacheType.AUDIO;
        cfg.unit = SizeUnit.M;
        cfg.cacheDir = new File(StoragePaths.cacheDir);
        return cfg;
    }

    /**
     * 节目缓存配置
     * @return
     */
    public CachePolicyConfig programConfig() {
        CachePolicyConfig cfg = CachePolicyConfig.ALLFILES;
        cfg.cacheType = CacheType.PROGRAM;
        cfg.unit = SizeUnit.M;
        cfg.cacheDir = new File(StoragePaths.downloadDir);
        return cfg;
    }
}
