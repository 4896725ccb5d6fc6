/*
 * Static front for one shared LeveledLogger, switched on or off by AppBootstrap.init through
 * setLoggingEnabled.
 */
package com.baidu.music.lebo;

import com.baidu.music.common.log.LeveledLogger;

public class LogUtil {
    private static LeveledLogger logger = new LeveledLogger();

    static void setLoggingEnabled(boolean enabled) {
        logger.setEnabled(enabled);
    }

    /**
     * Info messages go to the verbose level.
     */
    public static void logInfo(String tag, String message) {
        logger.verbose(tag, message);
    }

    public static void logDebug(String tag, String message) {
        logger.debug(tag, message);
    }

    public static void logError(String tag, String message) {
        logger.error(tag, message);
    }

    public static void logException(String tag, String message, Throwable throwable) {
        logger.logException(tag, message, throwable);
    }

    public static void logThrowable(String tag, Throwable throwable) {
        // Logs the throwable with an empty message.
        logger.logException(tag, "", throwable);
    }
}
