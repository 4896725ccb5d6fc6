/*
 * Receives the start of a download task. It switches on the 3G-download setting and then handles
 * the remembered list click again. A stop does nothing.
 */
package com.baidu.music.lebo.ui;

import android.widget.AdapterView;

import com.baidu.music.lebo.logic.download.TaskCallback;
import com.baidu.music.lebo.logic.settings.AppSettings;

class ItemDownloadCallback implements TaskCallback {

    final BatchDownloadNormalFragment fragment;
    final AdapterView listView;
    final int position;

    ItemDownloadCallback(BatchDownloadNormalFragment fragment, AdapterView listView, int position) {
        this.fragment = fragment;
        this.listView = listView;
        this.position = position;
    }

    @Override
    public void onStart() {
        // The setting is changed before the click is replayed, so the repeated handleItemClick
        // already sees the new value.
        AppSettings.getInstance().setUse3gDownloading(true);
        fragment.handleItemClick(listView, position);
    }

    @Override
    public void onStop() {
    }

}
