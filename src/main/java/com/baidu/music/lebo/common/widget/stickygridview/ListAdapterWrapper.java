/*
 * Adapts a plain ListAdapter to the StickyHeaderAdapter contract. It reports no sections and no
 * header views, and forwards item data, ids, view types and change events to the wrapped adapter.
 * With a null wrapped adapter, count, item, id, view-type and stable-id queries return fallback
 * values.
 */
package com.baidu.music.lebo.common.widget.stickygridview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

public class ListAdapterWrapper extends BaseAdapter implements
        StickyHeaderAdapter {
    private ListAdapter listAdapter;
    private DataSetObserver dataSetObserver;

    public ListAdapterWrapper(ListAdapter listAdapter) {
        // The observer re-broadcasts the wrapped adapter's change and invalidation events as this
        // wrapper's own, so anything observing the wrapper refreshes too.
        dataSetObserver = new WrapperDataSetObserver(this);
        this.listAdapter = listAdapter;
        if (listAdapter != null)
            listAdapter.registerDataSetObserver(dataSetObserver);
    }

    @Override
    public int getCount() {
        int ret;
        if (listAdapter == null)
            ret = 0;
        else
            ret = listAdapter.getCount();
        return ret;
    }

    @Override
    public int getSectionItemCount(int position) {
        // No sectioning: section count, per-section item count and header views all come back
        // empty.
        return 0;
    }

    @Override
    public View getHeaderViewForSection(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public int getSectionCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        Object item;
        if (listAdapter == null)
            item = null;
        else
            item = listAdapter.getItem(position);
        return item;
    }

    @Override
    public long getItemId(int position) {
        // Without a wrapped adapter the position doubles as the id.
        return listAdapter == null ? position : listAdapter.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return listAdapter == null ? 0 : listAdapter.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return listAdapter.getView(position, convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        // Falls back to one rather than zero, because ListView and GridView reject a view type
        // count below one.
        return listAdapter == null ? 1 : listAdapter.getViewTypeCount();
    }

    @Override
    public boolean hasStableIds() {
        return listAdapter != null && listAdapter.hasStableIds();
    }

}
