package com.baidu.music.lebo.common.web;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页请求下载而用户未登录时：登录成功后开始下载网页给出的列表。
 */
class DownloadAfterLoginCallback extends AuthorizationListener {

	final OnlineWebViewFragment fragment;
	final JSONObject request;

	DownloadAfterLoginCallback(OnlineWebViewFragment fragment, JSONObject request) {
		this.fragment = fragment;
		this.request = request;
	}

	@Override
	public void onSuccess() {
		try {
			fragment.downloadPlaylist(request);
		} catch (JSONException e) {
			LeboLogger.debug("OnlineWebViewFragment", "download after login: " + e);
		}
	}

	@Override
	public void onFailed(int resultCode, String resultTip) {
	}
}
