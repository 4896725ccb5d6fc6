/*
 * Delayed step that ShareTrackCallback posts after a successful track lookup and share; it
 * dismisses and finishes the activity.
 */
package com.baidu.music.lebo.ui;

class ShareTrackReadyRunnable
	implements Runnable
{

	ShareTrackReadyRunnable(ShareTrackCallback shareTrackCallback)
	{
		callback = shareTrackCallback;
	}

	public void run()
	{
		callback.activity.dismissAndFinish();
	}

	final ShareTrackCallback callback;
}
