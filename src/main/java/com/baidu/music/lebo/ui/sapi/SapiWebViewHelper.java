/*
 * Static helpers that fit a SapiWebView with app-made views: a thin horizontal progress bar, plus
 * ErrorView pages for the no-network and timeout cases. initWebView applies all three, and each
 * setup method can also be called alone. Every call builds a new view from the given context.
 */
package com.baidu.music.lebo.ui.sapi;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.common.widget.ErrorView;
import com.baidu.sapi2.SapiWebView;

public class SapiWebViewHelper {

    public static void initWebView(Context context, SapiWebView webView) {

        setupProgressBar(context, webView);
        setupNoNetworkView(context, webView);
        setupTimeoutView(context, webView);

    }

    /**
     * Builds a new ErrorView that carries the no-network string and hands it to the web view.
     */
    public static void setupNoNetworkView(Context context, SapiWebView webView) {
        ErrorView errorView = new ErrorView(context);
        errorView.setString(context.getResources().getString(R.string.error_no_network));
        webView.setNoNetworkView(errorView);
    }

    public static void setupTimeoutView(Context context, SapiWebView webView) {
        // 设置超时页面
        ErrorView errorView = new ErrorView(context);
        errorView.setString(context.getResources().getString(
                R.string.error_network_timeout));
        webView.setTimeoutView(errorView);
    }

    /**
     * The horizontal style gives a flat bar rather than a spinner.
     */
    public static void setupProgressBar(Context context, SapiWebView webView) {
        ProgressBar progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        // Full width, 4 pixels tall, placed at x=0, y=0 through AbsoluteLayout params, so it sits
        // along the top-left edge.
        AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, 4, 0, 0);
        progressBar.setLayoutParams(lp);
        // 替换默认的进度条
        webView.setProgressBar(progressBar);

    }

}
