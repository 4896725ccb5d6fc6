/*
 * Click handler for the discovery list footer that sends the owning fragment back to the top
 * through scrollToTop.
 */
package com.baidu.music.lebo.ui;

import android.view.View;

class FootViewClickListener implements View.OnClickListener {
	final MainDiscoveryFragment.FootView footView;

	FootViewClickListener(MainDiscoveryFragment.FootView view) {
		this.footView = view;

	}

	@Override
	public void onClick(View v) {
		footView.fragment.scrollToTop();

	}

}
