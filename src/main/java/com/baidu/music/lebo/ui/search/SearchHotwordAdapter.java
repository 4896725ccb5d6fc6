/*
 * Lists the hot albums held by the hotword view as ranked rows showing position, title and the
 * album_surge text, with the top three in the highlight colour and the rest in the other. The data
 * list belongs to the hotword view, and the adapter keeps no copy.
 */
package com.baidu.music.lebo.ui.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Album;

class SearchHotwordAdapter extends BaseAdapter {
    final SearchHotwordView hotwordView;

    SearchHotwordAdapter(SearchHotwordView searchHotwordView) {
        super();
        hotwordView = searchHotwordView;
    }

    public int getCount() {
        return hotwordView.mListData == null ? 0 : hotwordView.mListData.size();
    }

    public Object getItem(int position) {
        // getItem always returns null, so an album can only be reached through mListData by
        // position.
        return null;
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = hotwordView.mInflater.inflate(R.layout.listview_search_hotword_item, viewGroup, false);
            SearchHotwordHolder holder = new SearchHotwordHolder(this);
            holder.rankView = (TextView) view.findViewById(R.id.search_hotword_rank);
            holder.valueView = (TextView) view.findViewById(R.id.search_hotword_value);
            holder.keyView = (TextView) view.findViewById(R.id.search_hotword_key);
            view.setTag(holder);
        }

        SearchHotwordHolder holder = (SearchHotwordHolder) view.getTag();
        // The rank is the position plus one, so position 0 shows 1.
        Album album = hotwordView.mListData.get(i);
        holder.valueView.setText(album.title);
        holder.rankView.setText(String.valueOf(i + 1));
        holder.keyView.setText(album.album_surge);
        // Positions 0 to 2 (ranks 1 to 3) get the highlight colour; both branches set the colour,
        // so a recycled row never keeps the other one.
        if (i < 3) {
            holder.rankView.setTextColor(0xffff7b23);
            holder.keyView.setTextColor(0xffff7b23);
        } else {
            holder.rankView.setTextColor(0xff999999);
            holder.keyView.setTextColor(0xff999999);
        }
        return view;
    }
}
