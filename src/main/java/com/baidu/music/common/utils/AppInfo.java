package com.baidu.music.common.utils;

import android.content.pm.PackageManager;

import com.baidu.music.push.util.AppContext;

/**
 * The installed application's own package facts.
 */
public class AppInfo {

    public static String getPackageName() {
        return AppContext.getContext().getPackageName();
    }

    public static String getCurrentVersionName() {
        return ChannelInfo.getVersionName(AppContext.getContext());
    }

    /** The installed version code, -1 if the package lookup fails. */
    public static int getVersionCode() {
        try {
            return AppContext.getContext().getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
