/*
 * Shows or hides the fragment's return-to-top view based on scroll direction. A touch scroll
 * records its starting first visible position in pendingCount, scroll callbacks compare the
 * current position against it, and going idle resets it to -1.
 */
package com.baidu.music.lebo.ui;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class ScrollVisibilityListener implements OnScrollListener {
    final MainHotFragment fragment;

    ScrollVisibilityListener(MainHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        int position = view.getFirstVisiblePosition();
        // A position past the start hides the view, one before it shows the view, and an equal
        // position leaves it unchanged. While pendingCount is -1, any position of 0 or more hides
        // it.
        if (position > fragment.pendingCount) {
            fragment.returnTopView.setVisibility(View.GONE);
        } else if (position < fragment.pendingCount) {
            fragment.returnTopView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int position;
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                fragment.pendingCount = -1;
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                // remember where the touch scroll started
                position = view.getFirstVisiblePosition();
                // Only the first touch-scroll event after idle records the start; later events
                // keep that value until idle resets it.
                if (fragment.pendingCount == -1){
                    fragment.pendingCount = position;
                }
                break;

        }
    }
}
