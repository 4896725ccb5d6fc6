/*
 * List adapter that renders album results as program rows showing cover, title, track count, FM id
 * and DJ name. SearchResultProgramFragment owns it, resets it with setItems and grows it page by
 * page through appendItems. getView reads the fragment's appContext and string resources to
 * inflate and fill each row, and caches the row's views in a ProgramViewHolder stored as the view
 * tag.
 */
package com.baidu.music.lebo.ui.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.common.utils.UrlUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.logic.image.ImageManager2;

import java.util.List;

class ProgramResultAdapter extends BaseAdapter {

    final SearchResultProgramFragment fragment;

    ProgramResultAdapter(SearchResultProgramFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Null until setItems or appendItems runs; until then getCount reports 0 and getItem returns
     * null.
     */
    private List<Album> items = null;

    /**
     * Replaces the list without calling notifyDataSetChanged, so the caller must notify, as
     * loadFirstPage does after showing the first page.
     */
    public void setItems(List<Album> items) {
        this.items = items;
    }

    /**
     * With no list yet, the caller's list is adopted as it is. Otherwise its items are added to
     * the held list, so setItems must have supplied a modifiable list, such as the empty ArrayList
     * from loadFirstPage. Example: 10 held rows plus 10 appended gives 20 rows.
     */
    public void appendItems(List<Album> items) {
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
                    R.layout.listview_search_result_program_item, parent,
                    false);
            ProgramViewHolder holder = new ProgramViewHolder(this);
            holder.cover = (ImageView) view
                    .findViewById(R.id.search_result_program_cover);
            holder.title = (TextView) view
                    .findViewById(R.id.search_result_program_title);
            holder.trackCount = (TextView) view
                    .findViewById(R.id.search_result_program_track_count);
            holder.fmId = (TextView) view
                    .findViewById(R.id.search_result_program_fm_id);
            holder.dj = (TextView) view
                    .findViewById(R.id.search_result_program_dj);
            view.setTag(holder);
        }
        ProgramViewHolder holder = (ProgramViewHolder) view.getTag();
        Album item = (Album) getItem(position);
        if (item != null) {
            holder.title.setText(item.title);
            // An empty count shows 0; a count that is not a decimal integer makes parseInt throw
            // NumberFormatException out of getView.
            int trackCount = StringUtils.isEmpty(item.songsCount) ? 0
                    : Integer.parseInt(item.songsCount);
            holder.trackCount.setText(String.format(
                    fragment.getString(R.string.search_result_program_track_count),
                    trackCount));
            holder.fmId.setText(fragment.getString(R.string.search_result_fm_prefix)
                    + item.fmid);
            // Resets to the placeholder first, so a recycled row never keeps the previous album's
            // cover when this album has none.
            holder.cover.setImageResource(R.drawable.program_default_squre);
            // Loads the 160-size picture only when the album has at least one picture and that URL
            // is an http URL.
            if (item.albumPics != null
                    && item.albumPics.size() > 0
                    && UrlUtils
                            .isHttpUrl(item.getAlbumPicUrl(160))) {
                ImageManager2.displayImage(item.getAlbumPicUrl(160),
                        holder.cover);
            }
            // A formatting failure is printed and the DJ text is left as it was.
            try {
                holder.dj.setText(String.format(
                        fragment.getString(R.string.search_result_program_dj),
                        item.artist == null || StringUtils.isEmpty(item.artist.name) ? ""
                                : item.artist.name));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return view;

    }

}
