/*
 * Reloads the download management fragment when the download content changes with event 2 or 3.
 * Every other event is ignored.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.logic.download.ContentChangeListener;
import com.baidu.music.lebo.logic.download.DownloadTask;

class DownloadContentListener implements ContentChangeListener {

    final UCDownloadMgtFragment fragment;

    DownloadContentListener(UCDownloadMgtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onContentChange(int event, DownloadTask item) {
        switch (event) {
            case 2:
            case 3:
                // false is passed on every reload triggered here.
                fragment.loadWhenReady(false);
                break;
        }
    }

}
