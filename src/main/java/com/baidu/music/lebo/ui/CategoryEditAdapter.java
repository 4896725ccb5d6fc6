/*
 * Grid item adapter that reads and writes the activity's selectedCategories list directly and
 * keeps no copy of its own. Count and item lookups therefore follow that list, and setItems
 * rewrites it in place.
 */
package com.baidu.music.lebo.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Category;
import com.baidu.music.lebo.common.widget.ItemAdapter;

import java.util.List;

/**
 * 分类选择已选分类的Adapter
 */
public class CategoryEditAdapter implements ItemAdapter {

	private Context context;
	final CustomCategoryEditActivity activity;

	public CategoryEditAdapter(CustomCategoryEditActivity activity,Context context) {
		this.activity=activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		return activity.selectedCategories.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.selectedCategories.get(position);
	}

	@Override
	public View getView(int index) {
		// A fresh view is inflated on every call; nothing is recycled.
		View view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.view_custom_grid_item, null);
		final ImageView delete = (ImageView) view.findViewById(R.id.delete);
		final TextView name = (TextView) view.findViewById(R.id.category_name);
		final Category category = activity.selectedCategories.get(index);
		// Categories of type 1 get no delete icon and no listener, so they can't be removed from
		// this grid; every other category gets a CategoryDeleteListener bound to itself.
		if (category.type == 1) {
			delete.setVisibility(View.GONE);
		} else {
			delete.setVisibility(View.VISIBLE);
			delete.setOnClickListener(new CategoryDeleteListener(this, category));
		}
		name.setText(category.name);

		return view;
	}

	@Override
	public void setItems(List<Object> items) {
		// Clearing first means a null or empty argument leaves the selection empty; each item is
		// cast to Category, so a non-Category element throws partway through and leaves the list
		// partly filled.
		activity.selectedCategories.clear();
		if (items != null && !items.isEmpty()) {
			for (Object item : items) {
				activity.selectedCategories.add((Category) item);
			}
		}
	}
}
