/*
 * Third-party login screen built on a SapiWebView for the SocialType passed in the intent. It sets
 * back and finish callbacks on the web view. It wraps the AuthorizationListener taken for login_id
 * in a SocialLoginAuthorizationListener, then loads the social login page for that type.
 */
package com.baidu.music.lebo.ui.sapi;

import android.os.Bundle;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.common.widget.AbstractSlidingBackActivity;
import com.baidu.music.lebo.logic.sapi.AccountManager;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.utils.enums.SocialType;

/**
 * 第三方登录界面
 * 
 */
public class SocialLoginActivity extends AbstractSlidingBackActivity {

    private SocialType socialType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sapi_webview_social_login);

        socialType = (SocialType) getIntent().getSerializableExtra(
                "social_type");
        // Without a social type the activity finishes before the web view is set up, so
        // initSapiView can rely on socialType being non-null.
        if (socialType == null) {
            finish();
            return;
        }
        initSapiView();
    }


    protected void initSapiView() {
        SapiWebView webView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewHelper.initWebView(this, webView);

        webView.setOnBackCallback(new SocialLoginBackCallback(this));
        // webview finish正常情况会自动关闭
        webView.setOnFinishCallback(new SocialLoginFinishCallback(this));

        // A missing login_id extra gives -1, which is still passed to takeAuthListener.
        int loginId = getIntent().getIntExtra("login_id", -1);
        AuthorizationListener listener = AccountManager.getInstance().takeAuthListener(loginId);
        webView.setAuthorizationListener(new SocialLoginAuthorizationListener(this, listener));

        webView.loadSocialLogin(socialType);
    }

}
