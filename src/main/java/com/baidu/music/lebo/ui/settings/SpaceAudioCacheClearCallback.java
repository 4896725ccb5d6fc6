/*
 * Listener for an audio cache clear run. Start shows a loading dialog with the clearing title,
 * finish reloads the cache sizes and closes the dialog, and success shows a toast.
 */
package com.baidu.music.lebo.ui.settings;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.common.util.DialogUtils;
import com.baidu.music.lebo.logic.cache.policy.CacheClearListener;

class SpaceAudioCacheClearCallback implements CacheClearListener {

	final SpaceSettingsActivity activity;
	
	SpaceAudioCacheClearCallback(SpaceSettingsActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClearSuccess() {
        activity.showToast(activity.getResources().getString(R.string.alert_msg_clear_audio_cache_succ));
    }

    @Override
    public void onClearFailed() {
        
    }

    @Override
    public void onClearStart() {
    	// The loading dialog is built on the screen's activity field, as in the image cache
    	// callback.
    	String title = activity.activity.getResources().getString(R.string.lebo_clearing_default);
		DialogUtils.showLoadingDialog(activity.activity,
				title, true, true);
    }

    @Override
    public void onClearFinished() {
        // Sizes are reloaded before the dialog is dismissed, so the new totals are in place once
        // it closes.
        activity.loadCacheSizes();
        DialogUtils.dismissLoadingDialog();
    }

}
