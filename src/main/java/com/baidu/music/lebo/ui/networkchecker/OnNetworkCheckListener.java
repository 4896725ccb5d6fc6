package com.baidu.music.lebo.ui.networkchecker;

/**
 * Network check answer for callers that only act once the network may be used: onNetworkOK runs
 * when the check allows it; a rejection is left to what NetworkChecker already showed.
 */
public abstract class OnNetworkCheckListener implements NetworkCheckCallback {

	public abstract void onNetworkOK();

	@Override
	public void onAllowed() {
		onNetworkOK();
	}

	@Override
	public void onRejected(int error) {
	}
}
