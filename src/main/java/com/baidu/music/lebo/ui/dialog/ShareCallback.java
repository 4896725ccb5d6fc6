package com.baidu.music.lebo.ui.dialog;

/**
 * Each share button calls one of these just before the dialog dismisses.
 */
public interface ShareCallback {
	void onConfirm();
	void onCancel();
}
