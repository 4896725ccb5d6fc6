/*
 * Reacts to cover height changes for ArtistDetailFragment. It logs the new height and hands it
 * unscaled to the scroll view, then resizes the view pager from calculateViewHeight when a pager
 * exists.
 */
package com.baidu.music.lebo.ui.artist;

import com.baidu.music.common.utils.DisplayUtils;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.ui.view.dj.CoverHeightListener;

class ArtistHeightListener implements CoverHeightListener {
	final ArtistDetailFragment fragment;
	
	ArtistHeightListener(ArtistDetailFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onHeightChanged(int height) {
		float scaledHeight = (height + 0) * DisplayUtils.getScreenDensity(fragment.context);
		
		LeboLogger.debug(ArtistDetailFragment.TAG, "onChange height -> " + height);
		fragment.scrollView.setSrollHeight(height);
		if (fragment.viewPager != null) {
			fragment.viewPager.setViewHeight(fragment.calculateViewHeight());
		}
	}
}
