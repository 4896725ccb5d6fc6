package com.baidu.music.lebo.common.widget;

/**
 * Completion callback.
 */

public interface CompletionCallback {

	// Called when the work is completed
	void onFinished();
}
