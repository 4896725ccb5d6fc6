package com.baidu.music.lebo.common.web;

import android.webkit.WebView;

/**
 * 没有给定标题时，用网页自己的标题作为标题栏文字。
 */
class FragmentTitleListener implements TitleChangeListener {

	final OnlineWebViewFragment fragment;

	FragmentTitleListener(OnlineWebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTitleChanged(WebView view, String title) {
		if ((fragment.title == null || fragment.title.length() == 0) && title != null
				&& fragment.titleView != null) {
			fragment.title = title;
			fragment.titleView.setText(title);
		}
	}
}
