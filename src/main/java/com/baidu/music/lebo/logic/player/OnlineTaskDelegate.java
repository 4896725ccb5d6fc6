/*
 * Implements the engine's download-task callbacks for an OnlinePlayer only by logging them. No
 * method touches the player, so task state changes, progress and error codes have no effect on
 * playback here.
 */
package com.baidu.music.lebo.logic.player;

import com.baidu.music.lebo.LogUtil;
import com.baidu.util.audiocore.OnTaskDownloadDelegate;

class OnlineTaskDelegate implements OnTaskDownloadDelegate {
	
	final OnlinePlayer player;
	
	OnlineTaskDelegate(OnlinePlayer player) {
		this.player = player;
	}

	@Override
	public void onTaskIdStatusChanged(int nTaskId, int nNewState, int nOldState) {
		LogUtil.logDebug("OnlinePlayer", "nTaskId = " + nTaskId +
				",nNewState = " + nNewState +
				", nOldState = " + nOldState);
	}

	@Override
	public void onTaskIdProgress(int nTaskId, int nProgress) {
		LogUtil.logDebug("OnlinePlayer", "nTaskId = " + nTaskId +
				",nProgress = " + nProgress);
	}

	@Override
	public void onTaskIdErrorCode(int nTaskId, int nState, int nErrorCode) {
		LogUtil.logDebug("OnlinePlayer", "nTaskId = " + nTaskId +
				",nState = " + nState +
				", nErrorCode = " + nErrorCode);
	}

	/**
	 * Timeouts are ignored entirely and are not even logged.
	 */
	@Override
	public void onTaskIdTimeout(int nTaskId) {
		
	}

}
