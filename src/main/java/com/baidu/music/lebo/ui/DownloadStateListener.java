/*
 * Implements DownloadMarker for the download management fragment. It adds no methods and only
 * holds that fragment.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.logic.download.DownloadMarker;

class DownloadStateListener implements DownloadMarker {

    final UCDownloadMgtFragment fragment;

    DownloadStateListener(UCDownloadMgtFragment fragment) {
        this.fragment = fragment;
    }
}
