package com.baidu.music.lebo.common.web;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.H5TopicResult;

/**
 * 热词专题页地址的请求结果：取得地址和标题后加载页面，失败时显示加载错误。
 */
class TopicUrlHandler implements DataCallback<H5TopicResult> {

	final OnlineWebViewFragment fragment;

	TopicUrlHandler(OnlineWebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDateGet(H5TopicResult result) {
		if (result == null || result.data == null || result.data.hotword_wisepage_url == null
				|| result.data.hotword_wisepage_url.length() == 0) {
			fragment.handler.sendEmptyMessage(3);
			return;
		}
		if (result.data.hotword_title != null) {
			fragment.title = result.data.hotword_title;
		}
		fragment.webUrl = result.data.hotword_wisepage_url;
		fragment.handler.sendMessage(fragment.handler.obtainMessage(2, fragment.webUrl));
	}

	@Override
	public void onError(int errorCode, String message) {
		fragment.handler.sendEmptyMessage(3);
	}
}
