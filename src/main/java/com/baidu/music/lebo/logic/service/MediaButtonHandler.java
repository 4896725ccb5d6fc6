/*
 * Handles delayed click-classification messages for media button presses. State is shared through
 * the static clickCounts and isPrevAlreadyHandled fields on MediaButtonIntentReceiver. Each
 * Message carries a Context in obj and a command string under "cmd" in its data bundle.
 */
package com.baidu.music.lebo.logic.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.music.lebo.LogUtil;

final class MediaButtonHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		Context context = (Context) msg.obj;
		Bundle b = msg.getData();
		String command = b.getString("cmd");
		switch (msg.what) {
		case 1:
			LogUtil.logDebug("MediaButtonIntentReceiver", "one click;command is:" + command);
			// The command is sent only when the count is 2 at the time this message is handled;
			// the count is reset either way.
			if (MediaButtonIntentReceiver.clickCounts == 2) {
				MediaButtonIntentReceiver.sendCommand(context, command);
				removeMessages(1);
			}
			MediaButtonIntentReceiver.clickCounts = 0;
			break;
		case 2:
			LogUtil.logDebug("MediaButtonIntentReceiver", "double click:");
			if (MediaButtonIntentReceiver.clickCounts == 2) {
				MediaButtonIntentReceiver.sendCommand(context, "next_mediabutton");
			}
			removeMessages(2);
			MediaButtonIntentReceiver.clickCounts = 0;
			MediaButtonIntentReceiver.isPrevAlreadyHandled = false;
			break;
		case 3:
			LogUtil.logDebug("MediaButtonIntentReceiver", "long click:");
			// Exactly one counted click sends the previous-track command and sets
			// isPrevAlreadyHandled, which only the what == 2 case clears again.
			if (MediaButtonIntentReceiver.clickCounts == 1) {
				MediaButtonIntentReceiver.sendCommand(context, "previcous_mediabutton");
				MediaButtonIntentReceiver.isPrevAlreadyHandled = true;
			}
			removeMessages(3);
			MediaButtonIntentReceiver.clickCounts = 0;

			break;
		}
	}
}
