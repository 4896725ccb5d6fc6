/*
 * Shows a web page whose URL and title arrive as the "url" and "title" intent extras. With an
 * empty or missing URL nothing is inflated and the activity stays blank. Otherwise the WebView
 * loads the page with WebPageFinishedClient attached to this activity, and the title is shown on
 * the back view.
 */
package com.baidu.music.lebo.ui.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.common.widget.AbstractSlidingBackActivity;
import com.baidu.music.lebo.common.widget.LoadStatusContainer;

public class LeboWebviewActivity extends AbstractSlidingBackActivity {
    /**
     * Stays null when no URL was passed, which is why onDestroy checks it.
     */
    LoadStatusContainer loadStatusContainer;
    private WebView webView;
    private String url;
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(url)) {
            // Requested only inside the branch that also calls setContentView, which keeps the
            // required order.
            requestWindowFeature(1);
            setContentView(R.layout.activity_settings_agreement);
            BackButtonHelper.bindBackButton(this);
            loadStatusContainer = (LoadStatusContainer) findViewById(R.id.loadstatus);
            webView = (WebView) findViewById(R.id.webview);
            WebSettings settings = webView.getSettings();
            // The page is always fetched fresh. Passwords and form data are not stored, and
            // JavaScript is off.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setSavePassword(false);
            settings.setSaveFormData(false);
            settings.setJavaScriptEnabled(false);
            // Zoom is enabled with the built-in controls, and the page opens zoomed out to fit its
            // width.
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setSupportMultipleWindows(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setLoadWithOverviewMode(true);
            settings.setDefaultTextEncodingName("UTF-8");
            webView.setScrollBarStyle(android.view.View.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.setWebViewClient(new WebPageFinishedClient(this));
            webView.loadUrl(url);
            ((TextView) findViewById(R.id.back)).setText(title);
        }
    }

    protected void onDestroy() {
        // the views are only set up when a url was passed in
        if (loadStatusContainer != null) {
            loadStatusContainer.onRelease();
        }
        super.onDestroy();
    }
}
