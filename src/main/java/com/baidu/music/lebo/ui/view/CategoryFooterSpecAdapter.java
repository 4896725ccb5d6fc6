/*
 * Adapter for a grid of CategoryPageHolder entries from the owning CategoryFooterSpecView's mData.
 * Each cell shows only the first IconData of its holder: its name, and its icon loaded by URL
 * through ImageManager2. Cells inflate spec_view on first use and keep a view holder as the tag
 * for reuse.
 */
package com.baidu.music.lebo.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.image.ImageManager2;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;
import com.baidu.music.lebo.ui.CategoryPageHolder;

public class CategoryFooterSpecAdapter extends BaseAdapter {
	final CategoryFooterSpecView mView;
	private ImageOptions mOptions = new ImageOptionsBuilder()
    .withEmptyResId(R.drawable.program_default_squre).build();

	public CategoryFooterSpecAdapter(CategoryFooterSpecView view) {
		mView = view;
		
	}

	@Override
	public int getCount() {
		return mView.mData.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null and every id is 0, so the click listener reads mData by position
		// itself.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The new holder is discarded when a recycled view supplies its tagged holder.
		CategoryFooterSpecViewHolder holder = new CategoryFooterSpecViewHolder(mView);

		if (null == convertView) {
			convertView = LayoutInflater.from(mView.mCtx).inflate(
			        R.layout.spec_view, null, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.name = (TextView) convertView.findViewById(R.id.icon_name);
			convertView.setTag(holder);
		} else {
			holder = (CategoryFooterSpecViewHolder) convertView.getTag();
		}
		// Each holder must contain at least one item, because items.get(0) throws on an empty
		// list.
		CategoryPageHolder pageHolder = mView.mData.get(position);
        holder.name.setText(pageHolder.items.get(0).name);
        // The same first item supplies the icon URL, with the default square drawable as the empty
        // placeholder.
        ImageManager2.displayImage(pageHolder.items.get(0).iconUrl, holder.icon, mOptions);
		return convertView;
	}

}
