/*
 * Callback for the push service. Registration stores the token. Each message is counted, and when
 * pushes are enabled it is parsed as JSON, shown as a notification by type, and reported to
 * statistics. A message that fails to parse or display is still reported, with type -1.
 */
package com.baidu.music.lebo.logic.push;

import android.content.Context;
import android.content.Intent;

import com.baidu.music.common.log.LogRecord;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.settings.AppSettings;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.logic.action.PushArrivedAction;
import com.baidu.music.lebo.logic.action.StartAction;
import com.baidu.music.push.service.PushMessageReceiver;
import com.google.gson.Gson;

/**
 * 百度推送的回调类
 *
 */
public class PushReceiver extends PushMessageReceiver {
	private static final String TAG = PushReceiver.class.getSimpleName();
	/**
	 * 绑定设备
	 */
	@Override
	public void onAppRegistered(Context context, String arg1, String arg2) {
		LeboLogger.debug(TAG, "onAppRegistered, arg1: " + arg1 + ", arg2: " + arg2);
		// arg2 is saved as the registration token.
		PushManager.getInstance().setRegistrationId(arg2);
	}

	@Override
	public void onMessage(Context context, String arg1, long arg2) {
		StartAction lc = (StartAction)StatisticsManager.getInstance(context).getStartLogAction();
		// The count runs before the enabled check, so arrivals are tallied even when pushes are
		// switched off.
		lc.pushReCount++;
		LeboLogger.debug(TAG, "onMessage, arg1: " + arg1 + ", arg2: " + arg2);
		if (AppSettings.getInstance().isReceivePushMsg()) {
			try {
				Gson g = new Gson();
				// Gson returns null for a null or empty payload, so the next line then throws and
				// control lands in the catch.
				PushMessage msg = g.fromJson(arg1, PushMessage.class);
				// The delivery time from the service also serves as the push id in the
				// notification extras and in the statistics event.
				msg.timestamp = arg2;
				handleMessage(context, msg);
			} catch (Exception e) {				
					// -1 stands in for the message type to mark the failure.
					PushArrivedAction pushArrivedAction = new PushArrivedAction("-1", arg2 + "");
					pushArrivedAction.fromPush = true;
					postEvent(context, pushArrivedAction);
				LeboLogger.logException(TAG,e);
			}			
		}
	}

	@Override
	public void onNotificationClicked(Context arg0, String arg1, String arg2,
			long arg3) {
		LeboLogger.debug(TAG, "onNotificationClicked, arg1: " + arg1 + ", arg2: " + arg2
				+ ", arg3: " + arg3);
	}

	@Override
	public void onReceiveLiveMessage(Context cx, short arg1, Intent arg2) {
	}

	@Override
	public void onServerConnected(Context cx, boolean arg1, String arg2) {
		LeboLogger.debug(TAG, "onServerConnected, arg1: " + arg1 + ", arg2: " + arg2);
	}
	private void handleMessage(Context ctx, PushMessage msg){
		LeboLogger.debug(TAG, "msg: " + msg.toString());
		if(msg.type == 1){
			PushNotifier.showProgramNotification(ctx, msg.id, msg.title, 
					msg.songId, msg.content, msg.timestamp + "");
		}else if(msg.type == 2){
			PushNotifier.showSubscriptionNotification(ctx, msg.content, msg.timestamp + "");
		}else if(msg.type == 3){
			PushNotifier.showWebNotification(ctx, msg.title, msg.content, msg.url, msg.timestamp + "");
		}else{
			LeboLogger.debug(TAG, "unsupported message type");
		}
		// Unsupported types are still reported under their own type code.
		PushArrivedAction pushArrivedAction = new PushArrivedAction(msg.type + "", msg.timestamp + "");
		pushArrivedAction.fromPush = true;
		postEvent(ctx, pushArrivedAction);
	}
	private void postEvent(Context ctx, LogRecord log){
		StatisticsManager.getInstance(ctx).sendStatisticsData(log);
	}
}
