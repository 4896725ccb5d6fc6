/*
 * Single no-argument callback; the controller attaches it through setPreparedListener.
 */
package com.baidu.music.lebo.logic.player;

/**
 * 播放器准备完毕的回调函数
 * 
 *
 */
public interface OnPlayStateListener {
    public void onPlayStateChanged();
}
