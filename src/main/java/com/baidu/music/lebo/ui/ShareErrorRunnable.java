/*
 * Delayed step that ShareTrackCallback.onError posts; it dismisses and finishes the share
 * activity.
 */
package com.baidu.music.lebo.ui;

class ShareErrorRunnable
	implements Runnable
{

	ShareErrorRunnable(ShareTrackCallback shareTrackCallback)
	{
		callback = shareTrackCallback;
	}

	public void run()
	{
		callback.activity.dismissAndFinish();
	}

	final ShareTrackCallback callback;
}
