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
		// An enter animation loads the data when it ends; otherwise this does, when asked for.
		if (fragment.needLoadData && !fragment.enterAnimated) {
            fragment.loadData();
        }
	}

}
