/*
 * Runs on ShareManager's handler after a completed share and decides, from the platform name and
 * whether the Weibo client is installed, whether to show a success toast.
 */
package com.baidu.music.lebo.common.share;

import android.content.pm.PackageInfo;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.baidu.music.lebo.LeboLogger;

class ShareSuccessRunnable implements Runnable {
	final Platform platform;
	final ShareActionListener listener;

	ShareSuccessRunnable(ShareActionListener listener, Platform platform) {
		this.listener = listener;
		this.platform = platform;
	}

	@Override
	public void run() {
		PackageInfo packageInfo = null;

		// getPackageInfo throws when the package is absent; the catch leaves packageInfo null,
		// which the Weibo branch reads as not installed.
		try {
			packageInfo = listener.manager.context.getPackageManager().getPackageInfo(
					"com.sina.weibo", 0);
		} catch (Throwable t) {
			LeboLogger.debug("ShareManager", "");
		}

		// WeChat and Moments shares always show the toast and log it. A Weibo share shows it only
		// when the client is absent, and other platforms show nothing.
		if (platform.getName().equals("Wechat")
				|| platform.getName().equals("WechatMoments")) {
			Toast.makeText(listener.manager.context, "分享成功",
					Toast.LENGTH_SHORT).show();
			LeboLogger.debug("ShareManager", "分享成功");

		} else if (platform.getName().equals(SinaWeibo.NAME)
				&& packageInfo == null) {
			Toast.makeText(listener.manager.context, "分享成功",
					Toast.LENGTH_SHORT).show();
		}
	}
}
