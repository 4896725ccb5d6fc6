/*
 * Click listener that sets the view captured at construction to GONE, whichever view was actually
 * clicked.
 */
package com.baidu.music.lebo.ui;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {
	final MainFragment fragment;
	final View view;

	HideViewClickListener(MainFragment frag, View v) {
		fragment = frag;
		view = v;
	}

	@Override
	public void onClick(View v) {
		view.setVisibility(View.GONE);
	}
}
