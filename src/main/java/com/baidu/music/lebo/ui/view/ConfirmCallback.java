/*
 * Callback interface with one no-argument method, onConfirm, for confirm actions.
 */
package com.baidu.music.lebo.ui.view;

public interface ConfirmCallback {
	public void onConfirm();
}
