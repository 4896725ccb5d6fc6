/*
 * Abstract broadcast receiver that client apps subclass to receive push callbacks. onReceive
 * dispatches by action prefix: push messages are filtered for repeats by id and then either shown
 * as a system notification or passed to onMessage; service acks map to connect, register and
 * disconnect callbacks; notification click and delete acks fire a callback and a ClickReport; live
 * messages go straight to onReceiveLiveMessage. Repeat filtering keeps the highest message id in
 * SDK_VER_PREFERENCE and mirrors it into AppConfigDb. Shown notifications carry pending intents
 * that broadcast the inner click and delete actions handled here.
 */
package com.baidu.music.push.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;

import com.baidu.music.push.util.DeviceUtil;
import com.baidu.music.push.util.Logger;
import com.baidu.music.push.datamodel.ConfigurationData;
import com.baidu.music.push.datamodel.AppConfigDb;
import com.baidu.music.push.report.ClickReport;

import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {
	private static Logger log = new Logger("PushMessageReceiver");
	
	public abstract void onAppRegistered(Context context, String message, String uId);
	public abstract void onServerConnected(Context context, boolean isConnect, String message);
	public abstract void onMessage(Context context, String customContentString, long msgId); 
	public abstract void onNotificationClicked(
			Context context, String title, String content, long msgId);
	public abstract void onReceiveLiveMessage(Context context, short liveType, Intent msgIntent);

	@Override
	public void onReceive(final Context context, Intent intent) {
		int ackType, appId;
		
		String action = intent.getAction();
		if (action == null) {
			log.error("Push Message Receiver action is null");
			return;
		}
		
		log.info("Push Message Receiver action " + action);
		
		// Prefix matching is needed because senders append "." and an id to each action.
		if (action.startsWith(PushConstants.ACTION_API_PUSH_MSG)) {
			long msgId = intent.getLongExtra(PushConstants.EXTRA_MESSAGE_ID, 0); 

			// A missing or zero id skips the repeat check; isDuplicateMessage also records a new
			// id, so it must run once per message.
			if (msgId > 0 && isDuplicateMessage(context, msgId)) {
				log.error("push message already received, id: " + msgId);
				return;
			}
			
			appId = intent.getIntExtra(PushConstants.EXTRA_APPID, 0);
			// A missing type reads as -1 and is treated as a custom message.
			int type = intent.getIntExtra(PushConstants.EXTRA_MESSAGE_TYPE, -1);
			if (type == PushConstants.PUSH_TYPE_NOTIFICATION) {
				showNotification(context, appId, msgId, 
						intent.getStringExtra(PushConstants.EXTRA_MESSAGE_TITLE),
						intent.getStringExtra(PushConstants.EXTRA_MESSAGE_CONTENT));
			} else {
				onMessage(context,
						intent.getStringExtra(PushConstants.EXTRA_MESSAGE_CUSTOM), 
						msgId); 
			}
			
			log.info(String.format(context.getPackageName() + " Push Message id; %d, appId: %d, msgType: %d", msgId, appId, type));
		} else if (action.startsWith(PushConstants.ACTION_API_SERV_ACK)) {
			// A missing ack type reads as EXTRA_ACK_OTHER, which falls through every branch
			// silently.
			ackType = intent.getIntExtra(PushConstants.EXTRA_ACK_TYPE,	PushConstants.EXTRA_ACK_OTHER);
			log.info(context.getPackageName() + " Push Service Receiver ackType: " + ackType);
			
			String param = intent.getStringExtra(PushConstants.EXTRA_PARAM);
			if (ackType == PushConstants.EXTRA_ACK_CONNECTED) {
				onServerConnected(context, true, param);
			}
			else if (ackType == PushConstants.EXTRA_ACK_REGISTERED) {
				/**
				 * 只有SharedPreferences中保存了appId，且广播的appId为0或与之相同时才回调
				 */
				SharedPreferences sp = context.getSharedPreferences(PushConstants.SDK_VER_PREFERENCE, android.content.Context.MODE_WORLD_READABLE);
				int retrieveAppId = sp.getInt(PushConstants.KEY_APPID, -1);
				// -1 means this app never saved an app id, so the registration callback is
				// skipped.
				if (retrieveAppId != -1)
				{         
					appId = intent.getIntExtra(PushConstants.EXTRA_APPID, -1);
					// A broadcast app id of 0 applies to every app; otherwise it must equal the
					// saved id, so saved 7 accepts 0 or 7 but not 8.
					if (appId == 0 || retrieveAppId == appId)
					{
						String imei = DeviceUtil.getDeviceUid(context);
						onAppRegistered(context, param, imei);
					}
				}
			}
			else if (ackType == PushConstants.EXTRA_ACK_DISCONNECTED) {
				onServerConnected(context, false, param);
			} 
			else if (ackType != PushConstants.EXTRA_ACK_OTHER) {
				log.error("receive acknowledgement error!");
			}
			
		} else if (action.startsWith(PushConstants.ACTION_INNER_NOTIFY_ACK_DELETE)) {
			handleNotificationAck(context, intent, false);
		} else if (action.startsWith(PushConstants.ACTION_INNER_NOTIFY_ACK_CLICK)) {
			handleNotificationAck(context, intent, true);
		} else if (action.startsWith(PushConstants.ACTION_API_PUSH_LIVE)) {
			// A missing live type is passed on as 0.
			short type = intent.getShortExtra(PushConstants.EXTRA_LIVE_TYPE, (short) 0);
			onReceiveLiveMessage(context, type, intent);
		}
	}
	
	private void handleNotificationAck(Context context, Intent intent, boolean clicked) {
		long msgId = intent.getLongExtra(PushConstants.EXTRA_MESSAGE_ID, 0);
		int appId = intent.getIntExtra(PushConstants.EXTRA_APPID, 0);
		
		if (clicked) {
			log.info("Message Clicked id: " + msgId);
			onNotificationClicked(context,
					intent.getStringExtra(PushConstants.EXTRA_MESSAGE_TITLE),
					intent.getStringExtra(PushConstants.EXTRA_MESSAGE_CONTENT),
					msgId);
		} else {
			log.info("Message deleted id: " + msgId);
		}

		// A report is started for both clicks and deletions, told apart by the clicked flag.
		ClickReport report = new ClickReport(context, msgId, appId, clicked);
		report.start();
	}
	
	private void showNotification(Context context, int appId, long msgId,
			String title, String content) {
		NotificationManager mgr = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Without a NotificationManager nothing is shown.
		if (context == null || mgr == null)
			return;

		// Zero means not configured: flags 0 turns auto-cancel on, defaults 0 becomes
		// DEFAULT_SOUND, and icon 0 uses the package's drawable named "icon".
		int flags = 0;
		int defaults = 0;
		int icon = 0;
		SharedPreferences sp = context.getSharedPreferences(
				PushConstants.SDK_NOTIFY_PREFERENCE,
				android.content.Context.MODE_PRIVATE);
		if (sp != null) {
			flags = sp.getInt(PushConstants.KEY_FlAGS, 0);
			defaults = sp.getInt(PushConstants.KEY_DEFAULTS, 0);
			icon = sp.getInt(PushConstants.KEY_ICON, 0);
		}

		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context);
		// FLAG_AUTO_CANCEL - 用户点击通知后，该通知被移除
		builder.setAutoCancel(flags == 0 || (flags & Notification.FLAG_AUTO_CANCEL) != 0);
		builder.setDefaults(defaults == 0 ? Notification.DEFAULT_SOUND : defaults);

		String packageName = context.getPackageName();
		// getIdentifier returns 0 when the package has no drawable named "icon".
		if (icon == 0) {
			// 默认通知栏样式设置
			builder.setSmallIcon(context.getResources().getIdentifier("icon",
					"drawable", packageName));
		} else {
			builder.setSmallIcon(icon);
		}
		builder.setTicker(title);

		// 点击通知的action
		Intent aIntent = new Intent(
				PushConstants.ACTION_INNER_NOTIFY_ACK_CLICK + "." + appId);
		aIntent.putExtra(PushConstants.EXTRA_CMD,
				PushConstants.EXTRA_MSG_CLICKED);
		aIntent.putExtra(PushConstants.EXTRA_MESSAGE_TITLE, title);
		aIntent.putExtra(PushConstants.EXTRA_MESSAGE_CONTENT, content);
		aIntent.putExtra(PushConstants.EXTRA_MESSAGE_ID, msgId);
		aIntent.putExtra(PushConstants.EXTRA_APPID, appId);
		// The request code is msgId truncated to int; click and delete intents differ by action,
		// so they stay separate, and FLAG_ONE_SHOT lets each fire only once.
		PendingIntent pAIntent = PendingIntent.getBroadcast(
				context, (int) msgId, aIntent, android.app.PendingIntent.FLAG_ONE_SHOT);
		
		// 删除通知的action
		Intent dIntent = new Intent(
				PushConstants.ACTION_INNER_NOTIFY_ACK_DELETE + "." + appId);
		dIntent.putExtra(PushConstants.EXTRA_CMD,
				PushConstants.EXTRA_MSG_DELETED);
		dIntent.putExtra(PushConstants.EXTRA_MESSAGE_ID, msgId);
		dIntent.putExtra(PushConstants.EXTRA_APPID, appId);
		PendingIntent pDIntent = PendingIntent.getBroadcast(
				context, (int) msgId, dIntent, android.app.PendingIntent.FLAG_ONE_SHOT);
		
		builder.setContentTitle(title);
		builder.setContentText(content);
		builder.setContentIntent(pAIntent);
		builder.setDeleteIntent(pDIntent);
		
		// The notification id is the truncated msgId, so a later message with the same low 32 bits
		// replaces this notification.
		mgr.notify((int) msgId, builder.build());
	}
	
	private boolean isDuplicateMessage(Context context, long msgId) {
		long oldMsgId = 0;
		// Starts as true, so an id equal to the stored one counts as a repeat.
		boolean isDuplicate = true;
		SharedPreferences sp = context.getSharedPreferences(
				PushConstants.SDK_VER_PREFERENCE, 
				android.content.Context.MODE_WORLD_READABLE);
		if (sp != null) {
			oldMsgId = sp.getLong(PushConstants.KEY_MSGID, 0); 
		}

		// With 100 stored, 101 is saved and accepted, 100 is a repeat, and 90 is a repeat that
		// also triggers the config update below.
		if (oldMsgId < msgId) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putLong(PushConstants.KEY_MSGID, msgId);
			editor.commit();
			updateStoredMessageId(context, msgId);
			isDuplicate = false;
		} else if (oldMsgId > msgId) {
			// Runs only when the stored id is higher than the incoming one, passing a fresh
			// AppPushConfig to PushServiceManager.updatePushConfigInfo.
			AppPushConfig appPushConfig = new AppPushConfig(context);
			PushServiceManager.updatePushConfigInfo(context, appPushConfig);
		}

		return isDuplicate;
	}
	
	private void updateStoredMessageId(Context context, long msgId) {
		AppPushConfig appPushConfig = new AppPushConfig(context);
		// An app id of zero or below leaves the database untouched.
		int appId = appPushConfig.getAppId();
		
		if (appId > 0) {
			AppConfigDb db = new AppConfigDb(context);
			List<ConfigurationData> list = db.queryByAppId(appId);
			if (list.size() > 0) {
				// Only the first row for the app id is updated.
				ConfigurationData data = list.get(0);
				long oldMsgId;
				
				try {
					// A stored id that is null or not a number is logged and the row stays
					// unchanged.
					oldMsgId = Long.parseLong(data.getMsgId());
					// The stored id only ever rises, matching the rule in isDuplicateMessage.
					if (oldMsgId < msgId) {
						data.setMsgId(String.valueOf(msgId));
						db.updateConfig(data);
					}
					
				} catch (NumberFormatException e) {
					Logger.printStackTrace(e);
				}
			}
		}
	}
}
