/*
 * Supplies the app's channel string and its version name. One shared instance, created by the
 * synchronized getInstance from the first non-null Context, keeps that context for asset reads.
 * getChannel falls back to loadChannel, which reads the "channel" asset once, removes whitespace,
 * caches the text in channelCache, and returns a built-in default if reading throws.
 * getVersionName is static and does not use the instance.
 */
package com.baidu.music.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.baidu.music.common.log.Logger;

import java.io.IOException;
import java.io.InputStream;

/**
 * 版本信息
 */
public class ChannelInfo {

    private static ChannelInfo instance;

    private Context context = null;
    private ChannelInfo2 channelInfo = null;
    
    /**
     * Holds the first successfully read asset text; a failed read leaves it null, so the next call
     * tries the asset again.
     */
    private String channelCache = null;

    private boolean initialized = false;

    private ChannelInfo(Context context) {
        if (context == null) {
            throw new IllegalArgumentException();
        }
        this.context = context;
    }

    public static synchronized ChannelInfo getInstance(Context context) {
        // Only the first call's context is stored; later calls return the existing instance and
        // ignore their argument, so a null passed after the first call does not throw.
        if (instance == null) {
            instance = new ChannelInfo(context);
        }

        return instance;
    }

    public String getChannel() {
        // While channelInfo is null the channel comes from loadChannel, meaning the asset text or
        // the default.
        if (channelInfo == null) {
            return loadChannel();
        }
        return channelInfo.channel;
    }

    /**
     * 加载渠道号，读取失败时返回默认渠道号。
     * 
     * @return 返回渠道号
     */
    public String loadChannel() {
        String result = "1413b";
        try {
            // 从assets/channel文件读取渠道信息。
            result = readChannelFromAssets();
        } catch (IOException e) {
        }
        return result;
    }

    private String readChannelFromAssets() throws IOException {
        if(channelCache == null) {
            InputStream is = null;
            try {
                is = context.getAssets().open("channel");
                // The buffer is sized by available() and decoded with the platform default
                // charset; the regex strips every whitespace character, so asset text " abc\n"
                // yields "abc".
                byte[] bs = new byte[is.available()];
                is.read(bs);
                return channelCache = new String(bs).replaceAll("[\\s\n\r]", "");
            } finally {
                if (is != null) {
                    is.close();
                }
            }
        } else {
            return channelCache;
        }
    }

    private static final String[] deviceList = new String[] { "1316a", "samsung" };
    private static final String[] samsungList = new String[] { "samsung" };

    public static String getVersionName(Context context) {
        // Stays empty if the package lookup throws NameNotFoundException.
        String version = "";
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.debug("", "");
        }

        return version;
    }
}
