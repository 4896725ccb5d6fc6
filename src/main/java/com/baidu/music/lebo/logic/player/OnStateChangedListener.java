/*
 * Callback taking one int code; the controller attaches it through setBufferingListener.
 */
package com.baidu.music.lebo.logic.player;

public interface OnStateChangedListener {
    public void onStateChanged(int what);
}
