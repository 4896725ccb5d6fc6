/*
 * Popup-menu handler for a subscribed album: index 0 calls cancelSubscribe on the fragment, and
 * any other index does nothing.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.common.widget.OnMenuItemSelectedListener;
import com.baidu.music.lebo.common.widget.PopupMenuItem;

class SubscribeMenuListener
    implements OnMenuItemSelectedListener
{

	SubscribeMenuListener(SubscribeFragment subscribeFragment)
	{
		fragment = subscribeFragment;
	}

	public void onItemClick(PopupMenuItem item, int index)
	{
		switch (index)
		{
		case 0:
			fragment.cancelSubscribe();
			break;
		}
	}

	final SubscribeFragment fragment;
}
