package com.baidu.music.lebo.logic.service;

import com.baidu.music.lebo.api.model.AdInfo;
import com.baidu.music.lebo.logic.ad.AdManager;
import com.baidu.music.lebo.logic.player.OnAdListener;

import java.util.List;

class AdInfoListener implements OnAdListener
{

    final PlayService playService;

    AdInfoListener(PlayService playservice)
    {
        super();
        playService = playservice;
    }

    @Override
    public void onAdsLoaded(final List<AdInfo> adsInfo)
    {
        // Passes the loaded ad list to the AdManager singleton as received, with no filtering or
        // null check here.
        AdManager.getInstance().loadAds(adsInfo);
    }
}
