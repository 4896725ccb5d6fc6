/*
 * Receives the category request result for the find fragment. It records a load marker for the
 * category section and then asks the fragment to re-check whether every section has loaded.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.Categorys;

class CategorysCallback implements DataCallback {
	final MainFindFragment fragment;

	CategorysCallback(MainFindFragment parent) {
		fragment = parent;
	}

	@Override
	public void onDateGet(BaseModel model) {
		// A model of any other class throws ClassCastException here; a null model passes the cast
		// and is handled below.
		handleCategorys((Categorys) model);
	}

	@Override
	public void onError(int code, String message) {
		// On failure the marker is set to baseIndex instead of perSection, but checkAllLoaded
		// still runs so the fragment re-evaluates.
		fragment.categoryLoaded = fragment.baseIndex;
		fragment.checkAllLoaded();
	}

	public void handleCategorys(Categorys categorys) {
		// The success marker is set even when the model or its list is null, and in that case the
		// existing categorys list is kept.
		fragment.categoryLoaded = fragment.perSection;
		if (categorys != null && categorys.categorys != null) {
			fragment.categorys.categorys = categorys.categorys;
		}
		fragment.checkAllLoaded();
	}
}
