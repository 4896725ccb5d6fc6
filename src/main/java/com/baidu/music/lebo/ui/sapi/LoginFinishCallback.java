/*
 * Closes LoginActivity when the web view reports that its flow has finished.
 */
package com.baidu.music.lebo.ui.sapi;

import com.baidu.sapi2.SapiWebView.OnFinishCallback;

class LoginFinishCallback implements OnFinishCallback {

    final LoginActivity activity;

    LoginFinishCallback(LoginActivity a) {
        activity = a;
    }


    @Override
    public void onFinish() {
        activity.finish();
    }
}
