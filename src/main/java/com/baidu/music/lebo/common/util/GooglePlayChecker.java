/*
 * Reports whether the distribution channel read through ChannelInfo equals googleplay, compared
 * case-insensitively; a null or empty channel gives false.
 */
package com.baidu.music.lebo.common.util;

import android.text.TextUtils;

import com.baidu.music.common.utils.ChannelInfo;
import com.baidu.music.lebo.LeboApplication;

public class GooglePlayChecker {
	public static boolean isGooglePlay() {
		String channel = ChannelInfo.getInstance(LeboApplication.getAppContext()).getChannel();
		if (TextUtils.isEmpty(channel)) {
			return false;
		}
		return channel.equalsIgnoreCase("googleplay");
	}
}
