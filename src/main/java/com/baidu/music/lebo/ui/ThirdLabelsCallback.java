/*
 * Receives the third labels request result for the find fragment. It records the mood section's
 * load marker, stores a non-null list into the fragment's moods, and asks the fragment to re-check
 * whether every section has loaded.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.Labels;

class ThirdLabelsCallback implements DataCallback {
	final MainFindFragment fragment;

	ThirdLabelsCallback(MainFindFragment parent) {
		fragment = parent;
	}

	@Override
	public void onDateGet(BaseModel model) {
		handleThirdLabels((Labels) model);
	}

	@Override
	public void onError(int code, String message) {
		// Failure sets moodLoaded to baseIndex and still calls checkAllLoaded.
		fragment.moodLoaded = fragment.baseIndex;
		fragment.checkAllLoaded();
	}

	public void handleThirdLabels(Labels labels) {
		// The success marker is set even for a null model or list, in which case the old moods
		// list is kept.
		fragment.moodLoaded = fragment.perSection;
		if (labels != null && labels.list != null) {
			fragment.moods.list = labels.list;
		}
		fragment.checkAllLoaded();
	}
}
