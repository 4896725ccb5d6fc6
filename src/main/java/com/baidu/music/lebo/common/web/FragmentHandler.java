/*
 * Handles the fragment's loading messages by code: loads, reloads, success, errors, timeouts and
 * mini bar visibility each update loadState, loading or the views. While fragment.active is false,
 * every message is dropped.
 */
package com.baidu.music.lebo.common.web;

import android.os.Handler;
import android.os.Message;

import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.ui.LeboMain;

class FragmentHandler extends Handler
{
	final OnlineWebViewFragment fragment;

	FragmentHandler(OnlineWebViewFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message message)
	{
		if (fragment.active)
			switch (message.what)
			{
				default:
					break;
				// Code 1 marks success and cancels pending timeouts, so a late one cannot turn the
				// success into a failure.
				case 1:
					fragment.loadState = 1;
					fragment.currentUrl = fragment.webView.getUrl();
					fragment.handler.removeMessages(6);
					fragment.handler.sendEmptyMessage(4);
					break;
				// Code 2 loads the URL in obj; a non-String obj or a null web view does nothing,
				// and with no network the state goes straight to 3 without loading.
				case 2: // URL
					if ((message.obj instanceof String) && fragment.webView != null)
					{
						fragment.titleView.setText(fragment.title);
						String s = (String) message.obj;
						fragment.currentUrl = s;
						LeboLogger.debug("OnlineWebViewFragment", (new StringBuilder()).append("load url : ").append(s)
						.toString());
						fragment.loadState = 0;
						fragment.retryInterval = 200;
						if (!NetworkUtils.isNetworkAvailable(LeboMain.getInstance()))
						{
							fragment.loadState = 3;
						} else
						{
							fragment.loadPage(s);
						}
						fragment.updateNavButtons();
						fragment.updateLoadStatus();
						break;
					}
					break;
				case 3:
					fragment.loadState = 3;
					fragment.handler.sendEmptyMessage(4);
					break;
				case 4:
					fragment.loading = false;
					fragment.updateNavButtons();
					fragment.updateLoadStatus();
					break;
				// Code 5 reloads currentUrl with the same steps as code 2, leaving the title
				// alone.
				case 5:
					fragment.loadState = 0;
					fragment.retryInterval = 200;
					if (!NetworkUtils.isNetworkAvailable(LeboMain.getInstance()))
					{
						fragment.loadState = 3;
					} else
					{
						fragment.loadPage(fragment.currentUrl);
					}
					fragment.updateNavButtons();
					fragment.updateLoadStatus();
					break;
				// Code 6 is a load timeout. Example: two loads post tokens 1 and 2; when token 1's
				// timeout fires, reloadToken is 2, so it is ignored.
				case 6:
					// 只处理最近一次加载的超时消息
					if (message.arg1 == fragment.reloadToken)
					{
						fragment.loadState = 3;
						fragment.handler.sendEmptyMessage(4);
					}
					break;
				// Code 7 marks the load failed and stops the web view; unlike code 3 it sends no
				// code 4, so the views are not refreshed here.
				case 7:
					fragment.loadState = 3;
					fragment.stopLoading();
					break;
				case 8:
					if (OnlineWebViewFragment.showMiniBar)
					{
						fragment.showMiniBar();
					} else
					{
						fragment.hideMiniBar();
					}
					break;
			}
	}
}
