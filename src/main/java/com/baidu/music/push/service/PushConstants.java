/*
 * Shared keys for the push SDK: intent actions, intent extra names, acknowledgement and message
 * type codes, preference file names and keys, and live-room message codes. Sender and receiver
 * sides must use identical strings, since they meet only through broadcasts and SharedPreferences.
 * Several actions act as prefixes: senders append "." plus an id, and PushMessageReceiver matches
 * them with startsWith.
 */
package com.baidu.music.push.service;

public final class PushConstants {
	public static final int PRIORITY_VALUE = 3;
	public static final String PUSH_SDK_VERSION = "1.3.0";

	/**
	 * PushService looks for this file at the external storage root and reads its first line as the
	 * test gateway IP and its second line as the port.
	 */
	public static final String TEST_IP_FILE_NAME = "PushTestGatewayIp_music.txt";
	
	/**
	 * Platform broadcast action names, spelled out as plain strings.
	 */
	public static final String ACTION_BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";
	public static final String ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
	public static final String ACTION_SCREEN_OFF = "android.intent.action.SCREEN_OFF";
	public static final String ACTION_SCREEN_ON = "android.intent.action.SCREEN_ON";
	public static final String ACTION_USER_PRESENT = "android.intent.action.USER_PRESENT";
	public static final String ACTION_BAIDU_PUSH_METHOD_ACTION = "com.baidu.android.pushservice.action.METHOD";
	
	public static final String ACTION_START_PUSH_SERVICE = "com.baidu.music.push.serv.start";
	/**
	 * PushService.restartService broadcasts this action with EXTRA_CMD_SERV_RESTART when the
	 * service is destroyed.
	 */
	public static final String ACTION_START_PUSH_SERVICE_V3 = "com.baidu.music.push.serv.start.1.3";
	public static final String ACTION_API_CMD = "com.baidu.music.push.cmd";
	/**
	 * The ack action is sent without a suffix, while the push message and live actions below are
	 * sent with a "." suffix.
	 */
	public static final String ACTION_API_SERV_ACK = "com.baidu.music.push.serv.ack";
	public static final String ACTION_API_PUSH_MSG = "com.baidu.music.push.msg";
	public static final String ACTION_API_PUSH_LIVE = "com.baidu.music.push.live";
	/**
	 * Preference file holding KEY_APPID and KEY_MSGID; the receiver opens it world-readable.
	 */
	public static final String SDK_VER_PREFERENCE = "PushSDKVersion";
	/**
	 * Preference file from which showNotification reads KEY_FlAGS, KEY_DEFAULTS and KEY_ICON.
	 */
	public static final String SDK_NOTIFY_PREFERENCE = "CostumNotification";
	/**
	 * Both inner notification actions get "." plus the app id appended when showNotification
	 * builds its pending intents.
	 */
	public static final String ACTION_INNER_NOTIFY_ACK_CLICK = "com.baidu.music.push.notification.ack.clicked";
	public static final String ACTION_INNER_NOTIFY_ACK_DELETE = "com.baidu.music.push.notification.ack.deleted";
	
	public static final String EXTRA_ACK_TYPE = "ack type";
	/**
	 * Ack codes carried in EXTRA_ACK_TYPE; EXTRA_ACK_OTHER is also the receiver's default and is
	 * ignored without logging an error.
	 */
	public static final int EXTRA_ACK_OTHER = 0;
	public static final int EXTRA_ACK_CONNECTED = 1;
	/**
	 * Registration acks are always broadcast and also trigger the configuration report in
	 * NotificationMgr.
	 */
	public static final int EXTRA_ACK_REGISTERED = 2;
	public static final int EXTRA_ACK_DISCONNECTED = 3;
	/**
	 * Extra names contain spaces and must match character for character on both sides.
	 */
	public static final String EXTRA_APPID = "AppId";
	public static final String EXTRA_CMD = "CMD";
	public static final String EXTRA_PARAM = "param";
	public static final String EXTRA_CONFIG = "CONFIG";
	public static final String EXTRA_MESSAGE_CUSTOM = "message custom";
	public static final String EXTRA_MESSAGE_CONTENT = "message content";
	public static final String EXTRA_MESSAGE_TITLE = "message title";
	public static final String EXTRA_LIVE_MSG = "extra data for live message";
	public static final String EXTRA_USER_CUSTOM_MSG = "extra data for user custom message";
	public static final String EXTRA_LIVE_TYPE = "extra data for live type";
	public static final String EXTRA_LIVE_USER_ID = "live_user_id";
	public static final String EXTRA_LIVE_ROOM_ID = "live_room_id";
	public static final String EXTRA_LIVE_SESSION_ID = "live_session_id";
	public static final String EXTRA_MESSAGE_TYPE = "message type";
	public static final String EXTRA_MESSAGE_ID = "message id";
	public static final String EXTRA_MESSAGE_STATUS = "push message feedback status";
	/**
	 * Only 0 shows a system notification; every other value, including a missing type read as -1,
	 * goes to onMessage.
	 */
	public static final int PUSH_TYPE_NOTIFICATION = 0;
	public static final int PUSH_TYPE_MESSAGE = 1;
	
	/**
	 * Values carried in EXTRA_CMD.
	 */
	public static final String EXTRA_CMD_USER_MESSAGE = "user custom message";
	public static final String EXTRA_CMD_LIVE_MESSAGE = "live message";
	public static final String EXTRA_CMD_PUSH_FEEDBACK = "push message feedback";
	public static final String EXTRA_CMD_START_APP = "App Start";   
	public static final String EXTRA_CMD_UNINST = "App Uninstall";
	public static final String EXTRA_CMD_SYNC_CONFIG = "Sync Config";
	public static final String EXTRA_CMD_SERV_RESTART = "service need to restart ver1.3";
	public static final String EXTRA_CMD_SERV_STOP = "stop service";
	/**
	 * Put into EXTRA_CMD of the click and delete pending intents of a shown notification.
	 */
	public static final String EXTRA_MSG_CLICKED = "user clicked";
	public static final String EXTRA_MSG_DELETED = "message deleted";

	
	/*Preference tags*/
	public static final String KEY_UUID = "uuid";
	/**
	 * Keys used inside the preference files named above.
	 */
	public static final String KEY_APP_VERSION = "app version";
	public static final String KEY_PUSH_VERSION = "push sdk version";
	public static final String KEY_PUSH_ENABLE = "push enable";
	public static final String KEY_LOG_LEVEL = "log level";
	public static final String KEY_ENABLE_LOG = "enable log";
	public static final String KEY_LOG_WRITE_FILE = "write file";
	public static final String KEY_PROXY = "proxy ip";
	public static final String KEY_PORT = "proxy port";
	public static final String KEY_PRIORITY = "priority";
	public static final String KEY_DISABLE_VALID = "disable time valid";
	public static final String KEY_DISABLE_START = "disable time start";
	public static final String KEY_DISABLE_END = "disable time end";
	public static final String KEY_DEVICE_ID = "device id";
	public static final String KEY_BAIDU_UID = "baidu uid";
	/**
	 * Zero, or a missing value, for flags, defaults or icon makes showNotification fall back to
	 * its own defaults.
	 */
	public static final String KEY_FlAGS = "flags";
	public static final String KEY_DEFAULTS = "defaults";
	public static final String KEY_ICON = "icon";
	public static final String KEY_APPID = "appid";
	/**
	 * Holds the highest push message id seen so far, used to drop repeated messages.
	 */
	public static final String KEY_MSGID = "push message id";
	public static final String KEY_THIRD_PARTY_SDK_VERSION = "third_party_sdk_version";
	public static final String KEY_DEVICE_TOKEN = "device_token";
	public static final String KEY_CHANNEL_ID = "channel id";
	
	/**
	 * Live-room codes declared as short, the same width as the type carried in EXTRA_LIVE_TYPE.
	 */
	public static final short FRONT_ENTER_ROOM_MESSAGE = 0x0301;
	public static final short FRONT_ENTER_ROOMACK_MESSAGE = 0x0302;
	public static final short FRONT_CHAT_SEND_MESSAGE = 0x0303;
	public static final short FRONT_CHAT_SENDACK_MESSAGE = 0x0304;
	public static final short FRONT_LEAVE_ROOM_MESSAGE = 0x0305;
	public static final short FRONT_LEAVE_ROOMACK_MESSAGE = 0x0306;
	public static final short FRONT_RECEIVE_CHAT_MESSAGE = 0x0307;
	public static final short FRONT_CHAT_MANAGER_MESSAGE = 0x0308;
}
