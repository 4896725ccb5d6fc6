/*
 * Tells the host whether the first album load succeeded or failed.
 */
package com.baidu.music.lebo.ui.program;

public interface ProgramListCallback {
    public void onFirstLoaded();

    public void onLoadError(int errorCode, String message);
}
