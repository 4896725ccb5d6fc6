/*
 * Builds the rows of a ranked album list, shown in groups of five. getView takes each AlbumEntry
 * and its Album and fills a row: a zero-padded rank number, a cover image, a rank-change icon,
 * update text, and a group header or "more" footer chosen by the row's list position. Row views
 * are recycled through RankViewHolder, which is stored as the view's tag. A fresh
 * RankMoreClickListener is attached to each footer, bound to the entry currently shown. Icons and
 * colors are loaded once in the constructor and shared by every row.
 */
package com.baidu.music.lebo.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.logic.image.ImageManager2;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;
import com.baidu.music.lebo.logic.image.display.RoundedBitmapDisplayer2;
import com.baidu.music.lebo.ui.AlbumEntry;
import com.baidu.music.lebo.ui.LeboMain;

import java.util.ArrayList;
import java.util.List;

public class RankAdapter extends BaseListAdapter {
	/**
	 * Rows in insertion order. addItem is the only way this class fills the list, and nothing here
	 * removes entries.
	 */
	private List<AlbumEntry> items = new ArrayList<AlbumEntry>();

	/**
	 * Shared by every cover load: corners are rounded with radius 10, and caching is on in memory
	 * and on disc.
	 */
	private ImageOptions imageOptions;

	/**
	 * Loaded once and reused by every row. Because the same Drawable instances go into many
	 * TextViews, getView sets their bounds again each time it uses one.
	 */
	private Drawable riseIcon;
	private Drawable dropIcon;
	private Drawable unchangedIcon;
	private Drawable newIcon;

	/**
	 * Text colors for the change count, matched to the rise, drop and unchanged icons.
	 */
	private int riseColor;
	private int dropColor;
	private int unchangedColor;

	Context context;
	Resources resources;

	public RankAdapter(Context context) {
		this.context = context;

		imageOptions = new ImageOptionsBuilder()
				.withDisplayer(new RoundedBitmapDisplayer2(10))
				.withCacheInMemory(true).withCacheOnDisc(true)
				.build();

		resources = context.getResources();

		unchangedIcon = resources.getDrawable(R.drawable.list_unchanged);
		dropIcon = resources.getDrawable(R.drawable.list_drop);
		riseIcon = resources.getDrawable(R.drawable.list_rise);
		newIcon = resources.getDrawable(R.drawable.list_new);

		unchangedColor = resources.getColor(R.color.color_hot_list_rank_unchange);
		dropColor = resources.getColor(R.color.color_hot_list_rank_drop);
		riseColor = resources.getColor(R.color.color_hot_list_rank_rise);
	}

	public void addItem(AlbumEntry item) {
		items.add(item);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AlbumEntry item = (AlbumEntry) getItem(position);
		final Album album = item.album;
		if (album == null) {
			return null;
		}
		// The cover comes from the first track's cover URL. If that is null, the album's first
		// picture is used instead.
		String coverImageUrl = null;
		try {
			coverImageUrl = album.getTrackCoverUrl(0);
			if (coverImageUrl == null) {
				coverImageUrl = album.albumPics.get(0).picUrl;
			}
		} catch (Exception e) {
			LeboLogger.debug("", "exception");
		}

		final TrackInfo track = album.latestTrack;
		RankViewHolder holder;
		// A new row is inflated and its views are looked up only when no recycled view is given.
		// After that, the holder in the tag is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_rank_hot_program, parent, false);
			holder = new RankViewHolder(this);
			holder.rankView = (TextView) convertView.findViewById(R.id.program_list_rank);
			holder.changeView = (TextView) convertView.findViewById(R.id.rank_change);
			holder.coverView = (ImageView) convertView.findViewById(R.id.program_list_cover);
			holder.titleView = (TextView) convertView.findViewById(R.id.program_list_title);
			holder.updateInfoView = (TextView) convertView.findViewById(R.id.update_info);
			holder.descView = (TextView) convertView.findViewById(R.id.program_desc);
			holder.rankTitleLayout = convertView.findViewById(R.id.rank_title);
			holder.rankNameView = (TextView) convertView.findViewById(R.id.rank_name);
			holder.rankUpdateView = (TextView) convertView.findViewById(R.id.rank_update);

			holder.moreLayout = convertView.findViewById(R.id.more_layout);
			holder.moreInfoView = (TextView) convertView.findViewById(R.id.more_info);
			convertView.setTag(holder);
		} else {
			holder = (RankViewHolder) convertView.getTag();
		}

		// item.position is the entry's rank index, not the list position. Index 4 shows "05" and
		// index 9 shows "10", so ranks below 10 get a leading zero.
		if (item.position < 9) {
			holder.rankView.setText("0" + (item.position + 1));
		} else {
			holder.rankView.setText("" + (item.position + 1));
		}
		holder.titleView.setText(album.title);
		// The placeholder is set first because a recycled row may still show an earlier cover. It
		// is replaced only when a non-empty URL is found.
		holder.coverView.setImageResource(R.drawable.list_default_small);

		// Ranks 1 to 3 (index 0 to 2) get the list_sorting background and white digits. Later
		// ranks clear the background, which a recycled top-three row needs.
		if (item.position > 2) {
			holder.rankView.setBackgroundDrawable(null);
			holder.rankView.setTextColor(resources.getColor(R.color.color_hot_list_rank_num));
		} else {
			holder.rankView.setBackgroundDrawable(resources.getDrawable(R.drawable.list_sorting));
			holder.rankView.setTextColor(resources.getColor(R.color.color_white));
		}

		long change = album.rankOrderChange;
		Drawable icon;
		// 0表示持平，new为99999
		if (change == 0) {
			icon = unchangedIcon;
			// setCompoundDrawables draws with the drawable's own bounds, so each branch sizes the
			// shared icon to its minimum width and height before use.
			icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
			holder.changeView.setTextColor(unchangedColor);
			holder.changeView.setText("" + change);
		} else if (change < 0) {
			icon = dropIcon;
			icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
			holder.changeView.setTextColor(dropColor);
			holder.changeView.setText("" + change);
		} else if (change > 0 && change != 99999) {
			icon = riseIcon;
			icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
			holder.changeView.setTextColor(riseColor);
			holder.changeView.setText("" + change);
		} else {
			icon = newIcon;
			icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
			holder.changeView.setText("");
		}
		// The icon goes on the left only, and it replaces whatever icon the recycled row had.
		holder.changeView.setCompoundDrawables(icon, null, null, null);

		// With tagrank 0 the row shows the formatted song count and the latest track's title. Any
		// other value hides the description and shows the artist name.
		if (album.tagrank == 0) {
			String updateInfo;
			updateInfo = String.format(LeboMain.getInstance().getString(R.string.update_info), album.songsCount);
			holder.updateInfoView.setText(updateInfo);
			holder.descView.setVisibility(View.VISIBLE);
			holder.descView.setText(track.title);
		} else {
			// INVISIBLE rather than GONE, so the row keeps its height.
			holder.descView.setVisibility(View.INVISIBLE);
			// 主播更新信息
			holder.updateInfoView.setText("主播: " + album.artist_name);
		}

		if (coverImageUrl != null && coverImageUrl.length() > 0) {
			ImageManager2.displayImage(coverImageUrl, holder.coverView, imageOptions);
		}

		// Header and footer follow the list position, not item.position. Rows 0, 5, 10… show the
		// header with item.title and item.imageUrl, rows 4, 9, 14… show the footer, and row 7, for
		// example, shows neither. Each branch sets both visibilities, so recycled rows never keep
		// a stale header or footer.
		if (position % 5 == 0) {
			holder.rankTitleLayout.setVisibility(View.VISIBLE);
			holder.moreLayout.setVisibility(View.GONE);
			holder.rankNameView.setText(item.title);
			holder.rankUpdateView.setText(item.imageUrl);
		} else if (position % 5 == 4) {
			holder.rankTitleLayout.setVisibility(View.GONE);
			holder.moreLayout.setVisibility(View.VISIBLE);
		} else {
			holder.rankTitleLayout.setVisibility(View.GONE);
			holder.moreLayout.setVisibility(View.GONE);
		}

		// A new listener is made on each bind, so the footer always opens the list for the entry
		// now in this row.
		holder.moreLayout.setOnClickListener(new RankMoreClickListener(this, item));
		return convertView;
	}
}
