/*
 * Receives one action string per user tap from SapiPlatformView.
 */
package com.baidu.music.lebo.ui.view.sapi;

public interface SapiActionListener {
	void onAction(String action);
}
