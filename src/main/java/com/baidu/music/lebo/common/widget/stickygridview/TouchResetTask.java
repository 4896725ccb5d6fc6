/*
 * Ends a header touch. It clears the grid's motion position, pending reset and touch mode, and
 * drops both pressed states. It then redraws the full grid width across the header's vertical
 * span, and finally runs the click task unless the data changed.
 */
package com.baidu.music.lebo.common.widget.stickygridview;

import android.view.View;

class TouchResetTask implements Runnable {

    final StickyGridHeadersGridView gridView;
    final View headerView;
    final HeaderClickTask clickTask;

    TouchResetTask(StickyGridHeadersGridView gridView, View headerView,
            HeaderClickTask clickTask) {
        this.gridView = gridView;
        this.headerView = headerView;
        this.clickTask = clickTask;
    }

    @Override
    public void run() {
        gridView.mMotionHeaderPosition = -1;
        gridView.mTouchModeReset = null;
        gridView.mTouchMode = -1;
        headerView.setPressed(false);
        gridView.setPressed(false);
        headerView.invalidate();
        gridView.invalidate(0, headerView.getTop(), gridView.getWidth(),
                headerView.getTop() + headerView.getHeight());
        if (!gridView.mDataChanged)
            clickTask.run();
    }

}
