/*
 * Posted by ColorExtractThread when quantization or its follow-up throws; it makes coverBg,
 * titleCoverBg and listCover visible, the same as the bright-color case, and logs the exception
 * case.
 */
package com.baidu.music.lebo.ui.player;

import android.view.View;

import com.baidu.music.lebo.LeboLogger;

class ShowViewsOnErrorRunnable implements Runnable {
    final ColorExtractThread owner;

    ShowViewsOnErrorRunnable(ColorExtractThread thread) {
        this.owner = thread;
    }

    @Override
    public void run() {
        owner.fragment.coverBg.setVisibility(View.VISIBLE);
        owner.fragment.titleCoverBg.setVisibility(View.VISIBLE);
        owner.fragment.listCover.setVisibility(View.VISIBLE);
        LeboLogger.info("PlayerFragmentNew", "reDrawBitmap -> exception case");
    }
}
