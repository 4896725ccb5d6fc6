/*
 * Renders a hot-program chart where the list order is the rank. addAlbums appends a batch and
 * refreshes the list. getView recycles listview_hot_program rows through HotProgramViewHolder and
 * fills the rank number, a rank-change badge, title, update line and a rounded cover. Drawables
 * and colors are loaded once in the constructor from the LeboMain instance's resources and shared
 * by every row, so that instance must exist before this adapter is built.
 */
package com.baidu.music.lebo.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.logic.image.ImageManager2;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;
import com.baidu.music.lebo.logic.image.display.RoundedBitmapDisplayer2;
import com.baidu.music.lebo.ui.LeboMain;

import java.util.ArrayList;
import java.util.List;

public class HotProgramAdapter extends BaseListAdapter {
	private Context context;
	private List<Album> albums = new ArrayList<Album>();
	private Drawable riseIcon;
	private Drawable dropIcon;
	private Drawable unchangedIcon;
	private Drawable newIcon;
	private Drawable sortingIcon;

	private int riseColor;
	private int dropColor;
	private int unchangedColor;

	private ImageOptions imageOptions;

	private int rankNumColor;
	private int whiteColor;

	public HotProgramAdapter(Context ctx) {
		context = ctx;
		// Covers are drawn by RoundedBitmapDisplayer2 with argument 10 and cached in memory and on
		// disc.
		imageOptions = new ImageOptionsBuilder().withDisplayer(new RoundedBitmapDisplayer2(10))
				.withCacheInMemory(true).withCacheOnDisc(true).build();

		// Bounds must be set because setCompoundDrawables, unlike its intrinsic-bounds variant,
		// uses each drawable's existing bounds. Every icon used as a compound drawable is sized
		// here to its minimum width and height.
		unchangedIcon = LeboMain.getInstance().getResources().getDrawable(R.drawable.list_unchanged);
		unchangedIcon.setBounds(0, 0, unchangedIcon.getMinimumWidth(), unchangedIcon.getMinimumHeight());

		riseIcon = LeboMain.getInstance().getResources().getDrawable(R.drawable.list_rise);
		riseIcon.setBounds(0, 0, riseIcon.getMinimumWidth(), riseIcon.getMinimumHeight());

		dropIcon = LeboMain.getInstance().getResources().getDrawable(R.drawable.list_drop);
		dropIcon.setBounds(0, 0, dropIcon.getMinimumWidth(), dropIcon.getMinimumHeight());

		newIcon = LeboMain.getInstance().getResources().getDrawable(R.drawable.list_new);
		newIcon.setBounds(0, 0, newIcon.getMinimumWidth(), newIcon.getMinimumHeight());

		// sortingIcon is only used as a background, which the view sizes itself, so no bounds are
		// set.
		sortingIcon = LeboMain.getInstance().getResources().getDrawable(R.drawable.list_sorting);

		unchangedColor = LeboMain.getInstance().getResources().getColor(R.color.color_hot_list_rank_unchange);
		riseColor = LeboMain.getInstance().getResources().getColor(R.color.color_hot_list_rank_rise);
		dropColor = LeboMain.getInstance().getResources().getColor(R.color.color_hot_list_rank_drop);

		rankNumColor = LeboMain.getInstance().getResources().getColor(R.color.color_hot_list_rank_num);
		whiteColor = LeboMain.getInstance().getResources().getColor(R.color.color_white);
	}

	/**
	 * newAlbums must be non-null. Rows are appended after the existing ones, so ranks of earlier
	 * rows do not change.
	 */
	public void addAlbums(List<Album> newAlbums) {
		albums.addAll(newAlbums);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return albums == null ? 0 : albums.size();
	}

	@Override
	public Object getItem(int position) {
		return albums == null ? null : albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Album album = (Album) getItem(position);
		if (album == null) {
			return null;
		}

		String trackCoverUrl = null;

		// The cover is the first track's cover, or else the first albumPics entry. A null or empty
		// albumPics throws, which is caught and leaves the URL null, so the row keeps the
		// placeholder.
		try {
			trackCoverUrl = album.getTrackCoverUrl(0);
			if (null == trackCoverUrl) {
				trackCoverUrl = album.albumPics.get(0).picUrl;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		TrackInfo track = album.latestTrack;

		HotProgramViewHolder viewHolder = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.listview_hot_program, parent, false);

			viewHolder = new HotProgramViewHolder(this);
			viewHolder.rank = (TextView) convertView.findViewById(R.id.program_list_rank);
			viewHolder.rankChange = (TextView) convertView.findViewById(R.id.rank_change);
			viewHolder.cover = (ImageView) convertView.findViewById(R.id.program_list_cover);
			viewHolder.title = (TextView) convertView.findViewById(R.id.program_list_title);
			viewHolder.updateInfo = (TextView) convertView.findViewById(R.id.update_info);
			viewHolder.desc = (TextView) convertView.findViewById(R.id.program_desc);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HotProgramViewHolder) convertView.getTag();
		}

		// Ranks 1 to 9 are zero-padded: position 0 shows "01", position 8 shows "09", and position
		// 9 shows "10".
		if (position < 9) {
			viewHolder.rank.setText("0" + (position + 1));
		} else {
			viewHolder.rank.setText("" + (position + 1));
		}

		viewHolder.title.setText(album.title);

		viewHolder.cover.setImageResource(R.drawable.list_default_small);

		// Positions 0 to 2 get the sortingIcon background with white text. Other rows clear the
		// background so a recycled top row does not keep the badge.
		if (position > 2) {
			viewHolder.rank.setBackgroundDrawable(null);
			viewHolder.rank.setTextColor(rankNumColor);
		} else {
			viewHolder.rank.setBackgroundDrawable(sortingIcon);
			viewHolder.rank.setTextColor(whiteColor);
		}

		// The black default only survives into the final branch below, where no color is assigned.
		Drawable icon = unchangedIcon;
		int color = Color.BLACK;
		long rankOrderChange = album.rankOrderChange;

		// Zero shows the unchanged icon and "0". A negative value shows the drop icon with its
		// signed number, for example "-3".
		if (rankOrderChange == 0) {
			icon = unchangedIcon;
			color = unchangedColor;
			viewHolder.rankChange.setText("" + rankOrderChange);
		} else if (rankOrderChange < 0) {
			icon = dropIcon;
			color = dropColor;
			viewHolder.rankChange.setText("" + rankOrderChange);
		} else if (rankOrderChange > 0 && rankOrderChange != 99999) {
			icon = riseIcon;
			color = riseColor;
			viewHolder.rankChange.setText("" + rankOrderChange);
		} else {
			icon = newIcon;
			viewHolder.rankChange.setText("");
		}

		viewHolder.rankChange.setTextColor(color);
		viewHolder.rankChange.setCompoundDrawables(icon, null, null, null);

		// When tagrank is 0, update_info receives songsCount and desc shows the latest track's
		// title, so latestTrack must be non-null. Otherwise desc is made invisible but keeps its
		// space, and the line shows the artist name.
		if (album.tagrank == 0) { // 歌曲上新
			viewHolder.updateInfo.setText(String.format(LeboMain.getInstance().getString(
					R.string.update_info), album.songsCount));
			viewHolder.desc.setVisibility(View.VISIBLE);
			viewHolder.desc.setText(track.title);
		} else {
			// 主播上新
			viewHolder.desc.setVisibility(View.INVISIBLE);
			viewHolder.updateInfo.setText("主播: " + album.artist_name);
		}

		// A null or empty URL leaves the placeholder set above.
		if (trackCoverUrl != null && trackCoverUrl.length() > 0) {
			ImageManager2.displayImage(trackCoverUrl,
					viewHolder.cover, imageOptions);
		}

		return convertView;
	}
}
