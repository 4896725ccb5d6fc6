/*
 * List adapter for downloaded tracks that reads the owner view's mTracks directly instead of
 * keeping its own list. Each row shows title, size in megabytes, duration and parent program name,
 * with the checkbox and delete button hidden. A row click goes through TrackItemClickListener back
 * to playTrack. playTrack turns the whole list into local-file Track objects and starts playback
 * at the clicked position.
 */
package com.baidu.music.lebo.ui.view.download;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.music.common.utils.StorageUtils;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.common.utils.TimeUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.download.DownloadTask;
import com.baidu.music.lebo.logic.player.Track;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.logic.stats.tracking.StatisticsUtil;
import com.baidu.music.lebo.ui.PageContext;
import com.baidu.music.lebo.ui.adapter.BaseListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

class DownloadedTrackAdapter extends BaseListAdapter {
    DownloadedTrackAdapter(final UCDownloadedProgramView owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // Counts come from the owner's live list, so the owner must notify this adapter whenever
        // mTracks is replaced or changed.
        return (owner.mTracks == null) ? 0 : owner.mTracks.size();
    }
    
    @Override
    public Object getItem(int position) {
        Object item = null;
        if (owner.mTracks != null && position >= 0 && position < owner.mTracks.size()) {
            item = owner.mTracks.get(position);
        }
        return item;
    }
    
    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TrackViewHolder viewHolder = null;

        // A new row is inflated against the parent without attaching it, so its layout params fit
        // the list; reused rows carry their holder as the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(owner.mContext)
                                        .inflate(R.layout.listview_downloaded_programs_item,
                                                 parent, false);
            viewHolder = new TrackViewHolder(this);
            /* Track title. */
            viewHolder.titleView =
                    (TextView)convertView.findViewById(R.id.track_title);
            /* Track size. */
            viewHolder.sizeView =
                    (TextView)convertView.findViewById(R.id.track_size);
            /* Track duration. */
            viewHolder.durationView =
                    (TextView)convertView.findViewById(R.id.track_duration);
            /* Delete button, hidden here. */
            viewHolder.deleteButton =
                    (ImageView)convertView.findViewById(R.id.del_btn);
            /* Edit mode's check box. */
            viewHolder.checkBox =
                    (CheckBox)convertView.findViewById(R.id.delete_checkbox);
            /* Parent program title. */
            viewHolder.programTitleView =
                    (TextView)convertView.findViewById(R.id.program_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TrackViewHolder)convertView.getTag();
        }

        final DownloadTask task = owner.mTracks.get(position);
        /* Bind data. */
        viewHolder.titleView.setText(task.getTrackName());
        // Bytes become megabytes through two float divisions by 1024; 5,242,880 bytes give 5.0,
        // shown as 5.00M.
        float size = (float)task.getTotalSize() / 1024 / 1024;
        String sizeStr = String.format("%.02f", size);
        viewHolder.sizeView.setText(sizeStr + "M");
        // The duration is divided by 1000 before formatting, so 185000 is passed as 185.
        viewHolder.durationView.setText(TimeUtils.formatSongDuration(task.getDuration() / 1000));
        // The checkbox and delete button are hidden on every bind, so these rows never show them,
        // even when recycled.
        viewHolder.checkBox.setVisibility(View.GONE);
        /* Program title. */
        viewHolder.programTitleView.setVisibility(View.VISIBLE);
        viewHolder.programTitleView.setText(task.getProgramName());
        viewHolder.deleteButton.setVisibility(View.GONE);
        // A new listener per bind ties the click to this row's task and position.
        convertView.setOnClickListener(new TrackItemClickListener(this, task, position));

        return convertView;
    }

    final void playTrack(DownloadTask selectedTask, int position) {
        // When external storage is not mounted, only a toast is shown and nothing plays.
        if (!StorageUtils.isExternalStorageMounted()) {
            Toast.makeText(owner.mContext, owner.mContext.getString(R.string.lebo_me_download_mgt_error_sdcard_not_available), Toast.LENGTH_SHORT).show();
        } else {
            // The list is built in mTracks order, the same order as the adapter rows, so the
            // clicked position indexes the matching track.
            final ArrayList<Track> trackList = new ArrayList<Track>();
            final Iterator<DownloadTask> taskIter = owner.mTracks.iterator();
            while (taskIter.hasNext()) {
                final DownloadTask task = taskIter.next();
                final Track track = new Track();
                track.type = 2; // local file type
                track.fileLink = task.getUrl();
                // The playable path joins the save directory and the file name with the platform
                // separator, e.g. /x and a.mp3 give /x/a.mp3.
                track.path = task.getSavePath() + File.separator + task.getFileName();
                track.trackName = task.getTrackName();
                track.programName = task.getProgramName();
                track.programImageLink = task.getProgramImage();
                track.programId = task.getProgramId();
                // Track ids are stored as strings on the task and are parsed here with the
                // helper's safe variant.
                track.trackId = StringUtils.parseLongSafely(task.getTrackId());
                track.djId = task.getDjId(); 
                track.djName = task.getDjName();
                track.context = PlayContextHelper.buildContext(UCDownloadedProgramView.VIEW_MODE);
                // The from tag joins the current page name and trackList with a dash.
                track.from = StatisticsUtil.joinWithDash(
                        PageContext.getCurrentPage(), "trackList");
                track.source = task.getSource();
                track.programType = task.getProgramType();
                track.duration = task.getDuration();
                trackList.add(track);
            }
            /* Play the track. */
            PlayServiceController.getInstance().playTrackListReversed
                (trackList, position,
                 PlayContextHelper.buildContext(UCDownloadedProgramView.VIEW_MODE),
                 PageContext.getSource(),
                 PlayContextHelper.getPageId());                    
        }
    }
    
    final UCDownloadedProgramView owner;
}
