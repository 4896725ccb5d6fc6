/*
 * Forwards each rendered audio buffer from the engine, with its msec value, to the player's
 * notifyRenderBuffer, which passes it on when a render buffer listener is set.
 */
package com.baidu.music.lebo.logic.player;

import com.baidu.util.audiocore.AudioPlayer;
import com.baidu.util.audiocore.AudioPlayer.OnGetRenderBufferListener;

class RenderBufferListener implements OnGetRenderBufferListener {
	
	final OnlinePlayer player;
	
	RenderBufferListener(OnlinePlayer player) {
		this.player = player;
	}

	@Override
	public void onGetRenderBuffer(int msec, byte[] content, AudioPlayer data) {
		player.notifyRenderBuffer(msec, content);
	}

}
