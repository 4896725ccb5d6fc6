/*
 * Single no-argument callback; the controller attaches it to players through setSeekListener.
 */
package com.baidu.music.lebo.logic.player;

/**
 * 当MusicPlayer暂停播放的时候调用的回调
 * 
 *
 */
public interface OnPauseListener {
    public void onPause();
}
