// Stand-in for the page analytics SDK: sums each page's shown time (resume to pause) in memory and logs it.
package com.baidu.mobstat;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;
import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class StatService {
    private static String appKey;
    private static final Map<String, Long> resumedAt = new HashMap<String, Long>();
    private static final Map<String, Long> totalTime = new HashMap<String, Long>();

    /**
     * The key appears only in the log line and nothing is sent anywhere, whereas the analytics SDK
     * reports page times to its service.
     */
    public static synchronized void setAppKey(String key) {
        appKey = key;
    }

    public static void onResume(Activity activity) {
        pageStart(activity.getClass().getName());
    }

    public static void onPause(Activity activity) {
        pageEnd(activity.getClass().getName());
    }

    public static void onResume(Fragment fragment) {
        pageStart(fragment.getClass().getName());
    }

    public static void onPause(Fragment fragment) {
        pageEnd(fragment.getClass().getName());
    }

    private static synchronized void pageStart(String page) {
        resumedAt.put(page, SystemClock.elapsedRealtime());
    }

    private static synchronized void pageEnd(String page) {
        Long start = resumedAt.remove(page);
        if (start != null) {
            Long total = totalTime.get(page);
            long sum = (total == null ? 0 : total) + SystemClock.elapsedRealtime() - start;
            totalTime.put(page, sum);
            Log.d("StatService", appKey + " page " + page + " shown " + sum + " ms");
        }
    }
}
