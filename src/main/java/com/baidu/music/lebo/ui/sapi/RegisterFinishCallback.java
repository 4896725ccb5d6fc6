/*
 * Closes RegisterActivity once the SapiWebView reports that its flow has finished; the only state
 * it keeps is that activity.
 */
package com.baidu.music.lebo.ui.sapi;

import com.baidu.sapi2.SapiWebView.OnFinishCallback;

class RegisterFinishCallback implements OnFinishCallback{
    final RegisterActivity activity;
    
    RegisterFinishCallback(RegisterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFinish() {
        activity.finish();
    }

}
