/*
 * When playback ends, sets the player's state to 8, marks the current play log as a normal stop,
 * notifies completion and then ends the segment. A missing play log only skips the flag.
 */
package com.baidu.music.lebo.logic.player;

import com.baidu.music.lebo.logic.action.OnlinePlayAction;
import com.baidu.util.audiocore.AudioPlayer;
import com.baidu.util.audiocore.AudioPlayer.OnCompletionListener;

class CompletionListener implements OnCompletionListener {

	final OnlinePlayer player;
	
	CompletionListener(OnlinePlayer player) {
		this.player = player;
	}
	
	@Override
	public void onCompletion(AudioPlayer data) {

		player.state = 8; // playback completed
		OnlinePlayAction playLog = player.getCurrentStatistics();
		
		if (null != playLog) {
			playLog.fs = 1; // 正常停止
		}
		player.notifyCompletion();
		player.endSegment();
		
	}
}
