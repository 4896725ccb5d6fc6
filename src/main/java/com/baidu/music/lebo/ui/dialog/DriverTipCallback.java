/*
 * One-button callback that DriverTipClickListener calls just before it dismisses its tip dialog.
 */
package com.baidu.music.lebo.ui.dialog;

public interface DriverTipCallback {
	void onConfirm();
}
