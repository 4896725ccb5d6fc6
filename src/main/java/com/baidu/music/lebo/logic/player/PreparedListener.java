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
	
	/**
	 * notifyPrepared runs before prepared and state are set, so a listener calling isPrepared or
	 * getDuration still sees false or 0.
	 */
	@Override
	public void onPrepared(AudioPlayer data) {

		player.notifyPrepared();
		LogUtil.logDebug("OnlinePlayer", "onPrepared");
		player.dataSourceSet = false;
		player.prepared = true;
		player.state = 3; // STATE_PREPARED
		
		OnlinePlayAction playLog = player.getCurrentStatistics();
		
		if (null != playLog) {
			playLog.preparedTime = System.currentTimeMillis();
			// Load-to-prepared time in milliseconds, for example start 1000 and prepared 1350
			// gives 350.
			playLog.l2p = (int) (playLog.preparedTime - playLog.startTime);
		}
		
	}

}
