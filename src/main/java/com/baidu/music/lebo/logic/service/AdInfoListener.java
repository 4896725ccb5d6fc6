package com.baidu.music.lebo.logic.service;

import com.baidu.music.lebo.api.model.AdInfo;
import com.baidu.music.lebo.logic.ad.AdInfoCache;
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
        // Passes the loaded ad list to the AdInfoCache singleton as received, with no filtering or
        // null check here.
        AdInfoCache.getInstance().setAdInfos(adsInfo);
    }
}
