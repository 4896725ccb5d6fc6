/*
 * Takes the focus-item response for SplashFragment, stores its first object as hybridData.data and
 * then asks the fragment to load the hybrid content; errors do nothing.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.FocusItem;

class FocusLoadCallback
	implements DataCallback
{

	FocusLoadCallback(SplashFragment splashFragment)
	{
		fragment = splashFragment;
	}

	public void onDateGet(BaseModel entity)
	{
		onFocusLoaded((FocusItem) entity);
	}

	public void onError(int errorCode, String errorMessage)
	{
	}

	public void onFocusLoaded(FocusItem focusItem)
	{
		if (focusItem != null && focusItem.objects != null && focusItem.objects.size() != 0)
			fragment.hybridData.data = focusItem.objects.get(0);
		// This runs even for a null or empty result, and in that case the earlier data stays in
		// place.
		fragment.loadHybridContent();
	}

	final SplashFragment fragment;
}
