/*
 * Click handler that calls goBack on the held fragment and starts no reload itself.
 */
package com.baidu.music.lebo.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final BaseFragment fragment;
	
	RetryClickListener(BaseFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.goBack();
	}
}
