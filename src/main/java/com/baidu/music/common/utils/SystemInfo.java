package com.baidu.music.common.utils;

import android.os.Build;

import com.baidu.android.common.util.DeviceId;
import com.baidu.music.push.util.AppContext;
import com.baidu.music.common.log.DeviceInfo;

/**
 * Facts about the device and its system, read from the application context.
 */
public class SystemInfo {

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isKitKatOrHigher() {
        return getSdkVersion() >= 19;
    }

    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The device id ("cuid") that the servers know this device by. */
    public static String getBaiduDeviceId() {
        return DeviceId.getDeviceID(AppContext.getContext());
    }

    /** The IMEI, or "" where the system gives none or refuses it. */
    public static String getImei() {
        return new DeviceInfo(AppContext.getContext()).getDeviceId();
    }
}
