/*
 * Global switches and settings kept in public static fields that any code can read or reassign at
 * run time.
 */
package com.baidu.music.lebo.logic.config;

public class AppConfig {
	public static boolean debugEnabled = false;

	public static boolean testMode = false;

	public static boolean logEnabled = true;

	public static String apiKey = "YOUR_API_KEY";
	public static String apiSecret = "YOUR_API_SECRET";

	public static String charsetName = "utf-8";
}
