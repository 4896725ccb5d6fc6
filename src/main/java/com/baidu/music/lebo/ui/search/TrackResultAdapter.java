/*
 * List adapter that renders track search results as rows with the track title, the album name and
 * a DJ line. SearchResultTrackFragment owns it and feeds it through setItems and appendItems.
 * getView inflates rows with the fragment's appContext and keeps their views in a TrackViewHolder
 * stored as the row tag.
 */
package com.baidu.music.lebo.ui.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.TrackInfo;

import java.util.List;

class TrackResultAdapter extends BaseAdapter {

    final SearchResultTrackFragment fragment;

    TrackResultAdapter(SearchResultTrackFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Null until setItems or appendItems runs; until then getCount gives 0.
     */
    private List<TrackInfo> items = null;

    /**
     * Does not notify; loadFirstPage calls notifyDataSetChanged after showing the first page.
     */
    public void setItems(List<TrackInfo> items) {
        this.items = items;
    }

    /**
     * Adds into the held list when one exists, otherwise adopts the given list. The fragment's
     * empty ArrayList from loadFirstPage makes the addAll path the usual one. Example: 10 rows
     * plus 10 appended gives 20 rows.
     */
    public void appendItems(List<TrackInfo> items) {
        if (this.items == null) {
            this.items = items;
        } else {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (convertView != null) {
            view = convertView;
        } else {
            view = LayoutInflater.from(fragment.appContext).inflate(
                    R.layout.listview_search_result_track_item, parent,
                    false);
            TrackViewHolder holder = new TrackViewHolder(this);
            holder.title = (TextView) view
                    .findViewById(R.id.search_result_track_name);
            holder.programName = (TextView) view
                    .findViewById(R.id.search_result_program_of_track);
            holder.dj = (TextView) view
                    .findViewById(R.id.search_result_dj_of_track);
            view.setTag(holder);
        }
        TrackViewHolder holder = (TrackViewHolder) view.getTag();
        TrackInfo item = (TrackInfo) getItem(position);
        if (item != null) {
            holder.title.setText(item.title);
        }
        // programName shows the album the track belongs to.
        holder.programName.setText(item.albumName);
        // An empty artist name is formatted into the DJ line as an empty string.
        holder.dj.setText(String.format(
                fragment.getString(R.string.search_result_program_dj),
                StringUtils.isEmpty(item.artistName) ? "" : item.artistName));
        return view;
    }

}
