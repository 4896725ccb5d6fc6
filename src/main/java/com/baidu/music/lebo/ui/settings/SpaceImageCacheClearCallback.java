/*
 * Listener for an image cache clear run. It matches the audio cache listener, but when the run
 * finishes it also empties the image loader's caches.
 */
package com.baidu.music.lebo.ui.settings;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.common.util.DialogUtils;
import com.baidu.music.lebo.logic.cache.policy.CacheClearListener;
import com.nostra13.universalimageloader.core.ImageLoader;

class SpaceImageCacheClearCallback implements CacheClearListener {

	final SpaceSettingsActivity activity;
	
	SpaceImageCacheClearCallback(SpaceSettingsActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClearSuccess() {
    	activity.showToast(activity.getResources().getString(R.string.alert_msg_clear_image_cache_succ));
    }

    @Override
    public void onClearFailed() {
        
    }

    @Override
    public void onClearStart() {
    	String title = activity.activity.getResources().getString(R.string.lebo_clearing_default);
		DialogUtils.showLoadingDialog(activity.activity,
				title, true, true);
    }

    @Override
    public void onClearFinished() {
    	// The image loader's disk and memory caches are both emptied before the sizes are reloaded
    	// and the loading dialog is dismissed. So when the dialog closes, both caches are already
    	// empty.
    	ImageLoader.getInstance().clearDiscCache();
        ImageLoader.getInstance().clearMemoryCache();
        activity.loadCacheSizes();
        DialogUtils.dismissLoadingDialog();
    }

}
