/*
 * Cache listener that redraws the settings screen's cache size item. It uses the cache manager's
 * current total, both when a recalculation starts and when it ends, so the item is refreshed at
 * both points.
 */
package com.baidu.music.lebo.ui.settings;

import com.baidu.music.lebo.logic.cache.CacheListener;
import com.baidu.music.lebo.logic.cache.CacheManager;

class SettingsCacheListener implements CacheListener {

	final SettingsActivity activity;
	
	SettingsCacheListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onRecalcStart() {
        activity.showCacheSpace(activity.spaceItem, CacheManager.getInstance().getTotalSize());
    }

    @Override
    public void onRecalcEnd() {
        activity.showCacheSpace(activity.spaceItem, CacheManager.getInstance().getTotalSize());
    }

}
