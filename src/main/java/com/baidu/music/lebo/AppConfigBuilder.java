/*
 * Fluent builder for AppConfig; code outside the package can set only the debug flag and the
 * context.
 */
package com.baidu.music.lebo;

import android.content.Context;

public class AppConfigBuilder {

    boolean debugMode = false;
    boolean logEnabled = false;
    Context context;
    boolean remoteEnabled = false;
    String appId;
    String appSecret;
    String channelId;

    public AppConfigBuilder setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    private AppConfigBuilder setLogEnabled(boolean enabled) {
        this.logEnabled = enabled;
        return this;
    }

    public AppConfigBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    private AppConfigBuilder setRemoteEnabled(boolean enabled) {
        this.remoteEnabled = enabled;
        return this;
    }

    /**
     * Overrides whatever was stored: every built config has logging on and remote mode off, since
     * the matching setters are private and only called here.
     */
    public AppConfig build() {
        setLogEnabled(true);
        setRemoteEnabled(false);
        return new AppConfig(this);
    }
}
