/*
 * Callback interface with a single onDismiss method for reporting a dismissal.
 */
package com.baidu.music.lebo.common.widget;

/**
 * Dismiss callback.
 */

public interface DismissCallback {

	void onDismiss();

}
