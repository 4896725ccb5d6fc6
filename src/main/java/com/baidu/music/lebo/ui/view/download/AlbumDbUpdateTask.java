/*
 * Updates the stored download records of an album in the background so each carries the new
 * program image path, then refreshes the downloaded-program list on the main thread.
 * doInBackground hands off to updateTracks, which queries the owning view's database helper by
 * album id and rewrites each record. onPostExecute then schedules NotifyAdapterRunnable, but only
 * when the view already has an adapter.
 */
package com.baidu.music.lebo.ui.view.download;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.baidu.music.lebo.api.model.AlbumResult;
import com.baidu.music.lebo.logic.download.DownloadTask;

import java.util.List;

class AlbumDbUpdateTask extends AsyncTask<String,Integer,Boolean>{
    AlbumDbUpdateTask(final UCDownloadedProgramView view, final AlbumResult result, final String path) {
        this.view = view;
        this.result = result;
        this.path = path;
    }
    
    @Override
    protected Boolean doInBackground(String... params) {
        return updateTracks(params);
    }
    
    @Override
    protected void onPostExecute(Boolean result) {
        refreshList(result);
    }
    
    protected Boolean updateTracks(String... urls) {
        // The numeric album id becomes a string key by concatenation; an album with no stored
        // records skips the loop and still returns true.
        List<DownloadTask> relatedTracks = view.mDbHelper.queryByProgramId(result.data.album.id + "");
        for (DownloadTask relatedTask : relatedTracks) {
            relatedTask.setProgramImage(path);
            view.mDbHelper.update2(relatedTask);
        }           
        return true;            
    }
    
    protected void refreshList(Boolean result) {
        if (view.mAdapter != null) {
            // Posting to a Handler on the main Looper keeps the adapter refresh on the UI thread,
            // 200 ms later; the result flag is not consulted.
            new Handler(Looper.getMainLooper()).postDelayed(new NotifyAdapterRunnable(this), 200);
        }
    }
    
    final UCDownloadedProgramView view;
    final AlbumResult result;
    final String path;
}
