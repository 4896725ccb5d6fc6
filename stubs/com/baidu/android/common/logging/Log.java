// Stand-in for the vendor logging helper: forwards to android.util.Log.
package com.baidu.android.common.logging;

public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
