/*
 * Posted by ColorExtractThread when at least one quantized color has all three channels above 125;
 * it makes coverBg, titleCoverBg and listCover visible and logs the if case.
 */
package com.baidu.music.lebo.ui.player;

import android.view.View;

import com.baidu.music.lebo.LeboLogger;

class ShowPlayerViewsRunnable implements Runnable {
    final ColorExtractThread owner;

    ShowPlayerViewsRunnable(ColorExtractThread thread) {
        this.owner = thread;
    }

    @Override
    public void run() {
        owner.fragment.coverBg.setVisibility(View.VISIBLE);
        owner.fragment.titleCoverBg.setVisibility(View.VISIBLE);
        owner.fragment.listCover.setVisibility(View.VISIBLE);
        LeboLogger.info("PlayerFragmentNew", "reDrawBitmap -> if case");
    }
}
