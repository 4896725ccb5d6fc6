/*
 * Retry callback for the subscription load state: a logged-in user whose loadedCount is not 20009
 * gets a refetch with fetchData(2); otherwise a login dialog opens, and its success listener does
 * the refetch.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.common.widget.StateCallback;

class SubscribeLoginAction
	implements StateCallback
{

	SubscribeLoginAction(SubscribeFragment subscribeFragment)
	{
		fragment = subscribeFragment;
	}

	public void onStateChanged()
	{
		if (fragment.isUserLoggedIn() && fragment.loadedCount != 20009)
		{
			fragment.fetchData(2);
			return;
		} else
		{
			fragment.showLoginDialog(new LoginSuccessListener(this));
			return;
		}
	}

	final SubscribeFragment fragment;
}
