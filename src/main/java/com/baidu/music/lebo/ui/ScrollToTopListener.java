/*
 * Click handler for the subscription list's footer; it scrolls the fragment's list back to its
 * first row, reaching the fragment through the load callback.
 */
package com.baidu.music.lebo.ui;

import android.view.View;

class ScrollToTopListener
	implements android.view.View.OnClickListener
{

	ScrollToTopListener(SubscribeLoadCallback subscribeLoadCallback)
	{
		callback = subscribeLoadCallback;
	}

	public void onClick(View view)
	{
		callback.fragment.listView.setSelection(0);
	}

	final SubscribeLoadCallback callback;
}
