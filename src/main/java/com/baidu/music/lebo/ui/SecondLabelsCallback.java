/*
 * Receives the second labels request result for the find fragment. It records the label section's
 * load marker, stores a non-null list into the fragment's labels, and asks the fragment to
 * re-check whether every section has loaded.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.Labels;

class SecondLabelsCallback implements DataCallback {
	final MainFindFragment fragment;

	SecondLabelsCallback(MainFindFragment parent) {
		fragment = parent;
	}

	@Override
	public void onDateGet(BaseModel model) {
		handleSecondLabels((Labels) model);
	}

	@Override
	public void onError(int code, String message) {
		// Failure sets the marker to baseIndex rather than perSection and still calls
		// checkAllLoaded.
		fragment.labelLoaded = fragment.baseIndex;
		fragment.checkAllLoaded();
	}

	public void handleSecondLabels(Labels labels) {
		// The success marker is set before the null check, so a null model or list keeps the old
		// labels but still counts as this outcome.
		fragment.labelLoaded = fragment.perSection;
		if (labels != null && labels.list != null) {
			fragment.labels.list = labels.list;
		}
		fragment.checkAllLoaded();
	}
}
