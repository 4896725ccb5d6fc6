// Stand-in for the account SDK's logger.
package com.baidu.sapi2.utils;

import android.util.Log;

public class L {
    public static void e(Throwable t) {
        Log.e("sapi", String.valueOf(t), t);
    }
}
