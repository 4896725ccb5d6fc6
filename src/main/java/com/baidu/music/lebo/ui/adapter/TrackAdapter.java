/*
 * Lists tracks as CellTrack views. setTracks replaces the list without notifying. getView creates
 * a cell only when none is recycled, then binds the track together with whether
 * PlayServiceController reports it as current, its index and the total count. It also copies
 * statInfo's context, source and path into the cell's statistics context. hideBarExcept clears
 * showbar on every track except those matching a given id, then refreshes the list.
 */
package com.baidu.music.lebo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.ui.program.CellTrack;
import com.baidu.music.lebo.ui.program.DownloadedCallback;
import com.baidu.music.lebo.ui.program.FailureCallback;

import java.util.List;

public class TrackAdapter extends BaseListAdapter {
    private List<TrackInfo> tracks;
    /**
     * Attached only when a cell is created, so it must be set before the first rows are built;
     * cells created earlier keep the earlier listener.
     */
    private FailureCallback programListener;
    private Context context;
    private boolean showBar = true;
    private DownloadedCallback moreClickListener = null;

    /**
     * The single-argument constructor passes false for show.
     */
    public TrackAdapter(Context ctx, boolean show) {
        this.context = ctx;
        this.showBar = show;
    }

    public TrackAdapter(Context ctx) {
        this(ctx, false);
    }

    /**
     * Stores the list as given and does not notify; callers refresh the list themselves.
     */
    public void setTracks(List<TrackInfo> values) {
        this.tracks = values;
    }

    public void setProgramListener(FailureCallback programListener) {
        this.programListener = programListener;
    }

    public void setMoreClickListener(DownloadedCallback listener) {
        this.moreClickListener = listener;
    }

    @Override
    public int getCount() {
        return tracks == null ? 0 : tracks.size();
    }

    @Override
    public Object getItem(int position) {
        if (null == tracks) {
            return null;
        }
        return tracks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View root = view;
        if (null == root) {
            CellTrack track = new CellTrack(context);
            track.setOnProgramStatusListener(programListener);
            root = track;
        }

        // The cast assumes every recycled view came from this adapter.
        CellTrack cell = (CellTrack) root;
        // The id is turned into a string because isCurrentTrack compares string ids.
        String id = "" + (tracks.get(position).id);
        PlayServiceController controller = PlayServiceController.getInstance();
        boolean playing = controller.isCurrentTrack(id);
        cell.setData(tracks.get(position), playing, this, position, tracks.size());
        cell.mStatisticsContext.setFromContext(statInfo.getFromContext());
        cell.mStatisticsContext.setFromSource(statInfo.getFromSource());
        cell.mStatisticsContext.setFromPath(statInfo.getFromPath());

        // Set on every bind, so a new listener reaches each row the next time it is bound.
        cell.setOnMoreClickListener(moreClickListener);

        return root;
    }

    /**
     * Ids are compared as strings ignoring case, so every track whose id matches t keeps its flag.
     * tracks and t must both be non-null.
     */
    public void hideBarExcept(TrackInfo t) {
        for (TrackInfo track : tracks) {
            if (("" + track.id).equalsIgnoreCase("" + t.id)) {
                continue;
            }
            track.showbar = false;
        }
        notifyDataSetChanged();
    }
}
