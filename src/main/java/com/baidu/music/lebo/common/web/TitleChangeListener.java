/*
 * Callback that receives each page title the chrome client reports.
 */
package com.baidu.music.lebo.common.web;

import android.webkit.WebView;

interface TitleChangeListener
{
	public void onTitleChanged(WebView s, String title);
}
