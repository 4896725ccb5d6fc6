/*
 * Shows fragment.categories as a list of CellAddCategory views. It reads the fragment's list on
 * each call and reuses a recycled convertView by casting it.
 */
package com.baidu.music.lebo.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.music.lebo.ui.view.cell.CellAddCategory;

public class CategoryGuideAdapter extends BaseAdapter {
    final CategoryGuideFragment fragment;

    public CategoryGuideAdapter(CategoryGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.categories.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.categories.size() < position ? null : fragment.categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CellAddCategory view = null;
        // convertView is cast without a check, so every view handed back to this adapter must be
        // one of its own CellAddCategory cells; each one is refilled with the category at this
        // position.
        if (convertView == null) {
            view = new CellAddCategory(fragment.appContext);
        } else {
            view = (CellAddCategory) convertView;
        }
        view.setData(fragment.categories.get(position));
        return view;
    }
}
