/*
 * Logcat and optional file logging whose switches are static and so shared by every Logger. The
 * context constructor loads the enabled flag, minimum level and file flag from preferences and
 * records the package name. It then deletes the old log directory and turns on all levels plus
 * file output when the force-log file exists; the tag-only constructor changes nothing shared.
 * Each level method checks enabled and its threshold, logs to logcat and passes the entry to
 * writeEntry, which appends only when file writing is on.
 */
package com.baidu.music.push.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.format.Time;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Logger utility class.
 * <p/>
 * If a file called ForceRecordLog.txt exists in the log directory on the
 * external storage, creating a Logger with a context turns on logging of
 * all levels and writing the log to file.
 */
public class Logger {

    private static boolean enabled = false;
    /**
     * Minimum level to emit: debug needs 0 or less, info 1 or less and error 3 or less, so a value
     * of 2 keeps only errors.
     */
    private static int level = 0;
    /**
     * Prefixed to every file entry; it stays null until a context constructor runs.
     */
    private static String packageName = null;

    private static String forceLogFileName = "ForceRecordLog.txt";
    private static String logDirPath = File.separator + "baidu" + File.separator + "MusicPushLog1.2";
    private static String oldLogDirPath = File.separator + "baidu" + File.separator + "MusicPushLog";
    /**
     * Serializes file appends across threads, which also covers the shared SimpleDateFormat, since
     * that class is not thread-safe.
     */
    private static final Object writeLock = new Object();

    private static Boolean writeToFile = false; // default will not write to file.
    private static String logFileName = "PushLog.txt";
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private String tag = null;

    public Logger(Context context, String tag) {
        this.tag = tag;
        if (context != null) {
            // Every context constructor overwrites the static switches, so the last one created
            // decides for all loggers.
            SharedPreferences sp = context.getSharedPreferences("PushSDKVersion", Context.MODE_WORLD_READABLE);
            enabled = sp.getBoolean("enable log", false);
            level = sp.getInt("log level", 0);
            writeToFile = sp.getBoolean("write file", false);

            packageName = context.getPackageName();
        }
        initialize();
    }

    public Logger(String tag) {
        this.tag = tag;
    }

    private void initialize() {
        // First of all, delete the old logs;
        deleteOldLogs();

        String logDire = getLogDir(false);

        // Make sure use getLogDir.
        if (logDire != null) {
            File file = new File(logDire, forceLogFileName);
            // The force file is looked for without creating the directory; if it is present, all
            // levels and file output are forced on regardless of preferences.
            if (file.exists()) {
                enabled = true;
                level = 0;
                writeToFile = true;
            }
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public void debug(String msg) {
        if (enabled && level <= 0) {
            Log.d(tag, msg);
            writeEntry("DEBUG", tag, msg);
        }
    }

    public void info(String msg) {
        if (enabled && level <= 1) {
            // Info entries go to logcat at verbose priority.
            Log.v(tag, msg);
            writeEntry("INFO", tag, msg);
        }
    }

    public void error(String msg) {
        if (enabled && level <= 3) {
            Log.e(tag, msg);
            writeEntry("ERROR", tag, msg);
        }
    }

    /**
     * Uses debug's threshold. The trace goes to standard error and, as a string, to the file.
     */
    public static void printStackTrace(Throwable e) {
        if (enabled && level <= 0) {
            e.printStackTrace();
            writeEntry("DEBUG", "printStackTrace", stackTraceToString(e));
        }
    }

    public static String stackTraceToString(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    public static void debugWithTag(String logTag, String message) {
        // If enabled is false, log should not be shown.
        if (enabled && level <= 0) {
            Log.d(logTag, message);
            writeEntry("DEBUG", logTag, message);
        }
    }

    private static void writeEntry(String levelStr, String tagString, String msg) {
        if (writeToFile == false) {
            return;
        }
        // Creates the directory on demand. A null result (storage not mounted or mkdir failed)
        // drops the entry without notice.
        String logDire = getLogDir(true);
        if (logDire == null) {
            return;
        }
        // Get current time.
        Time curTime = new Time();
        curTime.setToNow();
        // Time.month is zero-based, hence the +1. The fields are not zero-padded, and this day
        // stamp is prefixed to PushLog.txt to give one file per day.
        String fileName = curTime.year + "-" + (curTime.month + 1) + "-" + curTime.monthDay;

        synchronized (writeLock) {
            Date now = new Date();
            // Each line holds the package, then [pid][thread id], the timestamp, level, tag and
            // message, separated by four spaces.
            String timeNow = android.os.Process.myPid() + "][" + Thread.currentThread().getId() + "]" + timeFormat.format(now) + "    " + levelStr + "    " + tagString + "    " + msg;
            timeNow = packageName + "  [" + timeNow;

            try {
                File file = new File(logDire, fileName + logFileName);
                if (!file.exists()) {
                    file.createNewFile();
                }
                // A file that still doesn't exist after createNewFile is skipped.
                if (file.exists()) {
                    FileWriter fw = new FileWriter(file, true);
                    BufferedWriter bfw = new BufferedWriter(fw);
                    try {
                        // Write to log.
                        bfw.write(timeNow);
                        bfw.newLine();
                    } finally {
                        // Closing in finally flushes the line and releases the file even when
                        // write throws.
                        bfw.close();
                        fw.close();
                    }
                }
            } catch (IOException e) {
                // I/O failures are reported only to logcat, and the entry is lost.
                Log.e("LogHelper", "Write log to file failed");
            }
        }
    }

    private static String getLogDir(boolean createIfNeeded) {
        String logDire = null;
        // Returns null when external storage isn't mounted. mkdir creates only the last directory,
        // so a missing parent also leaves the result null.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            logDire = Environment.getExternalStorageDirectory().getAbsolutePath();
            logDire += logDirPath;
            File file = new File(logDire);
            if (!file.exists() && createIfNeeded) {
                file.mkdir();
            }
            if (!file.exists()) { // if still not exists
                logDire = null;
            }
        }
        return logDire;
    }


    private static void deleteOldLogs() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String oldLogDire = Environment.getExternalStorageDirectory().getAbsolutePath();
            oldLogDire += oldLogDirPath;

            File oldLogFile = new File(oldLogDire);
            if (oldLogFile.exists() && oldLogFile.isDirectory()) {
                //If the old dir exist, delete the directory.
                deleteRecursively(oldLogFile);
            }
        }
    }

    public static void deleteRecursively(File file) {
        // Children go first because File.delete fails on a non-empty directory. A null from
        // listFiles (I/O error) is skipped.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f: files) {
                    deleteRecursively(f);
                }
            }
            file.delete();
        } else {
            file.delete();
        }
    }
}
