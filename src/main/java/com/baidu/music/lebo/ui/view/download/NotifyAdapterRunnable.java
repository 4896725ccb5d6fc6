/*
 * Posted by AlbumDbUpdateTask to the main thread; it refreshes the downloaded view's adapter and,
 * if a listener is set, reports content change 3 with no data.
 */
package com.baidu.music.lebo.ui.view.download;

class NotifyAdapterRunnable implements Runnable {
    NotifyAdapterRunnable(final AlbumDbUpdateTask task) {
        this.task = task;
    }
    
    @Override
    public void run() {       
        task.view.mAdapter.notifyDataSetChanged();
        if (task.view.mContentChangeListeners != null) {
            task.view.mContentChangeListeners.onContentChange(3,
                    null);
        }
    }
    
    final AlbumDbUpdateTask task;
}
