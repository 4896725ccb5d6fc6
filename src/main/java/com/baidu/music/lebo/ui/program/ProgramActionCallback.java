/*
 * Three no-argument hooks for program actions: play all, share and download.
 */
package com.baidu.music.lebo.ui.program;

public interface ProgramActionCallback {

    void onPlayAll();


    void onShare();


    void onDownload();
}
