/*
 * Adapter for a list that always shows exactly one row. That row's view comes from
 * ProgramDescView.
 */
package com.baidu.music.lebo.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * One-row list whose row is the description text built by the tab view.
 */
class ProgramDescAdapter extends BaseAdapter {
    final ProgramDescView descView;

    ProgramDescAdapter(ProgramDescView descView) {
        this.descView = descView;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // The row has no backing data object.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call builds a fresh description view.
        return descView.buildDescriptionView();
    }
}
