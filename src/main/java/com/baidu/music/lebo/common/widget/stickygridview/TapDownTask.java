/*
 * Runs after a touch lands on a header. If the touch mode is still 0, it moves it to 1, marks the
 * header and the grid as pressed, and on a long-clickable grid posts a LongPressCheckTask after
 * the system long-press timeout. Otherwise it sets the mode to 2.
 */
package com.baidu.music.lebo.common.widget.stickygridview;

import android.view.View;
import android.view.ViewConfiguration;

final class TapDownTask implements Runnable {

    final StickyGridHeadersGridView gridView;

    TapDownTask(StickyGridHeadersGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void run() {
        if (gridView.mTouchMode == 0) {
            gridView.mTouchMode = 1;
            final View v = gridView.getHeaderAt(gridView.mMotionHeaderPosition);
            // With no header view, or while a child inside the header is pressed, the mode stays 1
            // and nothing is shown.
            if (v != null && !gridView.mHeaderChildBeingPressed) {
                if (!gridView.mDataChanged) {
                    v.setPressed(true);
                    gridView.setPressed(true);
                    gridView.refreshDrawableState();
                    final int longPressTimeout = ViewConfiguration
                            .getLongPressTimeout();
                    final boolean longClickable = gridView.isLongClickable();
                    if (longClickable) {
                        // The long-press task is created once and reused. Its attach count is
                        // recorded just before posting, so isWindowStable can later detect a
                        // detach and reattach in between.
                        if (gridView.mPendingCheckForLongPress == null)
                            gridView.mPendingCheckForLongPress = new LongPressCheckTask(
                                    gridView);
                        gridView.mPendingCheckForLongPress
                                .recordAttachCount();
                        gridView.postDelayed(
                                gridView.mPendingCheckForLongPress,
                                longPressTimeout);
                    } else
                        gridView.mTouchMode = 2;
                } else
                    gridView.mTouchMode = 2;
            }
        }
    }

}
