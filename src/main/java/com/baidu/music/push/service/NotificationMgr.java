/*
 * Turns events from the push engine into local broadcasts for client apps: push messages,
 * live-room messages and service acknowledgements. Every send method does nothing when the stored
 * context is null. A registered acknowledgement also triggers sendConfigurations, which reads
 * stored app configurations from AppConfigDb and reports them to the push server through
 * ServiceStartReport. The static configSent flag is shared by all instances, so the all-apps
 * report is started at most once while the class stays loaded.
 */
package com.baidu.music.push.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.chat.message.SessionInfo;
import com.baidu.music.push.report.ServiceStartReport;
import com.baidu.music.push.util.Logger;
import com.baidu.music.push.datamodel.ConfigurationData;
import com.baidu.music.push.datamodel.AppConfigDb;
import com.baidu.music.push.datamodel.DefaultConfig;

import java.util.List;

public class NotificationMgr {
	private static Logger log = new Logger("Push Service NotificationMgr");
	private static boolean configSent = false; //判断是否已经发送过AppConfig数据到push server, 为了防止多次给push server同步同样的消息  
	private NotificationManager notificationManager = null;
	private Context context = null; 

	public NotificationMgr(Context aContext, NotificationManager mgr) {
		 context = aContext;
		 notificationManager = mgr;
	}
	
	public Context getContext() {
		return context;
	}
	
	public void sendMessage(int msgType, int appId, long msgId,
			String userMessage, String title, String msgContent) {
		if (context != null) {
			log.debug("sendMessage msgType:" + msgType + ",msgCustom:"
					+ userMessage + ",appId:" + appId);
			// The app id becomes an action suffix, so appId 5 gives "com.baidu.music.push.msg.5";
			// PushMessageReceiver matches such actions by prefix.
			String action = String.format(PushConstants.ACTION_API_PUSH_MSG 
					+ ".%d", appId);
			Intent intent = new Intent(action);
			intent.putExtra(PushConstants.EXTRA_APPID, appId);
			intent.putExtra(PushConstants.EXTRA_MESSAGE_TYPE, msgType);
			intent.putExtra(PushConstants.EXTRA_MESSAGE_ID, msgId);
			
			// Notification messages carry only title and content, and any other type carries only
			// the custom string, so the receiver must branch on the same type value.
			if (msgType == PushConstants.PUSH_TYPE_NOTIFICATION) {
				intent.putExtra(PushConstants.EXTRA_MESSAGE_TITLE,
						title);
				intent.putExtra(PushConstants.EXTRA_MESSAGE_CONTENT,
						msgContent);
			} else {
				intent.putExtra(PushConstants.EXTRA_MESSAGE_CUSTOM,
						userMessage);
			}
			
			context.sendBroadcast(intent);
		}
	}
	
	public void sendLiveMessage(int type, String jsonMessage, SessionInfo sessionMessage) {
		if (context != null) {
			// The suffix here comes from DefaultConfig.defaultState, not from an app id.
			String action = String.format(PushConstants.ACTION_API_PUSH_LIVE 
					+ ".%d", DefaultConfig.defaultState);
			Intent intent = new Intent(action);
			// Cast to short because PushMessageReceiver reads this extra with getShortExtra, which
			// would return its default 0 for an int extra.
			intent.putExtra(PushConstants.EXTRA_LIVE_TYPE, (short) type);
			intent.putExtra(PushConstants.EXTRA_LIVE_MSG,
					jsonMessage);
			// Without session info the broadcast carries no user, room or session id extras.
			if(sessionMessage != null){
				intent.putExtra(PushConstants.EXTRA_LIVE_USER_ID, sessionMessage.getUserId());
				intent.putExtra(PushConstants.EXTRA_LIVE_ROOM_ID, sessionMessage.getRoomId());
				intent.putExtra(PushConstants.EXTRA_LIVE_SESSION_ID, sessionMessage.getSessionId());
				log.debug("sendMessage jsonMessage:" + jsonMessage 
						+ ",userId:" + sessionMessage.getUserId()
						+ ",roomId:" + sessionMessage.getRoomId()
						+ ",sessionId:" + sessionMessage.getSessionId());
			}

			context.sendBroadcast(intent);
		}
	}

	public void sendACKMessage2Client(int type, String logMsg, int appId) {
		log.debug("sendACKMessage2Client type:" + type + ",logMsg:" + logMsg
				+ ",appId:" + appId);
		if (context == null) return;
	
		// Acknowledgements reach clients only while logging is enabled, except registration acks,
		// which are always broadcast.
		if (Logger.isEnabled() || type == PushConstants.EXTRA_ACK_REGISTERED) {
			Intent intent = new Intent(PushConstants.ACTION_API_SERV_ACK);
			intent.putExtra(PushConstants.EXTRA_ACK_TYPE, type);
			intent.putExtra(PushConstants.EXTRA_PARAM, logMsg);
			intent.putExtra(PushConstants.EXTRA_APPID, appId);
			context.sendBroadcast(intent);
		}
		
		// The configuration report runs even when the broadcast above was skipped.
		if (type == PushConstants.EXTRA_ACK_REGISTERED) {
			sendConfigurations(appId);
		}
	}
	
	private void sendConfigurations(int appId) {
		AppConfigDb db;
		List<ConfigurationData> configList;
		ServiceStartReport startReport;
		// An app id of 0 asks for every stored app's configuration rather than a single app's.
		boolean shouldSendToAll = (appId == 0) ? true : false;
		
		/*
		 * 注册成功后，向Push Server报告已安装APP的配置信息
		 */
		if (!configSent || !shouldSendToAll) {
			db = new AppConfigDb(context);
			configList = db.queryByAppId(appId);
			// An empty result sends nothing and leaves configSent false, so a later all-apps
			// registration tries again.
			if (!configList.isEmpty()) {
				startReport = new ServiceStartReport(context, shouldSendToAll);
				
				for (int pos = 0; pos < configList.size(); pos++) {
					ConfigurationData configData = configList.get(pos);
					startReport.addAppInfo(
							configData.getAppId(),
							configData.getAppVersion());
				}
					
				startReport.start();
					
				//对于多应用发送，Push只发送一次同步数据给服务器
				if (shouldSendToAll) {
					// Set only after the report has been started, so a failed query or empty list
					// does not block later attempts.
					configSent = true;
				}
			}
		}
	}  
}
