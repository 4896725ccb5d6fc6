package com.baidu.music.lebo.common.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Reports SDK share results by posting to the manager's handler, so toasts run on that handler's
 * thread. Cancels are ignored.
 */
public class ShareActionListener implements PlatformActionListener {
	final ShareManager manager;

	public ShareActionListener(ShareManager manager) {
		this.manager = manager;
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
	}

	@Override
	public void onComplete(final Platform arg0, int arg1, HashMap<String, Object> arg2) {
		manager.handler.post(new ShareSuccessRunnable(this, arg0));
	}

	@Override
	public void onError(Platform arg0, int arg1, final Throwable arg2) {
		manager.handler.post(new ShareErrorRunnable(this, arg2));
	}
}
