/*
 * When clicked, opens a web view fragment on a fixed intro page with a fixed title; the remaining
 * arguments are passed as constants.
 */
package com.baidu.music.lebo.ui.view.hot;

import android.view.View;

import com.baidu.music.lebo.ui.PlayLauncher;

class HotPlayIntroClickListener implements View.OnClickListener {
	// 所属的View
	final HotPlayView playView;

	HotPlayIntroClickListener(HotPlayView hotPlayView) {
		playView = hotPlayView;
	}

	@Override
	public void onClick(View v) {
		PlayLauncher
				.showWebViewFragment(
						"http://music.example/cms/webview/lebo/dj/intro.html",
						"入驻乐播",
						"",
						false,
						5, "");
	}
}
