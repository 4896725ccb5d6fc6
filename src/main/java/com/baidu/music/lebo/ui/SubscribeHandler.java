/*
 * Handler for SubscribeFragment: message 0, which is sent with a delay after subscribe or
 * unsubscribe results, clears the selection and then calls update; other codes are ignored.
 */
package com.baidu.music.lebo.ui;

import android.os.Handler;
import android.os.Message;

class SubscribeHandler
	extends Handler
{

	SubscribeHandler(SubscribeFragment subscribeFragment)
	{
		fragment = subscribeFragment;
	}

	public void handleMessage(Message message)
	{
		super.handleMessage(message);
		switch (message.what)
		{
		case 0:
			fragment.clearSelection();
			fragment.update();
			return;
		}
	}

	final SubscribeFragment fragment;
}
