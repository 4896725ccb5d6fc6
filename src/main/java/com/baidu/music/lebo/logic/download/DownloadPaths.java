/*
 * Returns whatever StoragePaths.downloadDir holds at the time of each call.
 */
package com.baidu.music.lebo.logic.download;

import com.baidu.music.lebo.logic.config.StoragePaths;

public class DownloadPaths {
    public static String getDownloadDirectory() {
        return StoragePaths.downloadDir;
    }
}
