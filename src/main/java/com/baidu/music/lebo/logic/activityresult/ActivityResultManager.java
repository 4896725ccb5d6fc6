/*
 * Keeps one process-wide list of result listeners and passes each onActivityResult call to every
 * listener, in the order they were registered. Callers register with addListener and unregister
 * with removeListener on the instance from getInstance. Whatever receives the activity result
 * forwards it through dispatchActivityResult.
 */
package com.baidu.music.lebo.logic.activityresult;

import android.content.Intent;

import java.util.ArrayList;

/**
 * Title: ActivityResultManager
 *
 * ActivityResult回调接口实现
 */
public class ActivityResultManager {
    private static final String TAG = ActivityResultManager.class.getSimpleName();
    private static ActivityResultManager instance;
    /**
     * Holds each listener at most once, compared with equals, and never holds null.
     */
    private ArrayList<ActivityResultListener> listeners = new ArrayList<ActivityResultListener>();

    /**
     * @Title: addListener
     * @Description: 添加回调监听器
     * @param listener
     */
    public void addListener(ActivityResultListener listener) {
        if (listener != null) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * @Title: removeListener
     * @Description: 解除绑定监听器
     * @param listener
     */
    public void removeListener(ActivityResultListener listener) {
        if (listener != null) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * @Title: dispatchActivityResult
     * @Description: 分发ActivityResult
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (listeners != null && !listeners.isEmpty()) {
            // Listeners must not add or remove listeners from inside onActivityResult, because the
            // list is iterated directly and changing it mid-loop throws
            // ConcurrentModificationException.
            for (ActivityResultListener l : listeners) {
                l.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ActivityResultManager getInstance() {
        if (instance == null) {
            instance = new ActivityResultManager();
        }
        return instance;
    }
}
