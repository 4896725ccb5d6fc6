/*
 * Feeds a sticky-header grid of tags grouped into sections. The constructor flattens every
 * section's items, in order, into one list so grid positions index items directly. getSectionCount
 * and getSectionItemCount let the grid map those positions to the headers built by
 * getHeaderViewForSection. Rows are CellFindTag views and headers are CellFindTitle views, each
 * reused when passed back. Every row reports disabled, every id is 0, and getItem returns null.
 */
package com.baidu.music.lebo.ui.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.music.lebo.common.widget.stickygridview.StickyHeaderAdapter;
import com.baidu.music.lebo.ui.FindItem;
import com.baidu.music.lebo.ui.FindSection;
import com.baidu.music.lebo.ui.view.cell.CellFindTag;
import com.baidu.music.lebo.ui.view.cell.CellFindTitle;

import java.util.ArrayList;
import java.util.List;

public class FindTagAdapter extends BaseAdapter implements StickyHeaderAdapter {
    private Context context;
    private List<FindSection> sections;
    private List<FindItem> items = new ArrayList<FindItem>();
    private String source = "";

    public FindTagAdapter(List<FindSection> secs, Context ctx) {
        context = ctx;
        sections = secs;
        // Flattening example: sections holding 3 and 2 items give 5 positions, 0 to 2 from the
        // first section and 3 to 4 from the second. secs and each section's items list must be
        // non-null here.
        for (int i = 0; i < sections.size(); i++) {
            FindSection section = sections.get(i);
            for (int j = 0; j < section.items.size(); j++) {
                items.add(section.items.get(j));
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getSectionCount() {
        return sections == null ? 0 : sections.size();
    }

    @Override
    public int getSectionItemCount(int sectionId) {
        // sectionId must be a valid index into sections, or get throws.
        return sections == null ? 0 : sections.get(sectionId).items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int viewType) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View root = view;
        if (null == root) {
            root = new CellFindTag(context);
        }
        // The instanceof check skips binding when a recycled view is of another type; that view is
        // returned as it was.
        if (root instanceof CellFindTag) {
            ((CellFindTag) root).mStatisticsContext.setFromContext(source);

            FindItem item = items.get(position);
            ((CellFindTag) root).setData(item);
        }
        return root;
    }

    @Override
    public View getHeaderViewForSection(int position, View convertView, ViewGroup parent) {
        View root = convertView;
        if (root == null) {
            root = new CellFindTitle(context);
        }
        // Headers are indexed by section, not by flattened item position.
        if (root instanceof CellFindTitle) {
            FindSection section = sections.get(position);
            ((CellFindTitle) root).setData(section.title);
        }
        return root;
    }

    /**
     * With false for every position, the AdapterView does not deliver item clicks for any row.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        // Reports non-empty even when the flattened list has no items.
        return false;
    }

    /**
     * source is copied into each cell's statistics context during getView, so a new value reaches
     * a row only when that row is next bound.
     */
    public void setSource(String source) {
        this.source = source;
    }
}
