/*
 * Callback receiving a Track; the controller attaches it to players through setFileListener.
 */
package com.baidu.music.lebo.logic.player;

/**
 * 当播放的音频文件改变了的回调
 */
public interface OnTrackChangeListener {
    public void onTrackChanged(Track track);
}
