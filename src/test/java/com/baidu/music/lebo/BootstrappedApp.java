package com.baidu.music.lebo;

import android.app.Application;
import android.content.Context;

/**
 * Test application that boots the app's core the way the application class's initSdk does,
 * early enough for the receivers the manifest registers.
 */
public class BootstrappedApp extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppBootstrap.getInstance().init(new AppConfigBuilder()
                .setDebugMode(com.baidu.music.lebo.logic.config.AppConfig.debugEnabled)
                .setContext(this).build());
    }
}
