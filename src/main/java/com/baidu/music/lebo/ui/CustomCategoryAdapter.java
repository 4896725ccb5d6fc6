/*
 * List adapter over the edit activity's unselected categories. It shows each category's name and
 * icon, and both the row and its add icon trigger the activity's animateRemoveItem for that
 * position.
 */
package com.baidu.music.lebo.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Category;
import com.baidu.music.lebo.logic.image.ImageManager2;

public class CustomCategoryAdapter extends ArrayAdapter<Category> {

	final CustomCategoryEditActivity activity;

	public CustomCategoryAdapter(CustomCategoryEditActivity activity, Context context) {
		// The backing list is the activity's unselectedCategories itself, so changes the activity
		// makes to that list show once notifyDataSetChanged is called.
		super(context, 0,activity.unselectedCategories);
		this.activity = activity;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder;
		// A recycled row whose holder was marked selected when its removal animation ended is not
		// reused; a fresh row is inflated instead.
		if (convertView == null || ((CategoryViewHolder) convertView.getTag()).selected) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.view_custom_category_list_item, null);
			holder = new CategoryViewHolder();
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.image);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.deleteView = (ImageView)convertView.findViewById(R.id.add);
			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}
		Category category = activity.unselectedCategories.get(position);
		holder.nameView.setText(category.name);
		ImageManager2.displayImage(category.iconUrl, holder.iconView);
		// New listeners are made on every bind so each one captures this row's current view and
		// position.
		holder.deleteView.setOnClickListener(new AddClickListener(this, convertView, position));
		convertView.setOnClickListener(new ItemClickListener2(this, convertView, position));
		return convertView;
	}
}
