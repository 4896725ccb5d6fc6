/*
 * Says whether a string starts with http in any letter case; StringUtils-empty input gives false.
 */
package com.baidu.music.common.utils;

public class UrlUtils {

	public static boolean isHttpUrl(String url) {
		if (!StringUtils.isEmpty(url)) {
			url = url.toLowerCase();
			return url.startsWith("http") || url.startsWith("https");
		} 
		return false;
	}
	
	
}
