package com.baidu.music.lebo.api.monitor;

/**
 * Start-up time of the app, from the splash screen's creation to the main screen's first resume.
 */
public class ApiMonitor {

    public long startTime;

    public long bootTime;

    public boolean started;

    /**
     * True while the next main-screen resume may stamp bootTime.
     */
    public boolean valid = true;

    public boolean enabled;

    public int count;

    /**
     * Start-up time in seconds, 0 until both ends are stamped.
     */
    public float getSuccessRate() {
        if (!started || bootTime <= startTime) {
            return 0f;
        }
        return (bootTime - startTime) / 1000f;
    }

    @Override
    public String toString() {
        return "ApiMonitor [startTime=" + startTime + ", bootTime=" + bootTime + ", started=" + started
                + ", count=" + count + "]";
    }
}
