/*
 * Process-wide holder for the latest ad info list. It is created lazily with double-checked
 * locking. The list is stored and returned by reference and is null until setAdInfos runs.
 */
package com.baidu.music.lebo.logic.ad;

import com.baidu.music.lebo.api.model.AdInfo;

import java.util.List;

public class AdInfoCache {
    private static AdInfoCache instance = null;
    private List<AdInfo> adInfos;

    public static AdInfoCache getInstance() {
        if (instance == null) {
            synchronized (AdInfoCache.class) {
                if (instance == null) {
                    instance = new AdInfoCache();
                }
            }
        }
        return instance;
    }

    public List<AdInfo> getAdInfos() {
        return adInfos;
    }

    public void setAdInfos(List<AdInfo> adInfos) {
        this.adInfos = adInfos;
    }
}
