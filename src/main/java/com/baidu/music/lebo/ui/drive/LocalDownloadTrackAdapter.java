/*
 * Lists the tracks of one downloaded program, showing each track name and starting playback of
 * that track when its cover is tapped. Rows use the fragment's context and are recycled through a
 * LocalDownloadTrackHolder tag.
 */
package com.baidu.music.lebo.ui.drive;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.player.Track;
import com.baidu.music.lebo.ui.adapter.BaseListAdapter;

import java.util.List;

class LocalDownloadTrackAdapter extends BaseListAdapter {

	List<Track> tracks = null;
	final LocalDownloadTrackFragment fragment;

	/**
	 * Holds the caller's list, not a copy; a null list yields zero rows.
	 */
	LocalDownloadTrackAdapter(LocalDownloadTrackFragment localDownloadTrackFragment, List downloadTracks) {
		fragment = localDownloadTrackFragment;
		tracks = downloadTracks;
	}

	@Override
	public int getCount() {
		return tracks == null ? 0 : tracks.size();
	}

	@Override
	public Object getItem(int position) {
		return tracks == null || position < 0 || position >= tracks.size() ? null : tracks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	@Override
	public View getView(int pos, View contentView, ViewGroup parent) {
		LocalDownloadTrackHolder holder;
		View view;
		Track downloadTrack;
		if (contentView == null) {
			view = LayoutInflater.from(fragment.appContext).inflate(R.layout.drive_mode_download_track_item, null);
			holder = new LocalDownloadTrackHolder(this);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.container = view.findViewById(R.id.image_container);
			holder.cover = (ImageView) holder.container.findViewById(R.id.image);
			view.setTag(holder);
		} else {
			view = contentView;
			holder = (LocalDownloadTrackHolder) contentView.getTag();
		}
		// Reads the list directly, so pos must be in range, unlike the bounds-checked getItem.
		downloadTrack = tracks.get(pos);
		holder.name.setText(downloadTrack.trackName);
		// Passes the row position; the click listener adds the fragment's page offset to find the
		// track in the fragment's full list.
		holder.cover.setOnClickListener(new LocalDownloadTrackClickListener(this,pos));
		return view;
	}

}
