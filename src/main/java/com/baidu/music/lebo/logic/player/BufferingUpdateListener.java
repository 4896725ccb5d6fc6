/*
 * Passes each buffering update from the audio engine to the player's notifyBuffering, which hands
 * pos to the buffering listener as its percent argument.
 */
package com.baidu.music.lebo.logic.player;

import com.baidu.music.lebo.LogUtil;
import com.baidu.util.audiocore.AudioPlayer;
import com.baidu.util.audiocore.AudioPlayer.OnBufferingUpdateListener;

class BufferingUpdateListener implements OnBufferingUpdateListener {
	
	final OnlinePlayer player;
	
	BufferingUpdateListener(OnlinePlayer player) {
		this.player = player;
	}

	@Override
	public void onBufferingUpdate(AudioPlayer data, int pos) {

		LogUtil.logDebug("OnlinePlayer", "Buffering pos = " + pos);
		player.notifyBuffering(pos);
	}
}
