/*
 * Click listener that forwards a click to the operation view's onHate; which view was clicked
 * plays no part.
 */
package com.baidu.music.lebo.ui;

import android.view.View;

class HateClickListener implements View.OnClickListener {
	final MainDiscoveryFragment.LeboExpandableListItemAdapter.OperationView operationView;

	HateClickListener(MainDiscoveryFragment.LeboExpandableListItemAdapter.OperationView ov) {
		operationView = ov;
	}

	@Override
	public void onClick(View v) {
		operationView.onHate();
	}
}
