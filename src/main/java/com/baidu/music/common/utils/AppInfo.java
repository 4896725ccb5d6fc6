package com.baidu.music.common.utils;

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
}
