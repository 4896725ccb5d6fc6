/*
 * Forwards the engine's render format (sampling rate, bit count and channel count) to the player's
 * notifyRenderFormat, which calls onProgress on the render format listener when one is set.
 */
package com.baidu.music.lebo.logic.player;

import com.baidu.util.audiocore.AudioPlayer;
import com.baidu.util.audiocore.AudioPlayer.OnGetRenderFormatListener;

class RenderFormatListener implements OnGetRenderFormatListener {

	final OnlinePlayer player;
	
	RenderFormatListener(OnlinePlayer player) {
		this.player = player;
	}
	
	@Override
	public void onGetRenderFormat(int samplingRate, int bitNum,
			int channelNum, AudioPlayer data) {

		player.notifyRenderFormat(samplingRate, bitNum, channelNum);
	}

}
