/*
 * Fixed storage paths, all built under one BaiduLebo folder on external storage; only the download
 * folder can be changed afterwards.
 */
package com.baidu.music.lebo.logic.config;

import android.os.Environment;

import com.baidu.music.lebo.config.BaseUrlHolder;

import java.io.File;

public class StoragePaths {

	/**
	 * 下载等路径设置
	 */
	public static String rootDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ File.separator
			+ "BaiduLebo";
	/**
	 * These are computed once, when the class is first loaded, from rootDir at that moment, so a
	 * later change to rootDir does not update them.
	 */
	public static String imageDir = rootDir + File.separator + "image";
	public static String downloadDir = rootDir + File.separator + "download";
	public static String cacheDir = rootDir + File.separator + "cache";
	public static String apkCacheDir = rootDir + File.separator + "apkcache";
	public static String logDir = rootDir + File.separator + "log";
	/**
	 * Resolves to the same path as cacheDir.
	 */
	public static String sdkCacheDir = rootDir + File.separator + "cache";

	/**
	 * Appends "download" to the given folder, so "/sdcard/x" gives "/sdcard/x/download", then
	 * hands that path to BaseUrlHolder; the other paths stay under rootDir.
	 */
	public static void setDownloadDir(String cacheDir) {
		StoragePaths.downloadDir = cacheDir + File.separator + "download";
		BaseUrlHolder.setBaseUrl(downloadDir);
	}

	public static String getDownloadDir() {
		return downloadDir;
	}

}
