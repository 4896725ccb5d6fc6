/*
 * Posted by ShareListener.onComplete; when the activity's handler runs it, it shows a fixed short
 * toast through ToastUtils.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.ui.view.toast.ToastUtils;

class ShareSuccessToastRunnable
	implements Runnable
{

	ShareSuccessToastRunnable(ShareListener shareListener)
	{
		listener = shareListener;
	}

	public void run()
	{
		ToastUtils.showShortText("\u5206\u4EAB\u6210\u529F");
	}

	final ShareListener listener;
}
