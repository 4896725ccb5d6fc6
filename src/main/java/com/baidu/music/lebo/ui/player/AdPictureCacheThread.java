/*
 * Walks the ad list of the given PlayerAdView on a background thread and loads each ad picture
 * through ImageManager2, skipping entries with no display content or whose hasPicture flag is not
 * 1.
 */
package com.baidu.music.lebo.ui.player;

import com.baidu.music.lebo.api.model.AdInfo;
import com.baidu.music.lebo.logic.image.ImageManager2;

class AdPictureCacheThread extends Thread {
    final PlayerAdView adView;

    AdPictureCacheThread(PlayerAdView view) {
        adView = view;
    }

    @Override
    public void run() {
        for (AdInfo adInfo : adView.mData) {
            if (adInfo.displayContent == null || adInfo.displayContent.hasPicture != 1) continue;
            ImageManager2.loadBitmap(adInfo.displayContent.picture);
        }
    }
}
