/*
 * Authorization listener that resumes a download by calling the operation view's onDownload once
 * authorization succeeds.
 */
package com.baidu.music.lebo.ui;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class DownloadAuthListener extends AuthorizationListener {
	final MainDiscoveryFragment.LeboExpandableListItemAdapter.OperationView operationView;

	DownloadAuthListener(MainDiscoveryFragment.LeboExpandableListItemAdapter.OperationView ov) {
		operationView = ov;
	}

	/**
	 * A failed authorization is ignored: no download starts and nothing is shown.
	 */
	@Override
	public void onFailed(int errorCode, String errorMessage) {
		
	}

	@Override
	public void onSuccess() {
		operationView.onDownload();
	}
}
