/*
 * Runs after a subscribe request completes. It logs the result flag and, if the fragment has a
 * handler, schedules message 0 after 600 ms to clear the selection and refresh the list, whether
 * or not the request succeeded.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.LeboLogger;

class SubscribeSuccessRunnable
	implements Runnable
{

	SubscribeSuccessRunnable(SubscribeFragment subscribeFragment, boolean flag)
	{
		fragment = subscribeFragment;
		success = flag;
	}

	public void run()
	{
		LeboLogger.log("SubscribeFragment", (new StringBuilder("SubscribeFragment subscribeProgramSucc callback ")).append(success).toString());
		if (fragment.handler != null)
			fragment.handler.sendMessageDelayed(fragment.handler.obtainMessage(0), 600L);
	}

	final SubscribeFragment fragment;
	final boolean success;
}
