/*
 * Renders the header view's mCatList as text labels. The list is read from CategoryHeaderView on
 * every call, so the rows follow changes made by CategoryListCallback and
 * CategoryItemClickListener once notifyDataSetChanged runs. A label's background marks any
 * category whose select flag is set.
 */
package com.baidu.music.lebo.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Category;

public class CategoryHeaderAdapter extends BaseAdapter {
	final CategoryHeaderView headerView;

	public CategoryHeaderAdapter(CategoryHeaderView headerView, Context context) {
		this.headerView = headerView;
		this.context = context;
		// The inflater is taken from headerView.mCtx, not from the context argument.
		inflater = LayoutInflater.from(headerView.mCtx);
	}

	private Context context;
	private LayoutInflater inflater;

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is never asked for a row in that case.
		return headerView.mCatList == null ? 0 : headerView.mCatList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryHeaderHolder holder = null;
		// A new row inflates the item layout and stores a holder as its tag, so recycled rows skip
		// findViewById.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.category_header_item_view, null);
			holder = new CategoryHeaderHolder(this);
			holder.label = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (CategoryHeaderHolder) convertView.getTag();
		}
		Category item = headerView.mCatList.get(position);
		holder.label.setText(item.name);
		if (item.select) {
			holder.label.setBackgroundResource(R.drawable.list_selection);
		} else {
			// The background is cleared explicitly because a recycled label may still carry the
			// selection drawable from the row it showed before.
			holder.label.setBackgroundDrawable(null);
		}
		return convertView;
	}
}
