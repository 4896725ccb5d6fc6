package com.baidu.music.lebo.ui.player;

/**
 * Callback with one action method that takes no arguments.
 */
public interface PlayerCallback {
	void onAction();
}
