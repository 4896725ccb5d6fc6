/*
 * Receives ad playback status from the audio engine for an OnlinePlayer. It forwards every status
 * to notifyAdStatus first, then either starts ad loading or updates the player's numeric state for
 * the statuses its log lines describe.
 */
package com.baidu.music.lebo.logic.player;

import com.baidu.music.lebo.LogUtil;
import com.baidu.util.audiocore.AudioPlayer;
import com.baidu.util.audiocore.AudioPlayer.OnAdvertiseMentPlayStatusListener;

class AdvertiseStatusListener implements OnAdvertiseMentPlayStatusListener {
	
	final OnlinePlayer player;
	
	AdvertiseStatusListener(OnlinePlayer player) {
		this.player = player;
	}

	@Override
	public void onAdvertiseMentPlayStatus(AudioPlayer data, int status, 
			int totalNumber, int errorAdId) {

		LogUtil.logDebug("OnlinePlayer", "OnAdvertiseMentPlayStatus: " + status +
				", ad audio id: " + totalNumber);
		
		// Forwarded before the switch, so listeners see every status, including ones the switch
		// ignores; totalNumber is passed as the id argument.
		player.notifyAdStatus(status, totalNumber, errorAdId);
		
		switch (status) {
		case 2:
			LogUtil.logDebug("OnlinePlayer", "need to load ad audio");
			player.loadAdsAsync();
			break;
		case 5:
			LogUtil.logDebug("OnlinePlayer", "ad audio is playing");
			player.state = 10;
			break;
			
		case 6:
			player.state = 4;
			LogUtil.logDebug("OnlinePlayer", "ad audio playing is finished");
			break;
			
		case 7:
			LogUtil.logDebug("OnlinePlayer", "all ad audio playing is finished");
			break;
			
		// An interruption moves state to 4 unless it is 5, which is left alone.
		case 8:
			if (player.state != 5) {
				player.state = 4;
			}
			LogUtil.logDebug("OnlinePlayer", "ad audio playing is interrupted");
			break;
			
		default:
			
			break;
		}
	}

}
