/*
 * Start and finish callbacks for a request; ActionCallback.onStop calls onFinish.
 */
package com.baidu.music.lebo.logic.download;

public interface DownloadRequestListener {

	void onStart();

	void onFinish();
}
