/*
 * Runs on the share activity's handler after a share error. It prints the stack trace, logs the
 * error's toString under the ShareManager tag and shows a fixed short toast through ToastUtils.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.ui.view.toast.ToastUtils;

class ShareFailRunnable
	implements Runnable
{

	ShareFailRunnable(ShareListener shareListener, Throwable throwable)
	{
		listener = shareListener;
		error = throwable;
	}

	public void run()
	{
		error.printStackTrace();
		LeboLogger.log("ShareManager", (new StringBuilder("shareContent err msg = ")).append(error.toString()).toString());
		ToastUtils.showShortText("\u5206\u4EAB\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5");
	}

	final Throwable error;
	final ShareListener listener;
}
