/*
 * Cache listener that makes the space settings screen refresh its cache sizes when a recalculation
 * starts, and again when it ends.
 */
package com.baidu.music.lebo.ui.settings;

import com.baidu.music.lebo.logic.cache.CacheListener;

class SpaceCacheListener implements CacheListener {
    
	final SpaceSettingsActivity activity;
	
	SpaceCacheListener(SpaceSettingsActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onRecalcStart() {
        activity.refreshCacheSizes();
    }

    @Override
    public void onRecalcEnd() {
        activity.refreshCacheSizes();
    }

}
