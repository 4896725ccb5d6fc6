/*
 * Forwards change and invalidation events from a wrapped adapter to a ListAdapterWrapper, which
 * re-notifies its own observers so that views bound to it refresh.
 */
package com.baidu.music.lebo.common.widget.stickygridview;

import android.database.DataSetObserver;

class WrapperDataSetObserver extends DataSetObserver {

    final ListAdapterWrapper adapter;

    WrapperDataSetObserver(ListAdapterWrapper adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        adapter.notifyDataSetInvalidated();
    }

}
