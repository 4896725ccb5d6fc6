/*
 * Click handler for the add icon on a category row: it asks the edit activity to animate moving
 * the row at its bound position out of the list.
 */
package com.baidu.music.lebo.ui;

import android.view.View;

class AddClickListener implements View.OnClickListener {
	final CustomCategoryAdapter adapter;
	final View view;
	final int position;
	
	AddClickListener(CustomCategoryAdapter adapter, View view, int position) {
		this.adapter = adapter;
		this.view = view;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		adapter.activity.animateRemoveItem(view,position);
	}
	
}
