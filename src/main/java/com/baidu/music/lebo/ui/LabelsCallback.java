/*
 * Handles the labels request for the find fragment. It sets hasError to true and calls
 * dispatchLabels when a non-null list arrives, and sets hasError to false on an error or null
 * data.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.Labels;

class LabelsCallback implements DataCallback {
	final MainFindFragment fragment;

	LabelsCallback(MainFindFragment parent) {
		fragment = parent;
	}

	@Override
	public void onDateGet(BaseModel model) {
		handleLabels((Labels) model);
	}

	@Override
	public void onError(int code, String message) {
		fragment.hasError = false;
	}

	public void handleLabels(Labels labels) {
		if (labels != null && labels.list != null) {
			fragment.hasError = true;
			// hasError is assigned before dispatchLabels, so that call already sees the updated
			// value.
			fragment.dispatchLabels(labels);
		} else {
			fragment.hasError = false;
		}
	}
}
