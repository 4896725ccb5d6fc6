/*
 * Callback interface with a single no-argument method, onDownloaded.
 */
package com.baidu.music.lebo.ui.program;

public interface DownloadedCallback {

    void onDownloaded();
}
