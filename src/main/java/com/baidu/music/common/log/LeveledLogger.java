/*
 * Filters messages by numeric priority and forwards them to android.util.Log, with a hook for file
 * output. Each public level method passes a fixed priority into print, from 1 (verbose) to 5
 * (error). Nothing is written until setEnabled(true) is called.
 */
package com.baidu.music.common.log;

import android.util.Log;

public class LeveledLogger {

    private boolean enabled = false;

    /**
     * Minimum priority that gets printed; at 1, every level passes once logging is enabled.
     */
    private int level = 1;

    private boolean fileLogging = false;

    public LeveledLogger() {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // This status line goes straight to Log, so it appears even when logging is being turned
        // off.
        Log.d("BDLogger", (enabled) ? "log opened" : "log closed");
    }

    public void verbose(String tag, String msg) {
        print(1, tag, msg, null);
    }

    public void debug(String tag, String msg) {
        print(2, tag, msg, null);
    }

    public void info(String tag, String msg) {
        print(3, tag, msg, null);
    }

    public void warn(String tag, String msg) {
        print(4, tag, msg, null);
    }

    public void error(String tag, String msg) {
        print(5, tag, msg, null);
    }

    public void logException(String tag, String msg, Throwable t) {
        print(5, tag, msg, t);
    }
    
    private void print(int priority, String tag, String msg, Throwable tr) {
        // For example, warn gives priority 4, which passes level 1 and reaches Log.w with a null
        // throwable.
        if (enabled && priority >= level) {
            switch (priority) {
            case 1:
                Log.v(tag, msg, tr);
                break;
            case 2:
                Log.d(tag, msg, tr);
                break;
            case 3:
                Log.i(tag, msg, tr);
                break;
            case 4:
                Log.w(tag, msg, tr);
                break;
            case 5:
                Log.e(tag, msg, tr);
                break;
            case 6:
                Log.wtf(tag, msg, tr);
                break;
            }

            if (fileLogging) {
                writeToFile(priority, tag, msg, tr);
            }
        }
    }
    
    private void writeToFile(int priority, String tag, String msg, Throwable tr) {
        // TODO file logging
        
    }
}
