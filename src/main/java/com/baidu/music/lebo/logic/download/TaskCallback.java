/*
 * Start and stop hooks; ActionCallback implements them around one manager action.
 */
package com.baidu.music.lebo.logic.download;

public interface TaskCallback {
    public void onStart();

    public void onStop();
}
