/*
 * Builds the suggestion rows shown under the search box from a suggestion result. Programs, tracks
 * and DJs are capped at two entries each and merged in the order the result gives. Each row shows
 * a localized type label and the entry's name, with the more icon for programs and DJs and the
 * play icon for tracks. Rows reuse a SearchHistoryHolder kept as the view's tag.
 */
package com.baidu.music.lebo.ui.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.SugSearchResultData;
import com.baidu.music.lebo.api.model.SugSearchResultData.SugResultDj;
import com.baidu.music.lebo.api.model.SugSearchResultData.SugResultProgram;
import com.baidu.music.lebo.api.model.SugSearchResultData.SugResultTrack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

class SearchHistoryAdapter2 extends BaseAdapter {
    private List<Serializable> items = null;
    final SearchHistoryView historyView;

    SearchHistoryAdapter2(SearchHistoryView searchHistoryView) {
        super();
        historyView = searchHistoryView;
    }

    /**
     * Nothing here notifies the list, so the new items show only after the caller triggers a
     * refresh.
     */
    public void setData(SugSearchResultData sugSearchResultData) {
        items = buildItems(sugSearchResultData);
    }

    // Takes up to two entries of each kind and orders the kinds as given by mProOder.
    private List<Serializable> buildItems(SugSearchResultData sugSearchResultData) {
        List<Serializable> result;
        // A null result or data list yields a null item list, which getCount reports as zero rows.
        if (sugSearchResultData == null || sugSearchResultData.mDataList == null) {
            result = null;
        } else {
            List albums = new ArrayList<SugResultProgram>();
            List tracks = new ArrayList<SugResultTrack>();
            List djs = new ArrayList<SugResultDj>();
            // Example: three programs, one track and no DJ list give programs 0 and 1, track 0 and
            // an empty DJ list.
            for (int count = 0; count < 2; count++) {
                try {
                    // The first two entries of each list are taken; the passed lists stay as
                    // they are.
                    ArrayList programList = sugSearchResultData.mDataList.mProgramList;
                    if (programList != null && count >= 0 && count < programList.size())
                        albums.add(programList.get(count));
                } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
                    indexOutOfBoundsException.printStackTrace();
                }
                try {
                    ArrayList trackList = sugSearchResultData.mDataList.mTrackList;
                    if (trackList != null && count >= 0 && count < trackList.size())
                        tracks.add(trackList.get(count));
                } catch (IndexOutOfBoundsException indexOutOfBoundsException1) {
                    indexOutOfBoundsException1.printStackTrace();
                }
                try {
                    ArrayList djList = sugSearchResultData.mDataList.mDjList;
                    if (djList != null && count >= 0 && count < djList.size())
                        djs.add(djList.get(count));
                } catch (IndexOutOfBoundsException indexOutOfBoundsException2) {
                    indexOutOfBoundsException2.printStackTrace();
                }
            }

            result = new ArrayList<Serializable>();
            Iterator iterator = Arrays.asList(sugSearchResultData.mProOder).iterator();
            do {
                if (!iterator.hasNext())
                    break;
                String s = (String) iterator.next();
                // The key album selects the program entries, artist the DJ entries and song the
                // track entries. Other keys are skipped, a kind missing from the order never
                // appears, and a repeated key adds its entries twice. Example: an order of song
                // then album gives the track entries, then the program entries, and no DJs.
                if ("album".equals(s))
                    result.addAll(albums);
                else if ("artist".equals(s))
                    result.addAll(djs);
                else if ("song".equals(s))
                    result.addAll(tracks);
            } while (true);
        }
        return result;
    }

    public int getCount() {
        if (items == null)
            return 0;
        else
            return items.size();
    }

    public Object getItem(int position) {
        Object item;
        // Negative or out-of-range positions and a missing list return null instead of throwing.
        if (items == null || position < 0 || position >= items.size())
            item = null;
        else
            item = items.get(position);
        return item;
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflates with attach set to false so the list view adds the row itself.
            view = historyView.mInflater.inflate(R.layout.listview_search_sug_result_item, viewGroup, false);
            SearchHistoryHolder holder = new SearchHistoryHolder(this);
            holder.typeView = (TextView) view.findViewById(R.id.search_result_instant_type);
            holder.valueView = (TextView) view.findViewById(R.id.search_result_instant_value);
            holder.fmIdView = (TextView) view.findViewById(R.id.search_result_instant_fm_id);
            holder.iconView = (ImageView) view.findViewById(R.id.icon_play);
            view.setTag(holder);
        }
        SearchHistoryHolder holder = (SearchHistoryHolder) view.getTag();
        Serializable serializable = (Serializable) getItem(i);
        // A null item leaves the row untouched, so a recycled row keeps its previous text and
        // icon.
        if (serializable != null) {
            String typeText = null;
            String valueText = null;
            String fmText = null;
            if (serializable instanceof SugResultProgram) {
                typeText = historyView.mContext.getString(R.string.search_tab_program);
                valueText = ((SugResultProgram) serializable).mProgramName;
                fmText = ((SugResultProgram) serializable).mFmId;
                holder.iconView.setImageResource(R.drawable.ic_program_list_more);
            } else if (serializable instanceof SugResultDj) {
                typeText = historyView.mContext.getString(R.string.search_tab_dj);
                valueText = ((SugResultDj) serializable).mDjName;
                holder.iconView.setImageResource(R.drawable.ic_program_list_more);
            } else if (serializable instanceof SugResultTrack) {
                typeText = historyView.mContext.getString(R.string.search_tab_track);
                valueText = ((SugResultTrack) serializable).mTrackName;
                // An item of any other type sets both texts to null, clearing them, and leaves the
                // icon as the row's previous use set it.
                holder.iconView.setImageResource(R.drawable.bt_program_list_play_nor);
            }
            holder.typeView.setText(typeText);
            holder.valueView.setText(valueText);
        }

        return view;
    }
}
