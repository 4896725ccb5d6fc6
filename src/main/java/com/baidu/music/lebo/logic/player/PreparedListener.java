/*
 * Marks an OnlinePlayer ready when the engine finishes preparing. It notifies listeners, clears
 * dataSourceSet, sets prepared and state 3, and records the load-to-prepared time in the current
 * play log.
 */
package com.baidu.music.lebo.logic.player;

import com.baidu.music.lebo.LogUtil;
import com.baidu.music.lebo.logic.action.OnlinePlayAction;
import com.baidu.util.audiocore.AudioPlayer;
import com.baidu.util.audiocore.AudioPlayer.OnPreparedListener;

class PreparedListener implements OnPreparedListener {

	final OnlinePlayer player;
	
	PreparedListener(OnlinePlayer player) {
		this.player = player;
	}
	
	@Override
	public void onPrepared(AudioPlayer data) {

		// Listeners are notified before prepared is set, so a listener that calls getDuration at
		// this point still gets 0.
		player.notifyPrepared();
		LogUtil.logDebug("OnlinePlayer", "onPrepared");
		player.dataSourceSet = false;
		player.prepared = true;
		player.state = 3; // STATE_PREPARED
		
		OnlinePlayAction playLog = player.getCurrentStatistics();
		
		if (null != playLog) {
			// Load-to-prepared time in milliseconds from the load start rst, for example rst 1000
			// and prepared 1350 gives 350.
			playLog.l2p = (int) (System.currentTimeMillis() - playLog.rst);
		}
		
	}

}
