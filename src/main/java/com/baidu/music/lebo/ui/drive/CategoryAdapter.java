/*
 * Supplies the cells for one grid page of online categories. Each cell shows a category name and
 * an icon, and a tap on the icon opens that category's programs. The fragment hands in the
 * category list, which is one sublist of up to eight entries built in refreshPages. The fragment
 * also provides the application context used for inflation and the image options used for remote
 * icons.
 */
package com.baidu.music.lebo.ui.drive;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Category;
import com.baidu.music.lebo.logic.image.ImageManager2;
import com.baidu.music.lebo.ui.adapter.BaseListAdapter;

import java.util.List;

class CategoryAdapter extends BaseListAdapter {

	final OnlineCategoryFragment  fragment;
	
	List<Category> categories = null;

	public CategoryAdapter(OnlineCategoryFragment fragment,List data) {
		this.fragment = fragment;
		categories = data;
	}

	@Override
	public int getCount() {
		// A null list counts as an empty page rather than an error.
		return categories == null ? 0 : categories.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range or null cases return null instead of throwing, e.g. position 8 on a page of
		// eight.
		return (categories == null || position < 0 || position >= categories
				.size()) ? null : categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumItemHolder holder = null;
		// A new cell is inflated once, its views are looked up, and the holder is stored as the
		// tag. A recycled cell takes that holder back from its tag instead.
		if (convertView == null) {
			convertView = LayoutInflater.from(fragment.appContext).inflate(R.layout.drive_mode_online_item, null);
			holder = new AlbumItemHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.name);
			holder.coverImage = (ResponsiveImageView) convertView
					.findViewById(R.id.image_container);
			// The icon ImageView sits inside the ResponsiveImageView container, so it is looked up
			// within that container.
			holder.image = (ImageView) holder.coverImage.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (AlbumItemHolder) convertView.getTag();
		}

		// Unlike getItem, this lookup does no null or range check, so it depends on position being
		// below getCount.
		Category data = categories.get(position);
		holder.title.setText(data.name);

		holder.image.setScaleType(ImageView.ScaleType.CENTER);
		// Built-in icons for known category ids; other categories load their icon URL.
		if (data.id == 11373549) {
			holder.image.setImageResource(R.drawable.radio_bookmark);
		} else if (data.id == 11373554) {
			holder.image.setImageResource(R.drawable.radio_crosstalk);
		} else if (data.id == 11373552) {
			holder.image.setImageResource(R.drawable.radio_music);
		} else if (data.id == 11373553) {
			holder.image.setImageResource(R.drawable.radio_city);
		} else if (data.id == 11373547) {
			holder.image.setImageResource(R.drawable.radio_joke);
		} else if (data.id == 11373548) {
			holder.image.setImageResource(R.drawable.radio_talkshow);
		} else if (data.id == 11373557) {
			holder.image.setImageResource(R.drawable.radio_children);
		} else if (data.id == 11373550) {
			holder.image.setImageResource(R.drawable.radio_tv);
		} else if (data.id == 11373551) {
			holder.image.setImageResource(R.drawable.radio_news);
		} else if (data.id == 11373556) {
			holder.image.setImageResource(R.drawable.radio_life);
		} else if (data.id == 11373555) {
			holder.image.setImageResource(R.drawable.radio_education);
		}else if (data.id == 11373677) { 
			holder.image.setImageResource(R.drawable.radio_health);
		} else if (data.id == 11373559) {
			holder.image.setImageResource(R.drawable.radio_devices);
		} else if (data.id == 11373558) {
			holder.image.setImageResource(R.drawable.radio_financial);
		} else if (data.id == 11373560) {
			holder.image.setImageResource(R.drawable.radio_technology);
		} else if (data.id == 11373686) {
			holder.image.setImageResource(R.drawable.radio_english);
		} else {
			// Any id not matched above falls through to an async load of iconUrl with the
			// fragment's options, whose empty-image resource is the default square drawable.
			ImageManager2.displayImage(data.iconUrl, holder.image,
					fragment.imageOptions);
		}

		// A new listener is attached on every bind, so a recycled cell opens the category at its
		// current position and not the one it was created for.
		holder.image.setOnClickListener(new CategoryClickListener(this, position));
		return convertView;
	}

}
