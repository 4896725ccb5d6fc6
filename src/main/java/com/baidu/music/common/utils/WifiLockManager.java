/*
 * Keeps one shared Wi-Fi lock, created on the first acquire from the given context.
 */
package com.baidu.music.common.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.baidu.music.common.log.Logger;

public class WifiLockManager {

	private static WifiManager.WifiLock wifiLock = null;

	public static void acquireWifiLock(final Context ctx) {
		Logger.debug("WifiLockManager", "Taking wifi lock");
		if (wifiLock == null) {
			WifiManager manager = (WifiManager) ctx
					.getSystemService(Context.WIFI_SERVICE);
			wifiLock = manager.createWifiLock("SwiFTP");
			// The lock is not reference-counted, so a single release ends any number of acquires;
			// release then drops it, and the next acquire builds a new one.
			wifiLock.setReferenceCounted(false);
		}
		wifiLock.acquire();
	}

	public static void releaseWifiLock() {
		Logger.debug("WifiLockManager", "Releasing wifi lock");
		if (wifiLock != null) {
			wifiLock.release();
			wifiLock = null;
		}
	}

}
