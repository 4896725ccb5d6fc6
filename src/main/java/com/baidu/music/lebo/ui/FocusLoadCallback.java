package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.FocusItem;

class FocusLoadCallback
	implements DataCallback
{

	FocusLoadCallback(SplashFragment splashfragment)
	{
		fragment = splashfragment;
	}

	public void onDateGet(BaseModel basemodel)
	{
		onFocusLoaded((FocusItem) basemodel);
	}

	public void onError(int i, String s)
	{
	}

	/**
	 * Keeps the first focus object when there is one. loadHybridContent runs regardless, even for
	 * empty results. Errors do nothing.
	 */
	public void onFocusLoaded(FocusItem focusitem)
	{
		if (focusitem != null && focusitem.objects != null && focusitem.objects.size() != 0)
			fragment.hybridData.data = focusitem.objects.get(0);
		fragment.loadHybridContent();
	}

	final SplashFragment fragment;
}
