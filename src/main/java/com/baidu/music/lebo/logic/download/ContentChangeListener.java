/*
 * Callback told of a download content change, with a change type and task.
 */
package com.baidu.music.lebo.logic.download;

public interface ContentChangeListener {
    public void onContentChange(int changeType, DownloadTask track);
}
