package com.baidu.music.lebo.common.widget;

/**
 * 需要时加载api数据。
 * 
 */
class SlidingBackRunnable implements Runnable {

	final AbstractSlidingBackFragment fragment;

	SlidingBackRunnable(AbstractSlidingBackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// This uses the same check as the animation listener, so data loads only when asked for.
		if (fragment.needLoadData) {
            fragment.loadData();
        }
	}

}
