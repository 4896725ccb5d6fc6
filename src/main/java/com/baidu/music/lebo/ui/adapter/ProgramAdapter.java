/*
 * Configurable program list adapter. Its display flags all default to true and are changed through
 * chained setters. getView inflates listview_program only when no view is recycled, caches a
 * ProgramViewHolder, and binds rank, counters, title, description, status and cover. It also
 * attaches a ProgramPlayClickListener that plays the row's album. bindStatus chooses between a
 * relative update time and a status badge driven by isEnd.
 */
package com.baidu.music.lebo.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.music.common.utils.DisplayUtils;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.common.utils.TimeUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.logic.image.ImageManager2;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;

import java.util.ArrayList;

public class ProgramAdapter extends BaseListAdapter {
    /**
     * Controls the share count's visibility and is written by setShowShare.
     */
    private boolean showRank = true;
    private boolean showSubscribe = true;
    private boolean showRankNumber = true;
    private boolean showDesc = true;
    /**
     * When true, only the relative update time is shown. When false, bindStatus picks a badge or
     * update time from isEnd.
     */
    private boolean showStatusOnly = true;
    private ArrayList<Album> albums = new ArrayList<Album>();
    private boolean showStats = true;
    /**
     * Package-private so ProgramPlayClickListener can read it for the network check and toast.
     */
    Context context;
    private ImageOptions imageOptions;
    private String updateText;

    public ProgramAdapter(Context ctx) {
        context = ctx;
        imageOptions = new ImageOptionsBuilder().withCacheInMemory(true).withCacheOnDisc(true)
                .build();
        updateText = ctx.getResources().getString(R.string.lebo_update);
    }

    /**
     * Unlike clearAlbums, this does not notify the list; the caller must call notifyDataSetChanged
     * after adding.
     */
    public void addAlbum(Album album) {
        albums.add(album);
    }

    public void clearAlbums() {
        albums.clear();
        notifyDataSetChanged();
    }

    /**
     * Each setter returns this for chaining, as in new
     * ProgramAdapter(ctx).setShowStats(false).setShowDesc(false). The change applies only to rows
     * bound afterwards.
     */
    public ProgramAdapter setShowRankNumber(boolean showRankNumber) {
        this.showRankNumber = showRankNumber;
        return this;
    }

    public ProgramAdapter setShowStats(boolean showStats) {
        this.showStats = showStats;
        return this;
    }

    public ProgramAdapter setShowSubscribe(boolean showSubscribe) {
        this.showSubscribe = showSubscribe;
        return this;
    }

    public ProgramAdapter setShowStatusOnly(boolean showStatusOnly) {
        this.showStatusOnly = showStatusOnly;
        return this;
    }

    /**
     * Writes showRank, the flag that gates shareCount below.
     */
    public ProgramAdapter setShowShare(boolean showShare) {
        this.showRank = showShare;
        return this;
    }

    public ProgramAdapter setShowDesc(boolean showDesc) {
        this.showDesc = showDesc;
        return this;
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

        // The cover is the first track's cover, or else the first albumPics entry. A failure is
        // caught and leaves the URL null, so the placeholder stays.
        try {
            trackCoverUrl = album.getTrackCoverUrl(0);
            if (null == trackCoverUrl) {
                trackCoverUrl = album.albumPics.get(0).picUrl;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Read only when showDesc is true, and must then be non-null.
        TrackInfo track = album.latestTrack;

        ProgramViewHolder viewHolder = null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.listview_program, parent, false);

            viewHolder = new ProgramViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.program_list_title);
            viewHolder.desc = (TextView) convertView.findViewById(R.id.program_list_desc);
            viewHolder.rank = (TextView) convertView.findViewById(R.id.program_list_rank);
            viewHolder.rankPlaceholder = (TextView) convertView
                    .findViewById(R.id.program_list_rank_placeholder);
            viewHolder.playButton = (ImageView) convertView.findViewById(R.id.program_list_button_play);
            viewHolder.updateTime = (TextView) convertView.findViewById(R.id.update_time);
            viewHolder.status = (TextView) convertView.findViewById(R.id.program_status);
            viewHolder.playCount = (TextView) convertView.findViewById(R.id.play_cnt);
            viewHolder.shareCount = (TextView) convertView.findViewById(R.id.share_cnt);
            viewHolder.subscribeCount = (TextView) convertView.findViewById(R.id.subscribe_cnt);
            viewHolder.cover = (ImageView) convertView.findViewById(R.id.program_list_cover);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProgramViewHolder) convertView.getTag();
        }

        viewHolder.cover.setImageResource(R.drawable.list_default_small);

        // rank
        if (showRankNumber) {
            viewHolder.rank.setVisibility(View.VISIBLE);
            viewHolder.rank.setText(String.valueOf(position + 1));
            // The shown number is position plus 1. Rows 1 to 3 get the rank_no_top style and later
            // rows get rank_no_normal.
            if (position < 3) {
                viewHolder.rank.setTextAppearance(context, R.style.rank_no_top);
            } else {
                viewHolder.rank.setTextAppearance(context, R.style.rank_no_normal);
            }
        } else {
            // The rank is removed from layout while the placeholder is hidden but still occupies
            // its space.
            viewHolder.rank.setVisibility(View.GONE);
            viewHolder.rankPlaceholder.setVisibility(View.INVISIBLE);
        }

        // share
        if (showRank) {
            viewHolder.shareCount.setVisibility(View.VISIBLE);
        } else {
            viewHolder.shareCount.setVisibility(View.GONE);
        }

        // subscribe
        if (showSubscribe) {
            viewHolder.subscribeCount.setVisibility(View.VISIBLE);
        } else {
            viewHolder.subscribeCount.setVisibility(View.GONE);
        }

        // stats
        if (showStats) {
            viewHolder.playCount.setText(StringUtils
                    .formatCount(album.statistics.playCount));
            viewHolder.shareCount.setText(StringUtils
                    .formatCount(album.statistics.shareCount));
            viewHolder.subscribeCount.setText(StringUtils
                    .formatCount(album.statistics.orderCount));
        } else {
            // Hides all three counters, overriding whatever the share and subscribe flags chose
            // above.
            viewHolder.playCount.setVisibility(View.GONE);
            viewHolder.shareCount.setVisibility(View.GONE);
            viewHolder.subscribeCount.setVisibility(View.GONE);
        }

        viewHolder.title.setText(album.title);

        // desc
        if (showDesc) {
            viewHolder.desc.setText(track.title);
        } else {
            viewHolder.desc.setVisibility(View.GONE);
        }

        // Called after the counters so status and update time are settled last for this row.
        bindStatus(viewHolder.status, viewHolder.updateTime, album);

        if (trackCoverUrl != null && trackCoverUrl.length() > 0) {
            ImageManager2.displayImage(trackCoverUrl,
                    viewHolder.cover, imageOptions);
        }

        // A new listener is created on each bind and captures this row's album, so a recycled
        // button always plays the album currently shown in it.
        viewHolder.playButton.setOnClickListener(new ProgramPlayClickListener(this, album));

        return convertView;
    }

    /**
     * Either shows only the relative update time, or resets both views and then shows a status
     * badge or the update time according to isEnd.
     */
    private void bindStatus(TextView status, TextView updateTime, Album album) {
        Resources resources = context.getResources();
        if (showStatusOnly) {
            status.setVisibility(View.GONE);
            updateTime.setVisibility(View.VISIBLE);
            updateTime.setText(TimeUtils.formatTimestampAgo(album.lastUpTime)
                    + resources.getString(R.string.lebo_update));
        } else {
            // Both views are first reset to transparent and GONE so a recycled row keeps nothing
            // from its previous album. Any isEnd other than "0", "1" or "99", including null,
            // leaves both hidden.
            status.setBackgroundResource(R.drawable.transparent);
            status.setVisibility(View.GONE);

            updateTime.setBackgroundResource(R.drawable.transparent);
            updateTime.setVisibility(View.GONE);
            // "0" shows the continuing badge, "1" the ended badge, and "99" hides the badge and
            // shows the update time as in status-only mode.
            if ("0".equalsIgnoreCase(album.isEnd)) {
                String state = resources.getString(R.string.lebo_program_status_continued);
                status.setBackgroundResource(R.drawable.drawable_program_status_ing);
                status.setTextColor(resources.getColor(R.color.color_program_status_ing));
                status.setVisibility(View.VISIBLE);
                status.setText(state);
            } else if ("1".equalsIgnoreCase(album.isEnd)) {
                String state = resources.getString(R.string.lebo_program_status_ended);
                status.setBackgroundResource(R.drawable.drawable_program_status_end);
                status.setTextColor(resources.getColor(R.color.color_program_status_end));
                status.setVisibility(View.VISIBLE);
                status.setText(state);
            } else if ("99".equalsIgnoreCase(album.isEnd)) {
                String state = TimeUtils.formatTimestampAgo(album.lastUpTime)
                        + resources.getString(R.string.lebo_update);
                status.setBackgroundResource(R.drawable.transparent);
                status.setTextColor(resources.getColor(R.color.color_white));
                status.setVisibility(View.GONE);

                updateTime.setVisibility(View.VISIBLE);
                updateTime.setText(state);
            }
        }
        // Applied in every mode: 2 dp of horizontal padding and 1 px of vertical padding.
        int paddingValue = DisplayUtils.dipToPx(context, 2);
        status.setPadding(paddingValue, 1, paddingValue, 1);
    }
}
