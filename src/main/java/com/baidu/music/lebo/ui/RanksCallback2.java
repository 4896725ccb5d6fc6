/*
 * Receives the rank request result for the find fragment. It records a load marker for the rank
 * section and then asks the fragment to re-check whether every section has loaded.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.Ranks;

class RanksCallback2 implements DataCallback {
	final MainFindFragment fragment;

	RanksCallback2(MainFindFragment parent) {
		fragment = parent;
	}

	@Override
	public void onDateGet(BaseModel model) {
		handleRanks((Ranks) model);
	}

	@Override
	public void onError(int code, String message) {
		// On failure the marker is set to baseIndex instead of perSection, and checkAllLoaded
		// still runs.
		fragment.rankLoaded = fragment.baseIndex;
		fragment.checkAllLoaded();
	}

	public void handleRanks(Ranks ranks) {
		// The success marker is set even for a null model or list; in that case the existing ranks
		// list stays unchanged.
		fragment.rankLoaded = fragment.perSection;
		if (ranks != null && ranks.ranks != null) {
			fragment.ranks.ranks = ranks.ranks;
		}
		fragment.checkAllLoaded();
	}
}
