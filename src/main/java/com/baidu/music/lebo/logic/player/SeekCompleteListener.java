/*
 * Relays the engine's seek-complete event to the player's notifySeekComplete, which calls onPause
 * on the seek listener if one is set.
 */
package com.baidu.music.lebo.logic.player;

import com.baidu.util.audiocore.AudioPlayer;
import com.baidu.util.audiocore.AudioPlayer.OnSeekCompleteListener;

class SeekCompleteListener implements OnSeekCompleteListener {
	
	final OnlinePlayer player;
	
	SeekCompleteListener(OnlinePlayer player) {
		this.player = player;
	}

	@Override
	public void onSeekComplete(AudioPlayer data) {

		player.notifySeekComplete();
	}

}
