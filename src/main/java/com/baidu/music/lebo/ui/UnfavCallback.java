/*
 * Handles the result of cancelling a favourite for SubscribeFragment. On success, while the view
 * exists, it shows a toast, schedules message 0 after 600 ms to clear the selection and update,
 * and asks the user-centre fragment to refresh tab 1. An error shows a toast only while the view
 * exists.
 */
package com.baidu.music.lebo.ui;

import android.widget.Toast;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.BooleanResultModel;

class UnfavCallback
	implements DataCallback
{

	UnfavCallback(SubscribeFragment subscribeFragment)
	{
		fragment = subscribeFragment;
	}

	public void onDateGet(BaseModel entity)
	{
		onUnfavResult((BooleanResultModel) entity);
	}

	public void onError(int errorCode, String errorMessage)
	{
		if (fragment.viewCreated)
			Toast.makeText(fragment.appContext, "\u53D6\u6D88\u6536\u85CF\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5", Toast.LENGTH_SHORT).show();
	}

	public void onUnfavResult(BooleanResultModel booleanResultModel)
	{
		// A null or unsuccessful result shows nothing, because no error toast is raised on this
		// path.
		if (fragment.viewCreated && booleanResultModel != null && booleanResultModel.isSuccess())
		{
			Toast.makeText(fragment.appContext, "\u53D6\u6D88\u6536\u85CF", Toast.LENGTH_SHORT).show();
			if (fragment.handler != null)
				fragment.handler.sendMessageDelayed(fragment.handler.obtainMessage(0), 600L);
			// Each lookup is null-checked, so a missing main fragment or UC fragment only skips
			// the tab refresh.
			MainFragment mainFragment = MainFragment.getInstance();
			if (mainFragment != null)
			{
				MainUCFragment mainUCFragment = mainFragment.getUcFragment();
				if (mainUCFragment != null)
					mainUCFragment.refreshTab(1);
			}
		}
	}

	final SubscribeFragment fragment;
}
