/*
 * Receives ShareSDK platform callbacks and posts each outcome to ShareManager's handler. The
 * success toast in ShareSuccessRunnable and the error logging in ShareErrorRunnable therefore run
 * on that handler's thread rather than the SDK's. Cancellation is ignored.
 */
package com.baidu.music.lebo.common.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class ShareActionListener implements PlatformActionListener {
	final ShareManager manager;

	public ShareActionListener(ShareManager manager) {
		this.manager = manager;
	}

	@Override
	public void onCancel(Platform platform, int action) {
	}

	@Override
	public void onComplete(final Platform platform, int action, HashMap<String, Object> result) {
		manager.handler.post(new ShareSuccessRunnable(this, platform));
	}

	@Override
	public void onError(Platform platform, int action, final Throwable t) {
		manager.handler.post(new ShareErrorRunnable(this, t));
	}
}
