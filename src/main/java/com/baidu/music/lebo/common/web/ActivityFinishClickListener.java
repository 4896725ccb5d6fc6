/*
 * Click handler that closes the held OnlineWebViewActivity by calling finish on it whenever its
 * view is clicked.
 */
package com.baidu.music.lebo.common.web;

import android.view.View;

class ActivityFinishClickListener implements View.OnClickListener
{
	final OnlineWebViewActivity activity;

	ActivityFinishClickListener(OnlineWebViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.finish();
	}
}
