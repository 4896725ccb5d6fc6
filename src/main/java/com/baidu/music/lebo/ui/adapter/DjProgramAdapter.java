/*
 * Backs a list of DJ programs, one Album per row, showing cover, title, creation date, track
 * count, last update and play count. Callers append albums with addAlbum. getView inflates
 * listview_dj_program only when no view is recycled, keeps its views in a DjProgramViewHolder
 * stored as the row's tag, and then rebinds every field on each call. The cover URL comes from the
 * first track and falls back to an album picture. The creation date is read from joinTime as epoch
 * seconds.
 */
package com.baidu.music.lebo.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.music.common.utils.TimeUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.logic.image.ImageManager2;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class DjProgramAdapter extends BaseAdapter {
    private ArrayList<Album> albums = new ArrayList<Album>();
    private SimpleDateFormat dateFormat;
    private ImageOptions imageOptions;
    private Context context;

    public DjProgramAdapter(Context ctx) {
        // One dot-separated year, month and day formatter is created here and reused for every row
        // bind.
        dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        context = ctx;

        imageOptions = new ImageOptionsBuilder().withCacheInMemory(true)
                .withCacheOnDisc(true).build();

    }

    /**
     * Does not call notifyDataSetChanged, so the caller must notify the list after adding albums
     * that should appear.
     */
    public void addAlbum(Album album) {
        albums.add(album);
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to size minus 1.
        return albums.get(position);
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

        // The cover is the first track's cover URL, or else the album picture requested at size
        // 160. A thrown exception is swallowed and leaves the URL as last assigned, possibly null,
        // in which case the row shows the placeholder.
        String trackCoverUrl = null;
        try {
            trackCoverUrl = album.getTrackCoverUrl(0);
            if (null == trackCoverUrl) {
                trackCoverUrl = album.getAlbumPicUrl(160);
            }
        } catch (Exception e) {
        }

        DjProgramViewHolder viewHolder = null;
        // A fresh row is inflated without attaching it to parent and gets its holder as its tag. A
        // recycled row already carries that tag, so findViewById runs only once per inflated view.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.listview_dj_program, parent, false);

            viewHolder = new DjProgramViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.program_list_title);
            viewHolder.trackCount = (TextView) convertView.findViewById(R.id.track_cnt);
            viewHolder.updateTime = (TextView) convertView.findViewById(R.id.update_time);
            viewHolder.createTime = (TextView) convertView.findViewById(R.id.create_time);
            viewHolder.listenCount = (TextView) convertView.findViewById(R.id.listen_cnt);
            viewHolder.cover = (ImageView) convertView.findViewById(R.id.program_list_cover);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DjProgramViewHolder) convertView.getTag();
        }

        // Resets the cover before binding so a recycled row does not keep the previous album's
        // image while the new one loads.
        viewHolder.cover.setImageResource(R.drawable.list_default_small);
        viewHolder.title.setText(album.title);

        String create_time = "";

        // Stays 0 when joinTime is null or not a number, which leaves the creation date text
        // empty.
        long joinTime = 0;

        try {
            joinTime = Long.parseLong(album.joinTime);
        } catch (NumberFormatException ignore) {

        }

        // Only positive values are formatted. joinTime is in seconds, so it is multiplied by 1000
        // for Date: 86400 becomes 86400000 ms, one day after the epoch, rendered in the default
        // time zone.
        if (joinTime > 0) {
            try {
                String time = "" + album.joinTime;
                long unixTime = Long.parseLong(time, 10);
                Date date = new Date(unixTime * 1000);
                create_time = dateFormat.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // lebo_create_time is a format string that receives the date, or an empty string when
        // there is no date.
        viewHolder.createTime.setText(String.format(Locale.getDefault(), context.getResources()
                .getString(R.string.lebo_create_time), create_time));

        viewHolder.trackCount.setText(String.format(Locale.getDefault(), context
                .getResources().getString(R.string.lebo_track_cnt), album.songsCount));

        viewHolder.updateTime.setText(TimeUtils.formatTimestampAgo(album.lastUpTime)
                + context.getResources().getString(R.string.lebo_update));

        // Shows 0 when the album has no statistics object.
        viewHolder.listenCount.setText("" + (album.statistics == null ? 0 : album.statistics.playCount));

        // A null URL keeps the placeholder. Otherwise ImageManager2 loads the cover using the
        // memory and disc caching set in imageOptions.
        if (trackCoverUrl == null) {
            viewHolder.cover.setImageResource(R.drawable.list_default_small);
        } else {
            ImageManager2.displayImage(trackCoverUrl,
                    viewHolder.cover, imageOptions);
        }

        return convertView;
    }
}
