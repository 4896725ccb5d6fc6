/*
 * Activity that shows one web page: it reads the URL and an ad flag from its intent extras, loads
 * the page into a HybridWebView with zoom enabled, and mirrors load success or error into the load
 * status container through LoadStatusWebViewClient. Clicking the top bar closes the activity, and
 * the bottom bar is hidden.
 */
package com.baidu.music.lebo.common.web;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.common.widget.LoadStatusContainer;
import com.baidu.music.lebo.logic.service.PlayServiceController;

public class OnlineWebViewActivity extends Activity implements View.OnClickListener {
	/**
	 * Static, so it is shared by every instance and holds the URL of the most recently created
	 * one.
	 */
	private static String currentUrl;
	private WebView webView;
	private View topBar;
	private View bottomBar;
	LoadStatusContainer loadStatus;

	private boolean pageLoaded = false;
	private boolean isAd = false;

	/**
	 * A URL that StringUtils considers empty is skipped, leaving the page blank.
	 */
	private void loadUrl(String url) {
		if (!StringUtils.isEmpty(url)) {
			webView.loadUrl(url);
			pageLoaded = true;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The web view is torn down after super; for an ad page, playback is paused when the page
		// closes. Any exception is printed and ignored.
		try {
			webView.clearHistory();
			webView.removeAllViews();
			webView.destroy();
			webView = null;
			if (isAd) {
				PlayServiceController.getInstance().pause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_web_webview);
		bottomBar = findViewById(R.id.bottom_bar);
		bottomBar.setVisibility(View.GONE);
		topBar = findViewById(R.id.top_title);
		topBar.setOnClickListener(new ActivityFinishClickListener(this));
		loadStatus = (LoadStatusContainer) findViewById(R.id.loadstatus);
		webView = (HybridWebView) findViewById(R.id.webview);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportMultipleWindows(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		// 设置默认编码
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);

		webView.setWebViewClient(new LoadStatusWebViewClient(this, this));
		BaseWebChromeClient webChromeClient = new BaseWebChromeClient(this);
		webChromeClient.setTitleListener(new EmptyTitleListener(this));
		webView.setWebChromeClient(webChromeClient);
		webView.setOnTouchListener(new NoOpTouchListener(this));
		// Extras are read only after all clients and listeners are set, so the first load already
		// reports to the load status container.
		Bundle bundle = getIntent().getExtras();
		currentUrl = bundle.getString("web_online_url");
		isAd = bundle.getBoolean("is_ad");
		loadUrl(currentUrl);
	}

	@Override
	public void onClick(View view) {

	}
}
