/*
 * Backs the artist rows of the DJ search result fragment: the fragment sets or appends lists of
 * artists, and each row shows the artist's name and an avatar loaded from the first picture URL.
 * Rows reuse a SearchDjHolder stored as the view's tag, so views are looked up only once per
 * inflated row.
 */
package com.baidu.music.lebo.ui.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.music.common.utils.UrlUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Artist;
import com.baidu.music.lebo.logic.image.ImageManager2;

import java.util.List;

class SearchDjAdapter extends BaseAdapter {
    private List<Artist> artists = null;
    final SearchResultDjFragment fragment;

    SearchDjAdapter(SearchResultDjFragment resultdjfragment) {
        super();
        fragment = resultdjfragment;
    }

    /**
     * The list view is not notified here, so the new list appears only after something else
     * triggers a refresh.
     */
    public void setArtists(List<Artist> list) {
        artists = list;
    }

    /**
     * With no list held yet, the passed list itself is kept, so later appends add into that
     * caller's list.
     */
    public void appendArtists(List<Artist> list) {
        if (artists == null)
            artists = list;
        else
            artists.addAll(list);
        notifyDataSetChanged();
    }

    public int getCount() {
        return artists == null ? 0 : artists.size();
    }

    public Object getItem(int position) {
        return artists == null ? null : (Object) artists.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        SearchDjHolder holder;
        Artist artist;

        if (view == null) {
            view = LayoutInflater.from(fragment.appContext).inflate(R.layout.listview_search_result_dj_item, viewGroup, false);
            holder = new SearchDjHolder(this);
            holder.avatarView = (ImageView) view.findViewById(R.id.search_result_dj_avatar);
            holder.nameView = (TextView) view.findViewById(R.id.search_result_dj_name);
            view.setTag(holder);
        }
        holder = (SearchDjHolder) view.getTag();
        artist = (Artist) getItem(position);

        if (artist != null) {
            holder.nameView.setText(artist.name);
            // The default avatar is set first so a recycled row never keeps the previous artist's
            // picture while loading or when no usable URL exists.
            holder.avatarView.setImageResource(R.drawable.dj_default);
            // Only an http URL in the first picture entry is loaded; a null or empty picture list
            // keeps the default avatar.
            if (artist.pics != null && artist.pics.size() > 0 && UrlUtils.isHttpUrl(artist.pics.get(0).picUrl))
                ImageManager2.displayImage(artist.pics.get(0).picUrl, holder.avatarView);
        }

        return view;
    }
}
