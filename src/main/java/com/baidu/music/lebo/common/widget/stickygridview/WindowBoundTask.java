/*
 * Base for posted tasks that must not act after the grid's window changes. recordAttachCount
 * snapshots the window attach count, and isWindowStable later requires window focus plus that same
 * count.
 */
package com.baidu.music.lebo.common.widget.stickygridview;

class WindowBoundTask {

    final StickyGridHeadersGridView gridView;

    WindowBoundTask(StickyGridHeadersGridView gridView) {
        this.gridView = gridView;
    }

    private int attachCount;

    public void recordAttachCount() {
        attachCount = gridView.getWindowAttachCount();
    }

    public boolean isWindowStable() {
        boolean windowStable = false;
        if (gridView.hasWindowFocus()
                && gridView.getWindowAttachCount() == attachCount)
            windowStable = true;
        return windowStable;
    }

}
