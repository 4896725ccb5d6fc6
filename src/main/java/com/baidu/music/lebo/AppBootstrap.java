/*
 * Lazily created singleton that applies an AppConfig at start-up. It stores the config, switches
 * LogUtil on or off and publishes the context to AppContext. It then either sets up an
 * AuthTokenStore with the config's credentials or touches SapiAccountHelper, and finally sets the
 * ApiEndpoints mode from the same remote flag.
 */
package com.baidu.music.lebo;

import com.baidu.music.push.util.AppContext;
import com.baidu.music.common.account.SapiAccountHelper;
import com.baidu.music.lebo.api.ApiEndpoints;
import com.baidu.music.lebo.oauth.AuthTokenStore;

public class AppBootstrap {

    private static AppBootstrap instance;
    private AppConfig config;
    private AuthTokenStore sdkClient;

    public static AppBootstrap getInstance() {
        if (instance == null) {
            synchronized (AppBootstrap.class) {
                if (instance == null) {
                    instance = new AppBootstrap();
                }
            }
        }
        return instance;
    }

    public void init(AppConfig config) {
        this.config = config;

        LogUtil.setLoggingEnabled(this.config.debugMode);
        AppContext.setContext(config.context);

        if (config.remoteEnabled) {
            initSdkClient();
        } else {
            SapiAccountHelper.getInstance();
        }

        initApi();
    }

    private void initSdkClient() {
        this.sdkClient = new AuthTokenStore();
        this.sdkClient.setCredentials(this.config.appId, this.config.appSecret, this.config.channelId);
    }

    private void initApi() {
        ApiEndpoints.setMode(this.config.remoteEnabled, 0);
    }

    /**
     * Null until init runs with remoteEnabled set, and AppConfigBuilder.build always clears that
     * flag.
     */
    public AuthTokenStore getSdkClient() {
        return this.sdkClient;
    }

    public AppConfig getConfig() {
        return this.config;
    }
}
