package com.baidu.music.lebo.logic.player;

/**
 * Callback with mode, processed and remain ints; attached through setAdStatusListener.
 */
public interface OnTimeUpdateListener {
    public void onTimeUpdate(int mode, int processed, int remain);
}
