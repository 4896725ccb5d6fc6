/*
 * Delivers a click on a sticky header to the grid, but only when the grid's data is unchanged, the
 * position falls inside a non-empty adapter, and the window is stable.
 */
package com.baidu.music.lebo.common.widget.stickygridview;

import android.view.View;

class HeaderClickTask extends WindowBoundTask implements Runnable {

    final StickyGridHeadersGridView gridView;
    /**
     * Must be set before the task runs; -1 or an index at or past the adapter count makes run do
     * nothing.
     */
    int headerPosition;

    HeaderClickTask(StickyGridHeadersGridView gridView) {
        super(gridView);
        this.gridView = gridView;
    }

    @Override
    public void run() {
        if (!gridView.mDataChanged && gridView.mAdapter != null
                && gridView.mAdapter.getCount() > 0
                && headerPosition != -1
                && headerPosition < gridView.mAdapter.getCount()
                && isWindowStable()) {
            final View view = gridView.getHeaderAt(headerPosition);
            if (view != null)
                gridView.performHeaderClick(view, gridView.headerViewPositionToId(headerPosition));
        }
    }

}
