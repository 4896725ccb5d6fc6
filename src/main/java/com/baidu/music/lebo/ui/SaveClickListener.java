/*
 * Click handler that saves the edited categories by delegating to the activity's saveCategories.
 */
package com.baidu.music.lebo.ui;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
	
	final CustomCategoryEditActivity activity;
	
	SaveClickListener(CustomCategoryEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.saveCategories();
	}
}
