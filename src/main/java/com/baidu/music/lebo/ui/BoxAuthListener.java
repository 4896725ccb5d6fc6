/*
 * After a successful login, posts a BoxAuthRunnable to a handler on the main looper with a 20 ms
 * delay, so the clicked box is scheduled on the main thread; failures are ignored.
 */
package com.baidu.music.lebo.ui;

import android.os.Handler;
import android.os.Looper;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class BoxAuthListener extends AuthorizationListener {
	final BoxClickListener clickListener;

	BoxAuthListener(BoxClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onSuccess() {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new BoxAuthRunnable(this), 20);
	}

	@Override
	public void onFailed(int resultCode, String resultTip) {
	}

}
