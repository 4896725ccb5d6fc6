/*
 * Callback that CategoryItemClickListener fires when the selected header category changes to one
 * with a different id.
 */
package com.baidu.music.lebo.ui;

public interface OnCategorySelectedListener {
	public void onCategoryChanged();
}
