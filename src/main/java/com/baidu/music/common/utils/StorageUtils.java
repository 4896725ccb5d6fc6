/*
 * Answers storage questions through Environment and StatFs: whether external storage is mounted,
 * and how many bytes a volume holds or has free. Space figures are block count times block size,
 * and any exception while querying yields 0, which hasEnoughSpace then treats as no free space.
 * isStorageMounted checks the volume of a given path only on API 19 and later.
 */
package com.baidu.music.common.utils;

import android.annotation.TargetApi;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 存储工具类，用于获取存储信息
 * 
 */
@TargetApi(9)
public class StorageUtils {
    /**
     * 检查外部存储可用空间是否小于指定大小
     */
    public static boolean hasEnoughSpace(final long needSpace) {
        String filepath = Environment.getExternalStorageDirectory().getPath();

        File file = new File(filepath);

        try {
            new StatFs(file.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // True when free external space is below needSpace: 100 MB free and 200 MB needed gives
        // true. If StatFs fails, free space reads 0, so any positive need gives true.
        return getAvailableExternalSpace() < needSpace;
    }

    /**
     * 外部存储设备是否就绪。
     * 
     * @return <b>true</b>if the external storage is mounted or in another case <b>false</b>.
     */
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Check the storage is mounted
     * 
     * @return <b>true</b> the storage is mounted.
     */
    public static boolean isStorageMounted(String location) {
        // Environment.getStorageState(File) exists from API 19; before that only the primary
        // external storage state is checked, whatever location is.
        if (SystemInfo.getSdkVersion() >= 19) {
            return Environment.MEDIA_MOUNTED.equals(Environment.getStorageState(new File(location)));
        } else {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
       }
    }

    /**
     * 某目录所在的存储设备总空间大小。
     */
    public static long getTotalSpace(String location) {
        try {
            File file = new File(location);
            StatFs stat = new StatFs(file.getPath());
            long blockSize = stat.getBlockSize();
            // blockSize is a long, so the block count is widened and the product is computed in
            // long: 1,000,000 blocks of 4096 bytes give 4,096,000,000, beyond the int range.
            long totalSize = stat.getBlockCount() * blockSize;
            return totalSize;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
    
    /**
     * 外部存储设备可用空间大小。
     */
    public static long getAvailableExternalSpace() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize = stat.getBlockSize();
            long availableSize = stat.getAvailableBlocks() * blockSize;
            return availableSize;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 某目录所在的存储设备可用空间大小。
     */
    public static long getAvailableSpace(String location) {
        try {
            File file = new File(location);
            StatFs stat = new StatFs(file.getPath());
            long blockSize = stat.getBlockSize();
            long availableSize = stat.getAvailableBlocks() * blockSize;
            return availableSize;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
