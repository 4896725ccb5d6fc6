/*
 * Runs once the long-press timeout ends after a touch on a header, attempts a long press on that
 * header, and sets the grid's touch mode from the outcome.
 */
package com.baidu.music.lebo.common.widget.stickygridview;

import android.view.View;

class LongPressCheckTask extends WindowBoundTask implements Runnable {

    final StickyGridHeadersGridView gridView;

    LongPressCheckTask(StickyGridHeadersGridView gridView) {
        super(gridView);
        this.gridView = gridView;
    }

    @Override
    public void run() {
        final View v = gridView.getHeaderAt(gridView.mMotionHeaderPosition);
        if (v != null) {
            final int position = gridView.mMotionHeaderPosition;
            final long id = gridView.headerViewPositionToId(position);
            boolean longPressSuccess = false;
            // Attempted only if the window still has focus, its attach count matches the one
            // recorded before posting, and the data is unchanged; otherwise the press counts as
            // failed.
            if (isWindowStable() && !gridView.mDataChanged)
                longPressSuccess = gridView.performHeaderLongPress(v, id);
            // Success sets mode -2 and clears both pressed states; failure sets mode 2.
            if (longPressSuccess) {
                gridView.mTouchMode = -2;
                gridView.setPressed(false);
                v.setPressed(false);
            } else
                gridView.mTouchMode = 2;
        }
    }

}
