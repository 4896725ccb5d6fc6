/*
 * A single instance starts the push service and keeps its configuration in step with the user.
 * init stores the context, reads the version and the enabled switch, registers an account
 * listener, starts the service, and then registers a settings listener. buildConfig rebuilds every
 * configuration from scratch, so the listeners only call updatePushConfig with the current flag.
 * init must run before any update, because buildConfig uses the stored context.
 */
package com.baidu.music.lebo.logic.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.android.common.util.DeviceId;
import com.baidu.music.common.utils.ChannelInfo;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.config.AppConfig;
import com.baidu.music.lebo.logic.sapi.AbstractAccountStateReceiver;
import com.baidu.music.lebo.logic.sapi.AccountManager;
import com.baidu.music.lebo.logic.settings.AppSettings;
import com.baidu.music.push.service.AppPushConfig;
import com.baidu.music.push.service.PushServiceManager;

public class PushManager {
	private static PushManager INSTANCE = new PushManager();
	private Context context;
	private String version = "1.0.0";
	private String deviceId;
	
	/**
	 * It is package-private so PushPrefListener can rewrite it and both listeners can read it.
	 */
	boolean pushEnabled = false;

	private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new PushPrefListener(this);
	private AbstractAccountStateReceiver accountStateListener = new AccountStateListener(this);

	private PushManager(){
	
	}
	public static PushManager getInstance(){
		return INSTANCE;
		
	}
	
	public void init(Context context) {
		this.context = context;
		version = ChannelInfo.getVersionName(context);
		// startPushService must come after this read, because it builds the config from
		// pushEnabled.
		pushEnabled = AppSettings.getInstance().isReceivePushMsg();
		/// 侦听账号变化并更新百度推送的参数
		AccountManager.getInstance().registerAccountReceiver(accountStateListener);
		PushServiceManager.enableLog(context, AppConfig.debugEnabled, 0, AppConfig.debugEnabled);
		startPushService();
		/// 侦听开关更新
		AppSettings.getInstance().registerPreferenceListener(preferenceListener);
	}

	private void startPushService(){
		LeboLogger.debug(TAG, "startPushService");
		AppPushConfig config = buildConfig(this.pushEnabled);
		
		PushServiceManager.startService(context, config);
	}

	void updatePushConfig(boolean enabled) {
		LeboLogger.debug(TAG, "updatePushConfig, enable: " + enabled);
		AppPushConfig config = buildConfig(enabled);
		PushServiceManager.updatePushConfigInfo(context, config);
	}
	
	private AppPushConfig buildConfig(boolean enable) {
		AppPushConfig config = new AppPushConfig(context);
		config.setDeviceID(getDeviceId(context));
		config.setAppId(2);
		config.setVersion(version);
		// A logged-out user gets an empty id, so logging out clears the previous account from the
		// service.
		if (AccountManager.getInstance().isLoggedIn()) {
			config.setBaiduUID(AccountManager.getInstance().getUid());
		} else {
			config.setBaiduUID("");
		}
		
		config.setChannelId(ChannelInfo.getInstance(context).getChannel());
		config.enablePush(enable);
		config.setDisableTimeValid(true);
		// quiet hours in minutes of the day: 22:00 to 08:00
		config.setDisableTimeStart(1320L);
		config.setDisableTimeEnd(480L);
		
		return config;
	}

	/**
	 * Looks the device id up once and caches it; an empty result is fetched again on the next
	 * call.
	 */
	private String getDeviceId(Context cx) {
		if (StringUtils.isEmpty(deviceId)) {
			deviceId = DeviceId.getDeviceID(cx);
		}
		return deviceId;
	}
	
	private static final String TAG = "PushManager";
	/**
	 * Stores the token handed over at registration in app settings.
	 */
	public void setRegistrationId(String registrationId) {
		AppSettings.getInstance().savePushToken(registrationId);
	}
	public String getRegistrationId() {
		return AppSettings.getInstance().getPushToken();
	}
}
