/*
 * Closes SocialLoginActivity when the SapiWebView signals back navigation; the only state it keeps
 * is that activity.
 */
package com.baidu.music.lebo.ui.sapi;

import com.baidu.sapi2.SapiWebView.OnBackCallback;

class SocialLoginBackCallback implements OnBackCallback{
    final SocialLoginActivity activity;
    
    SocialLoginBackCallback(SocialLoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.finish();
    }


}
