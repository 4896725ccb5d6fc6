/*
 * Adapter for the playing list, one row per track with its name and duration. The row of the track
 * the play service reports as current is highlighted, and its indicator animates only while
 * playing. Every bound row gets a click listener that plays it by position.
 */
package com.baidu.music.lebo.ui.player;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.music.common.utils.TimeUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.player.Track;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.logic.stats.model.StatEvent;

import java.util.List;

public class TrackListAdapter extends ArrayAdapter {
    Context context;
    private List<Track> tracks = null;
    /**
     * Source details that the row click listener reads when it logs a play event.
     */
    protected StatEvent helper = new StatEvent();

    @Override
    public Object getItem(int position) {
        return getTrack(position);
    }

    public TrackListAdapter(Context context, List<Track> programs) {
        // The same list goes to the base adapter, which supplies the row count, and is kept in
        // tracks for getTrack.
        super(context, 0, 0, programs);
        this.context = context;
        this.tracks = programs;
    }

    public Track getTrack(int position) {
        Track track = null;
        // A missing or empty list, or a position outside it, gives null; for example, position 3
        // of a 3-track list.
        if (tracks != null && !tracks.isEmpty() && position >= 0 && position < tracks.size()) {
            track = tracks.get(position);
        }
        return track;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TrackViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.playing_list_item, null);
            viewHolder = new TrackViewHolder();
            viewHolder.indicatorView = (ImageView) convertView.findViewById(R.id.indicator);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.track_name);
            viewHolder.durationView = (TextView) convertView.findViewById(R.id.track_duration);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TrackViewHolder) convertView.getTag();
        }

        final Track track = getTrack(position);
        if (track != null) {
            viewHolder.nameView.setText(track.trackName);
            // Durations are in milliseconds and formatted as whole seconds; for example, 215,400
            // becomes 215.
            viewHolder.durationView.setText(TimeUtils.formatSongDuration(track.duration / 1000));

            if (PlayServiceController.getInstance().isCurrentTrack(String.valueOf(track.trackId))) {
                viewHolder.nameView.setTextColor(getContext().getResources().getColor(
                        R.color.color_track_list_first_line_highlight));
                viewHolder.indicatorView.setVisibility(View.VISIBLE);
                // This cast needs the indicator's drawable to be an AnimationDrawable. The
                // drawable is started or stopped to match the play state, because recycled rows
                // keep their drawable.
                final AnimationDrawable drawable = (AnimationDrawable) viewHolder.indicatorView.getDrawable();
                if (PlayServiceController.getInstance().isPlaying()) {
                    drawable.start();
                } else {
                    drawable.stop();
                }
            } else {
                viewHolder.nameView.setTextColor(getContext().getResources().getColor(
                        R.color.color_track_list_first_line));
                viewHolder.indicatorView.setVisibility(View.INVISIBLE);
                viewHolder.indicatorView.clearAnimation();
            }

            // A new listener is set on each bind, so a recycled row plays its current position
            // rather than the one it first showed.
            convertView.setOnClickListener(new TrackItemClickListener(this, track, position));
        }
        return convertView;
    }
}
