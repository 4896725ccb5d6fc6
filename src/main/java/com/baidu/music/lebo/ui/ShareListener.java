/*
 * ShareSDK platform listener for ShareContentActivity. On completion and on error it posts a toast
 * runnable to the activity's handler, so the toast shows on that handler's thread. Cancel does
 * nothing.
 */
package com.baidu.music.lebo.ui;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class ShareListener
	implements PlatformActionListener
{

	public ShareListener(ShareContentActivity shareContentActivity)
	{
		activity = shareContentActivity;
	}

	public void onCancel(Platform platform, int action)
	{
	}

	public void onComplete(Platform platform, int action, HashMap<String, Object> result)
	{
		activity.handler.post(new ShareSuccessToastRunnable(this));
	}

	public void onError(Platform platform, int action, Throwable throwable)
	{
		activity.handler.post(new ShareFailRunnable(this, throwable));
	}

	final ShareContentActivity activity;
}
