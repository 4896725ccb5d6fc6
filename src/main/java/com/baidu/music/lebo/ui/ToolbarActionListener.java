/*
 * Handles popup menu clicks for the subscription fragment. The item at index 0 runs
 * unsubscribeSelected on the fragment, and any other index does nothing.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.common.widget.OnMenuItemSelectedListener;
import com.baidu.music.lebo.common.widget.PopupMenuItem;

class ToolbarActionListener implements OnMenuItemSelectedListener {
    final SubscribeFragmentBKEnd owner;

    ToolbarActionListener(SubscribeFragmentBKEnd owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(PopupMenuItem item, int index) {
        switch (index) {
            case 0:
                this.owner.unsubscribeSelected();
                break;
        }
    }
}
