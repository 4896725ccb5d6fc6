/*
 * Carries out a skip-to-next once NetworkChecker allows playback. onAllowed calls the remote
 * pause(), which the controller's own note says plays the next track. A rejection with code -1
 * shows a long network-error toast; other codes do nothing.
 */
package com.baidu.music.lebo.logic.service;

import android.widget.Toast;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.ui.networkchecker.NetworkCheckCallback;

class NetworkCheckedNext implements NetworkCheckCallback {

	final PlayServiceController controller;
	
	NetworkCheckedNext(PlayServiceController controller) {
		this.controller = controller;
	}

	@Override
	public void onRejected(int code) {
		if (code == -1) {
            Toast.makeText(controller.context, R.string.network_error, Toast.LENGTH_LONG).show();
        }
	}

	@Override
	public void onAllowed() {
		try {
            controller.playService.pause();
        } catch (Exception e) {
            // Also catches a NullPointerException if the service is no longer bound.
            LeboLogger.logException("PlayServiceController", e);
        }
	}

}
