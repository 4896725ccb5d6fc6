/*
 * Callback with two ints, duration and position; attached through setPositionListener.
 */
package com.baidu.music.lebo.logic.player;

public interface OnBufferUpdateListener {
    public void onBufferUpdate(int duration, int position);
}
