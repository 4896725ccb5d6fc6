/*
 * Stores debug API settings in the private SharedPreferences file named config, behind a lazily
 * created singleton bound to the application context. Each setter writes through one shared Editor
 * and commits at once, so a later getter on the same instance sees the new value. getDebugApiMode
 * falls back to -1, the same value resetDebugApiMode writes.
 */
package com.baidu.music.lebo.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.music.push.util.AppContext;

public class DebugConfig {

    private static final String TAG = DebugConfig.class.getSimpleName();

    private SharedPreferences prefs;
    private static DebugConfig instance;
    private SharedPreferences.Editor editor;

    public void setDebugApiMode(int mode) {
        editor.putInt("debug_api_mode", mode);
        editor.commit();
    }

    public void resetDebugApiMode() {
        editor.putInt("debug_api_mode", -1);
        editor.commit();
    }

    public int getDebugApiMode() {
        return prefs.getInt("debug_api_mode", -1);
    }

    public void setDebugApiEnabled(boolean enabled) {
        editor.putBoolean("debug_api_mode_enable", enabled);
        editor.commit();
    }

    public boolean isDebugApiEnabled() {
        return prefs.getBoolean("debug_api_mode_enable", false);
    }

    public static DebugConfig getInstance() {
        return createInstance(AppContext.getContext());
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. The application
     * context is kept so that no shorter-lived context is held.
     */
    private static synchronized DebugConfig createInstance(Context context) {
        if (instance == null) {
            instance = new DebugConfig(context.getApplicationContext());
        }
        return instance;
    }

    private DebugConfig(Context context) {
        prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

}
