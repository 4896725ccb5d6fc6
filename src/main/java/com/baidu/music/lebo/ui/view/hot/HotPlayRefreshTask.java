/*
 * Redraws the hot play list by notifying its adapter, and does nothing while HotPlayView has no
 * adapter yet.
 */
package com.baidu.music.lebo.ui.view.hot;

// 刷新的Runnable
class HotPlayRefreshTask implements Runnable {
	// 所属的View
	final HotPlayView playView;

	HotPlayRefreshTask(HotPlayView hotPlayView) {
		playView = hotPlayView;
	}

	public void run() {
		if (playView.mHotPlayAdapter != null) {
			// 刷新Adapter
			playView.mHotPlayAdapter.notifyDataSetChanged();
		}
	}
}
