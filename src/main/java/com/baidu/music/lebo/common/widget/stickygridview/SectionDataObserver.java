/*
 * Keeps a StickyGridAdapter's sections in step with its wrapped adapter. On a change or an
 * invalidation it rebuilds the section array first and then re-broadcasts the event, so observers
 * read counts that match the new data.
 */
package com.baidu.music.lebo.common.widget.stickygridview;

import android.database.DataSetObserver;

final class SectionDataObserver extends DataSetObserver {
    final StickyGridAdapter adapter;
    SectionDataObserver(StickyGridAdapter adapter){
        this.adapter=adapter;
    }
    @Override
    public void onChanged() {
        adapter.sections = adapter.buildSections(adapter.adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        adapter.sections = adapter.buildSections(adapter.adapter);
        adapter.notifyDataSetInvalidated();
    }
}
