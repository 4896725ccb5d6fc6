/*
 * Polls the player's buffer percent through message 5, sending it again after 500 ms until the
 * percent is 100. At 100 it calls markAdPlaying and removes any pending message 5 from the
 * player's eventHandler.
 */
package com.baidu.music.lebo.logic.player;

import android.os.Handler;
import android.os.Message;

import com.baidu.music.lebo.LeboLogger;

class ProgressHandler extends Handler {

	final OnlinePlayer player;
	
	ProgressHandler(OnlinePlayer player) {
		this.player = player;
	}

	@Override
	public void handleMessage(Message msg) {
		
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 5: // progress poll
			int percent = player.getBufferPercent();
			LeboLogger.debug("OnlinePlayer", "progress -> " + percent);
			
			if (100 == percent) {
				player.markAdPlaying();
				player.eventHandler.removeMessages(5);
				LeboLogger.debug("OnlinePlayer", "progress done -> " + percent);
			} else {
				// The repeat is posted to player.eventHandler, so the poll continues only if that
				// handler routes message 5 back here.
				player.eventHandler.sendEmptyMessageDelayed(5,500);
			}
			break;
		}
	}

}
