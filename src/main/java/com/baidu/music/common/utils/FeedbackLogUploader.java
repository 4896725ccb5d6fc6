package com.baidu.music.common.utils;

import android.content.Context;

import com.baidu.music.common.log.Logger;
import com.baidu.music.common.task.DiskJobExecutor;
import com.baidu.music.common.task.Job;
import com.baidu.music.lebo.logic.config.StoragePaths;

import java.io.File;

/**
 * Saves the current logcat into the day's file under the log folder, off the calling thread,
 * so that the log sent with a feedback is on hand.
 */
public class FeedbackLogUploader {

    public static void upload(Context context) {
        DiskJobExecutor.execute(new Job() {
            @Override
            protected void doWork() {
                new File(StoragePaths.logDir).mkdirs();
                Logger.dumpLogcat();
            }
        });
    }
}
