/*
 * Holds one shared screen-waking wake lock from the moment an alarm fires until it is released;
 * each acquire call should be paired with a release call.
 */
package com.baidu.music.lebo.logic.alarm;

import android.content.Context;
import android.os.PowerManager;

/**
 * WakeLock 的申请和释放
 *
 */
public class AlarmWakeLock {

	private static PowerManager.WakeLock wakeLock = null;

	public static void acquireWakeLock(Context context) {
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		// The lock is created once and then reused. PowerManager wake locks are reference counted
		// by default, so each acquire needs its own release.
		if (wakeLock == null) {
			wakeLock = pm
					.newWakeLock(
							PowerManager.FULL_WAKE_LOCK
									| PowerManager.ACQUIRE_CAUSES_WAKEUP,
							"LB_ALARM");
		}
		wakeLock.acquire();
	}

	public static void releaseWakeLock(Context context) {
		// Releasing a lock that is not held throws; the empty catch swallows that, so an extra
		// release does nothing.
		try {
			if (wakeLock != null) {
				wakeLock.release();
			}
		} catch (Exception e) {
		}
	}

}
