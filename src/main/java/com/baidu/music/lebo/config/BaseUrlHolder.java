/*
 * Holds a mutable static base address that starts as StoragePaths.downloadDir and can be replaced
 * through setBaseUrl.
 */
package com.baidu.music.lebo.config;

import com.baidu.music.lebo.logic.config.StoragePaths;

/**
 * 獲取與修改基本網址
 */
public class BaseUrlHolder {

    public static String baseUrl = StoragePaths.downloadDir;

    public static void setBaseUrl(String baseUrl) {
        BaseUrlHolder.baseUrl = baseUrl;
    }

}
