/*
 * Adapter that fills a grid of Rank entries held in the owning CategoryFooterView's mData. Each
 * cell shows the rank's name in black and its picture, loaded by URL through ImageManager2. Cells
 * inflate rank_view on first use and keep a view holder as the tag for reuse. Items are looked up
 * through mData by position, both here and in the click listener, rather than through getItem.
 */
package com.baidu.music.lebo.ui.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Rank;
import com.baidu.music.lebo.logic.image.ImageManager2;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;

public class CategoryFooterAdapter extends BaseAdapter {
	final CategoryFooterView mView;
	/**
	 * Shared image options whose empty resource is the default square program drawable.
	 */
	private ImageOptions mOptions = new ImageOptionsBuilder()
    .withEmptyResId(R.drawable.program_default_squre).build();

	public CategoryFooterAdapter(CategoryFooterView view) {
		mView = view;
		
	}

	@Override
	public int getCount() {
		return mView.mData.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns null and getItemId returns 0, so AdapterView callbacks get no item or id,
		// and callers read mView.mData by position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is built on every call, but it is replaced by the tagged one when
		// convertView is reused.
		CategoryFooterViewHolder holder = new CategoryFooterViewHolder(mView);

		if (null == convertView) {
			convertView = LayoutInflater.from(mView.mCtx).inflate(
			        R.layout.rank_view, null, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.name = (TextView) convertView.findViewById(R.id.icon_name);
			convertView.setTag(holder);
		} else {
			// Reused views already carry the holder set when they were inflated, so no
			// findViewById is needed.
			holder = (CategoryFooterViewHolder) convertView.getTag();
		}
		Rank rank = mView.mData.get(position);
		
        holder.name.setText(rank.name);
        // The color is set on every bind, so recycled cells always show the name in black.
        holder.name.setTextColor(Color.BLACK);
        ImageManager2.displayImage(rank.pic, holder.icon, mOptions);
		return convertView;
	}

}
