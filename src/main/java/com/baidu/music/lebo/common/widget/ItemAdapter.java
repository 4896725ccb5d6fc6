/*
 * List adapter contract: item count, item lookup by position, replacing the items, and building
 * the view for a position.
 */
package com.baidu.music.lebo.common.widget;

import android.view.View;

import java.util.List;

/**
 * 列表适配器的接口。
 * 
 */
public interface ItemAdapter {

	int getCount();
	
	Object getItem(int position);
	
	void setItems(List<Object> item);
	
	View getView(int position);
}
