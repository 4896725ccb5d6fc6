/*
 * Synchronous cleaning routine for a CacheCleaner: it resets and applies the ALLFILES policy,
 * clears the configured directory on the calling thread and reports success or failure to the
 * config's listener.
 */
package com.baidu.music.lebo.logic.cache.policy;

import com.baidu.music.lebo.LeboLogger;

import java.util.concurrent.Callable;

class CleanCallable implements Callable<Void> {
	
	CacheCleaner cleaner;
	
	CleanCallable(CacheCleaner cleaner) {
		this.cleaner = cleaner;
	}
	
	@Override
	public Void call() {
		return runClean();
	}

	public Void runClean() {
		LeboLogger.log(cleaner.tag, "清理缓存的目录为 = " + cleaner.config.cacheDir);
		boolean isSuccess = false;
        switch (cleaner.config) {
            case ALLFILES:
                CachePolicyConfig.ALLFILES.resetPolicy();
                CachePolicyConfig.ALLFILES.applyPolicy();
                isSuccess = cleaner.clearDirectory(cleaner.config.cacheDir);
                break;
            default:
                break;
        }
        // No start or finished callback is sent here, and the listener runs on whatever thread
        // called call.
        if (cleaner.config.cacheClearListener != null) {
            if (isSuccess) {
                cleaner.config.cacheClearListener.onClearSuccess();
            } else {
                cleaner.config.cacheClearListener.onClearFailed();
            }
        }
		return null;
	}
}
