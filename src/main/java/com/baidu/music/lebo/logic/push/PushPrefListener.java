/*
 * Watches app settings for the receive-push switch and ignores every other key. On a change it
 * first refreshes the shared enabled flag, then pushes a new configuration built from that flag.
 */
package com.baidu.music.lebo.logic.push;

import android.content.SharedPreferences;

import com.baidu.music.lebo.logic.settings.AppSettings;

class PushPrefListener implements SharedPreferences.OnSharedPreferenceChangeListener{
	final PushManager manager;

	PushPrefListener(PushManager manager) {
		this.manager = manager;
	}
	/**
	 * 是否接受推送开关
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
		if ("receive_pushmsg".equals(key)) {
			manager.pushEnabled = AppSettings.getInstance().isReceivePushMsg();
			manager.updatePushConfig(manager.pushEnabled);
		}
	}

}
