/*
 * Callback that switchMode invokes with the new mode and whether it is 0.
 */
package com.baidu.music.lebo.logic.player;

public interface OnModeChangeListener {
    public void onModeChanged(int mode, boolean normal);
}
