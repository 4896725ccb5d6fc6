/*
 * Runs median-cut quantization on a bitmap off the UI thread, logs the resulting colors, and
 * decides whether the fragment's cover overlays are shown. A ShowPlayerViewsRunnable is posted to
 * rootView when any returned color has all three channels above 125, a HidePlayerViewsRunnable
 * otherwise, and a ShowViewsOnErrorRunnable when anything throws. Posting hands the view changes
 * to the thread that owns rootView.
 */
package com.baidu.music.lebo.ui.player;

import android.graphics.Bitmap;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.common.widget.MedianCutQuantizer;
import com.baidu.music.lebo.logic.config.AppConfig;

import java.util.List;

class ColorExtractThread extends Thread {
    final PlayerFragmentNew fragment;
    final Bitmap bitmap;

    ColorExtractThread(PlayerFragmentNew fragment, Bitmap bitmap) {
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            long startTime = System.currentTimeMillis();
            // Asks for 5 dominant colors; the result may be null, which the later checks treat as
            // zero colors and so as the hide case.
            List<int[]> list = MedianCutQuantizer.quantize(bitmap, 5);
            long endTime = System.currentTimeMillis();
            LeboLogger.info("PlayerFragmentNew", "reDrawBitmap MMCQ.compute - " + (endTime - startTime) + ", result size - " + (list == null ? 0 : list.size()));
            if (AppConfig.debugEnabled && list != null) {
                LeboLogger.debug("PlayerFragmentNew", "reDrawBitmap MMCQ.compute " + list.toString());
                for (int i = 0; i < list.size(); i++) {
                    int[] color = list.get(i);
                    LeboLogger.info("PlayerFragmentNew", "reDrawBitmap result color: " + color[0] + " " + color[1] + " " + color[2]);
                }
            }
            fragment.saveDebugBitmap(bitmap, "reDrawBitmap-after.jpg");
            // true when any dominant color is bright in all three channels
            boolean allowed = false;
            if (list != null) {
                int i = 0;
                while (i < list.size()) {
                    int[] color = list.get(i);
                    // The comparison is strict: (130, 200, 126) qualifies, while (125, 255, 255)
                    // does not, because 125 is not above 125.
                    if (color[0] > 125 && color[1] > 125 && color[2] > 125) {
                        allowed = true;
                        break;
                    }
                    i++;
                }
            }
            if (allowed) {
                fragment.rootView.post(new ShowPlayerViewsRunnable(this));
            } else {
                fragment.rootView.post(new HidePlayerViewsRunnable(this));
            }
        } catch (Exception ex) {
            fragment.rootView.post(new ShowViewsOnErrorRunnable(this));
            ex.printStackTrace();
            LeboLogger.info("PlayerFragmentNew", "reDraw exveption: " + ex.toString());
        }
    }
}
