/*
 * Runs one CacheCleaner.clearDirectory call on an AsyncTask background thread, with listener
 * callbacks on the main thread: onClearStart before the work, then onClearSuccess or
 * onClearFailed, then onClearFinished.
 */
package com.baidu.music.lebo.logic.cache.policy;

import android.os.AsyncTask;

class CleanTask extends AsyncTask<Void, Void, Boolean> {

    CacheCleaner cleaner;

    CleanTask(CacheCleaner cleaner) {
        this.cleaner = cleaner;
    }

    @Override
    protected void onPreExecute() {
        if (cleaner.config.cacheClearListener != null) {
            cleaner.config.cacheClearListener.onClearStart();
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return clearInBackground(params);
    }

    /**
     * The result is false for a null directory and true when the directory has nothing to delete.
     */
    protected Boolean clearInBackground(Void... params) {
        boolean isSuccess = false;
        isSuccess = cleaner.clearDirectory(cleaner.config.cacheDir);
        return Boolean.valueOf(isSuccess);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        notifyResult(result);
    }

    /**
     * The listener is read again from the shared config here, so one set by a later clearCache
     * call in between receives these callbacks.
     */
    protected void notifyResult(Boolean result) {
        if (cleaner.config.cacheClearListener != null) {
            if (result.booleanValue()) {
                cleaner.config.cacheClearListener.onClearSuccess();
            } else {
                cleaner.config.cacheClearListener.onClearFailed();
            }
            cleaner.config.cacheClearListener.onClearFinished();
        }
    }
}
