// Stand-in for the logging helper of the vendor's common SDK: writes to android.util.Log.
package com.baidu.android.common.logging;

public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
