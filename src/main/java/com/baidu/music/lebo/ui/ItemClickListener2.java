/*
 * Click handler for a whole category row: like the add icon's handler, it asks the activity to
 * animate moving the row at its bound position.
 */
package com.baidu.music.lebo.ui;

import android.view.View;

class ItemClickListener2 implements View.OnClickListener {
	
	final CustomCategoryAdapter adapter;
	final View view;
	final int position;
	
	ItemClickListener2(CustomCategoryAdapter adapter, View view, int position) {
		this.adapter = adapter;
		this.view = view;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		adapter.activity.animateRemoveItem(view,position);
	}
	
}
