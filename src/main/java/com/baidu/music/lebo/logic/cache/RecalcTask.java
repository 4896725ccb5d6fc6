/*
 * Runs CacheManager.recalculate on an AsyncTask background thread and tells the optional listener
 * on the main thread when recalculation starts and ends.
 */
package com.baidu.music.lebo.logic.cache;

import android.os.AsyncTask;

class RecalcTask extends AsyncTask<Void, Void, Void> {

    final CacheManager manager;

    final CacheListener listener;

    RecalcTask(CacheManager m, CacheListener listener) {
        this.manager = m;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onRecalcStart();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        compute(params);
        return null;
    }

    /**
     * Called only from doInBackground, so the manager's size fields are written off the main
     * thread.
     */
    protected Void compute(Void... params) {
        manager.recalculate();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        finish(result);
    }

    /**
     * onRecalcEnd fires only after recalculate has stored the new sizes.
     */
    protected void finish(Void result) {
        super.onPostExecute(result);
        if (listener != null) {
            listener.onRecalcEnd();
        }
    }
}
