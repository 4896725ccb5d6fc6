/*
 * Authorization callback attached to the subscription login dialog: on success it reloads
 * subscriptions with fetchData(2), but only while the fragment's view exists; a failure is
 * ignored.
 */
package com.baidu.music.lebo.ui;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class LoginSuccessListener extends AuthorizationListener
{

	LoginSuccessListener(SubscribeLoginAction subscribeLoginAction)
	{
		owner = subscribeLoginAction;
	}

	public void onFailed(int resultCode, String resultTip)
	{
	}

	public void onSuccess()
	{
		if (owner.fragment.viewCreated)
			owner.fragment.fetchData(2);
	}

	final SubscribeLoginAction owner;
}
