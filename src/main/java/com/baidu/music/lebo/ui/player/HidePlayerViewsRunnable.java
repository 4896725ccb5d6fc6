/*
 * Posted by ColorExtractThread when no quantized color is bright, or none was returned; it sets
 * coverBg, titleCoverBg and listCover to GONE, logs the else case, then sets all three back to
 * VISIBLE, so they end visible.
 */
package com.baidu.music.lebo.ui.player;

import android.view.View;

import com.baidu.music.lebo.LeboLogger;

class HidePlayerViewsRunnable implements Runnable {
    final ColorExtractThread owner;

    HidePlayerViewsRunnable(ColorExtractThread thread) {
        this.owner = thread;
    }

    @Override
    public void run() {
        owner.fragment.coverBg.setVisibility(View.GONE);
        owner.fragment.titleCoverBg.setVisibility(View.GONE);
        owner.fragment.listCover.setVisibility(View.GONE);
        LeboLogger.info("PlayerFragmentNew", "reDrawBitmap -> else case");
        owner.fragment.coverBg.setVisibility(View.VISIBLE);
        owner.fragment.titleCoverBg.setVisibility(View.VISIBLE);
        owner.fragment.listCover.setVisibility(View.VISIBLE);
    }
}
