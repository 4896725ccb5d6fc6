/*
 * Shows the fragment's tracks list as rows in the batch-download list, with a numbered title, size
 * in megabytes and duration. The adapter reads the fragment's tracks, downloadedTracks,
 * blockSelector and trackOrder on every call and keeps none of its own data. As a result, a
 * refresh only needs notifyDataSetChanged. Tracks that are already downloaded are shown disabled.
 */
package com.baidu.music.lebo.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.music.common.utils.TimeUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.TrackInfo;

import java.util.Locale;

class BatchDownloadTrackAdapter extends BaseAdapter {

    final BatchDownloadNormalFragment fragment;

    BatchDownloadTrackAdapter(BatchDownloadNormalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return fragment.tracks == null ? 0 : fragment.tracks.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.tracks != null ? fragment.tracks.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TrackViewHolder holder;
        // Recycled rows reuse the holder stored in their tag, so the view lookups happen only once
        // per row view.
        if (convertView == null) {
            holder = new TrackViewHolder(this);
            convertView = LayoutInflater.from(fragment.appContext).inflate(R.layout.listview_batch_download_track_item, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.batch_download_track_title);
            holder.sizeView = (TextView) convertView.findViewById(R.id.batch_download_track_size);
            holder.durationView = (TextView) convertView.findViewById(R.id.batch_download_track_duration);
            holder.headDivider = convertView.findViewById(R.id.batch_box_item_head_divider);
            holder.footDivider = convertView.findViewById(R.id.batch_box_item_foot_divider);
            convertView.setTag(holder);
        } else {
            holder = (TrackViewHolder) convertView.getTag();
        }

        TrackInfo trackInfo = (TrackInfo) getItem(position);

        if (trackInfo != null) {
            // Only the first row shows the top divider and only the last shows the bottom one. In
            // a one-row list, the first-row branch wins, so no bottom divider appears.
            if (position == 0) {
                holder.headDivider.setVisibility(View.VISIBLE);
                holder.footDivider.setVisibility(View.GONE);
            } else if (position == getCount() - 1) {
                holder.headDivider.setVisibility(View.GONE);
                holder.footDivider.setVisibility(View.VISIBLE);
            } else {
                holder.headDivider.setVisibility(View.GONE);
                holder.footDivider.setVisibility(View.GONE);
            }

            // The title number is the block start plus an offset. For example, with start 20, len
            // 10 and position 0, trackOrder 0 counts down to 20+10=30. With trackOrder 1 it counts
            // up to 20+1=21.
            int start = fragment.blockSelector.getStartIndex();
            int index = fragment.blockSelector.getLen() - position;
            if (fragment.trackOrder == 1) {
                index = position + 1;
            }
            holder.titleView.setText(String.valueOf(start + index) + "." + trackInfo.title);

            long size = trackInfo.size;
            // The byte count is divided by 1048576. For example, 3145728 bytes becomes 3.0 MB
            // before formatting.
            float mb = size / (float) (1024 * 1024);
            holder.sizeView.setText(String.format(
                    Locale.getDefault(),
                    fragment.appContext.getString(R.string.lebo_file_size_format),
                    mb
            ));
            holder.durationView.setText(TimeUtils.formatSongDuration(trackInfo.duration));

            // Rows found in downloadedTracks are greyed out, and the check uses TrackInfo
            // equality.
            boolean enabled = !fragment.downloadedTracks.contains(trackInfo);
            holder.titleView.setEnabled(enabled);
            holder.sizeView.setEnabled(enabled);
            holder.durationView.setEnabled(enabled);
        }
        return convertView;
    }

}
