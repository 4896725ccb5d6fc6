/*
 * Runnable that acts only while the download fragment's view exists. It can show the loading state
 * first, then asks the fragment's download state handler to process message 1.
 */
package com.baidu.music.lebo.ui;

class DelayedRefreshTask implements Runnable {
    final boolean showLoading;
    final UCDownloadMgtFragment fragment;

    DelayedRefreshTask(UCDownloadMgtFragment fragment, boolean showLoading) {
        this.fragment = fragment;
        this.showLoading = showLoading;
    }

    @Override
    public void run() {
        if (fragment.viewCreated) {
            // With showLoading false, the refresh runs without the loading indicator.
            if (this.showLoading && fragment.loadStatusContainer != null) {
                fragment.loadStatusContainer.onLoadding();
            }
            if (fragment.downloadStateTask != null) {
                fragment.downloadStateTask.sendEmptyMessage(1);
            }
        }
    }
}
