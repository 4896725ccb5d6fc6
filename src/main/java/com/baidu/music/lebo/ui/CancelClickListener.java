/*
 * Click handler that closes the category edit screen by finishing the activity, without saving.
 */
package com.baidu.music.lebo.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final CustomCategoryEditActivity activity;
	
	CancelClickListener(CustomCategoryEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
