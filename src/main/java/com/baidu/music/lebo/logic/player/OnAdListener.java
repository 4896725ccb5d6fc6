/*
 * Callback given a list of AdInfo items; it reaches players through setAdListListener.
 */
package com.baidu.music.lebo.logic.player;

import com.baidu.music.lebo.api.model.AdInfo;

import java.util.List;

public interface OnAdListener {
    public void onAdsLoaded(List<AdInfo> thirdParties);
}
