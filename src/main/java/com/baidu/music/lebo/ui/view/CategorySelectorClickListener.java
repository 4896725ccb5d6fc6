/*
 * Click handler that forwards any click to the selector view's listener as onCancel, when a
 * listener is set.
 */
package com.baidu.music.lebo.ui.view;

import android.view.View;

class CategorySelectorClickListener implements View.OnClickListener {

	final CategorySelectorView mView;

	CategorySelectorClickListener(CategorySelectorView view) {
		mView = view;
	}

	@Override
	public void onClick(View v) {
		if (mView.mListener != null) {
			mView.mListener.onCancel();
		}
	}

}
