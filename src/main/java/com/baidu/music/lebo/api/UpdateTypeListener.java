/*
 * Sets updateType on each non-null UpdateInfo from its errno string, then hands it to the wrapped
 * callback; errors go straight to the delegate.
 */
package com.baidu.music.lebo.api;

import android.util.Log;

import com.baidu.music.lebo.api.model.UpdateInfo;

final class UpdateTypeListener implements UpdateCallback<UpdateInfo> {
	final UpdateCallback delegate;
	
	UpdateTypeListener(UpdateCallback delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onSuccess(UpdateInfo result) {
		// This first log shows updateType as received, before the mapping below overwrites it.
		if (result != null)
			Log.e("update_test_2", "updateType:" + result.updateType);
		// A null result or null errno string returns here, so the delegate's onSuccess is not
		// called for it.
		if (result == null || result.getErrnoString() == null) {
			return;
		}

		// map the returned code to an update type
		if ("22461".equals(result.getErrnoString()))
			result.updateType = 3;
		else if ("22464".equals(result.getErrnoString()))
			result.updateType = 2;
		else
			result.updateType = 0;
		// updateType is now 3 for errno "22461", 2 for "22464" and 0 for any other string.
		Log.e("update_test_2", "updateType:" + result.updateType);
		if(delegate != null)
			delegate.onSuccess(result);
	}
	
	@Override
	public void onError(int code, String msg) {
		delegate.onError(code, msg);
	}
}
