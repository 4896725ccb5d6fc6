/*
 * Callback taking one int code; the controller attaches it through setErrorListener.
 */
package com.baidu.music.lebo.logic.player;

/**
 * @Description 当播放器播放的时候逻辑的返回监听
 * 
 */
public interface OnProgressListener {
    public void onProgress(int what);
}
