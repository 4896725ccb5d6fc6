/*
 * Calls ShareContentActivity.dismissAndFinish, so that step can be posted to a handler as a
 * Runnable.
 */
package com.baidu.music.lebo.ui;

class ShareContentRunnable
	implements Runnable
{

	ShareContentRunnable(ShareContentActivity shareContentActivity)
	{
		activity = shareContentActivity;
	}

	public void run()
	{
		activity.dismissAndFinish();
	}

	final ShareContentActivity activity;
}
