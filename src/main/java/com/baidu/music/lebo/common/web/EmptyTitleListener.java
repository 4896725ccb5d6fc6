/*
 * Title listener whose callback does nothing, so titles the chrome client reports through it
 * change no view.
 */
package com.baidu.music.lebo.common.web;

import android.webkit.WebView;

class EmptyTitleListener implements TitleChangeListener
{
    final OnlineWebViewActivity activity;

    EmptyTitleListener(OnlineWebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTitleChanged(WebView webView, String title)
    {

    }

}
