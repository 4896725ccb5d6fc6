/*
 * Single no-argument callback; the controller attaches it to players through setAdListener.
 */
package com.baidu.music.lebo.logic.player;

/**
 * 广告即将开始播放的回调函数
 *
 */
public interface OnStartListener {
    public void onStart();
}
