/*
 * Handles engine errors for an OnlinePlayer: it updates ad status with the error code, reports it
 * through notifyError, which also sets state to 7, and sets the current play log's fs to 0.
 */
package com.baidu.music.lebo.logic.player;

import com.baidu.music.lebo.logic.action.OnlinePlayAction;
import com.baidu.util.audiocore.AudioPlayer;
import com.baidu.util.audiocore.AudioPlayer.OnErrorListener;

class ErrorListener implements OnErrorListener  {
	
	final OnlinePlayer player;
	
	ErrorListener(OnlinePlayer player) {
		this.player = player;
	}

	@Override
	public boolean onError(AudioPlayer data, int what, int extra) {

		player.updateAdStatus(what);
		player.notifyError(what); 
		
		OnlinePlayAction playLog = player.getCurrentStatistics();
		if (null != playLog) {
			playLog.fs = 0;
		}
		return true; // the error has been handled
	}

}
