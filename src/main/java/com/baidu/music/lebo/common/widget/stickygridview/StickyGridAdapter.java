/*
 * Wraps a StickyHeaderAdapter2 and groups its items into sections by header id, so the grid can
 * ask for the section count, each section's item count and a header view per section. All item
 * queries pass straight through to the wrapped adapter. The section array is built in the
 * constructor and rebuilt by SectionDataObserver whenever the wrapped adapter reports a change.
 */
package com.baidu.music.lebo.common.widget.stickygridview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StickyGridAdapter extends BaseAdapter implements
        StickyHeaderAdapter {

    StickyHeaderAdapter2 adapter;
    Section[] sections;
    
    public StickyGridAdapter(StickyHeaderAdapter2 adapter) {
        this.adapter = adapter;
        // The observer is registered before the first build, so every later data change triggers a
        // rebuild.
        adapter.registerDataSetObserver(new SectionDataObserver(this));
        sections = buildSections(adapter);
        
    }
    @Override
    public int getCount() {
        return adapter.getCount();
    }
    @Override
    public int getSectionItemCount(int index) {
        // There is no bounds check; index must be below getSectionCount.
        return sections[index].getItemCount();
    }
    @Override
    public View getHeaderViewForSection(int section, View convertView,ViewGroup parent) {
        // A section's header is the wrapped adapter's header view for the section's first item
        // position.
        return adapter.getHeaderView(sections[section].getFirstPosition(), convertView, parent);
    }
    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }
    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }
    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }
    @Override
    public int getSectionCount() {
        return sections.length;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return adapter.getView(position, convertView, parent);
    }
    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }
    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }
    protected Section[] buildSections(StickyHeaderAdapter2 adapter) {
        Section section;
        // Groups by header id, not by adjacency: an item whose id was seen earlier joins that
        // earlier section. Example: ids A, A, B, A give A (first 0, count 3) and B (first 2, count
        // 1). Sections keep the order in which each id first appears, and an empty adapter yields
        // an empty array.
        Map<Long, Section> sectionMap = new HashMap<Long, Section>();
        List<Section> sectionList = new ArrayList<Section>();
        
        for(int i=0;i<adapter.getCount();i++){
            long headerId= adapter.getHeaderId(i);
            section = sectionMap.get(headerId);
            if(section==null){
                section = new Section(this, i);
                sectionList.add(section);
            }
            section.incrementItemCount();
            sectionMap.put(Long.valueOf(headerId),section);
        }
        return sectionList.toArray(new Section[sectionList.size()]);
    }

}
