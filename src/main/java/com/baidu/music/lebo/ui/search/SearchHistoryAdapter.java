/*
 * List adapter that shows past search records as one text row each. It inflates rows with the
 * owning SearchHistoryView's mInflater and keeps a SearchHistoryViewHolder in each row's tag to
 * refill recycled rows.
 */
package com.baidu.music.lebo.ui.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.search.SearchRecord;

import java.util.List;

class SearchHistoryAdapter extends BaseAdapter {

    final SearchHistoryView view;

    SearchHistoryAdapter(SearchHistoryView view) {
        this.view = view;
    }

    /**
     * Null until setRecords is called; the list shows no rows until then.
     */
    private List<SearchRecord> records = null;

    /**
     * Does not call notifyDataSetChanged; the caller must do so for the change to appear.
     */
    public void setRecords(List<SearchRecord> records) {
        this.records = records;
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records != null ? records.get(position) : null;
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
            // Inflates only when no recycled view is offered; recycled views already carry their
            // holder as the tag.
            view = this.view.mInflater.inflate(
                    R.layout.listview_search_history_item, parent, false);
            SearchHistoryViewHolder holder = new SearchHistoryViewHolder(this);
            holder.value = (TextView) view.findViewById(R.id.search_history_value);
            view.setTag(holder);
        }

        SearchHistoryViewHolder holder = (SearchHistoryViewHolder) view.getTag();
        SearchRecord record = (SearchRecord) getItem(position);
        // A null record leaves the row's previous text in place.
        if (record != null) {
            holder.value.setText(record.value);
        }
        return view;
    }

}
