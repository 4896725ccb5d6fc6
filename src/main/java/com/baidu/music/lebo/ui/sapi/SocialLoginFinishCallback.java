/*
 * Closes SocialLoginActivity when the SapiWebView reports that its flow has finished; the only
 * state it keeps is that activity.
 */
package com.baidu.music.lebo.ui.sapi;

import com.baidu.sapi2.SapiWebView.OnFinishCallback;

class SocialLoginFinishCallback implements OnFinishCallback{
    final SocialLoginActivity activity;
    
    SocialLoginFinishCallback(SocialLoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.finish();
    }

}
