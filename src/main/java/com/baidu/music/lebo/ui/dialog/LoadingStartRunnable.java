/*
 * Starts the dialog's shared rotation on its image once the runnable posted by showLoading runs.
 */
package com.baidu.music.lebo.ui.dialog;

class LoadingStartRunnable implements Runnable {
	final LoadingDialog dialog;
	LoadingStartRunnable(LoadingDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void run() {
		dialog.loadingImage.startAnimation(dialog.rotateAnimation);
	}
}
