/*
 * Click listener, set on the list footer, that jumps the fragment's list view back to its first
 * row.
 */
package com.baidu.music.lebo.ui;

import android.view.View;

class ScrollToTopListener2 implements View.OnClickListener {
    final SubscribeDataCallback parent;

    ScrollToTopListener2(SubscribeDataCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.listView.setSelection(0);
    }
}
