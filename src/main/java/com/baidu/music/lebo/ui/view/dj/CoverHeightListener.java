/*
 * Interface through which DjCoverView reports its container's measured height in pixels.
 */
package com.baidu.music.lebo.ui.view.dj;

public interface CoverHeightListener {
    void onHeightChanged(int height);
}
