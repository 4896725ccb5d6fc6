/*
 * Called by the controller after start, pause, skip, stop and mode-switch messages.
 */
package com.baidu.music.lebo.logic.player;

public interface OnPlaybackListener {
    public void onPlaybackChanged();
}
