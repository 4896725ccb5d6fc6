package com.baidu.music.push.util;

public class Defaults {
    /**
     * the reason that the service started.
     */
    public static StartReason startSource = StartReason.UNKNOWN;
}
