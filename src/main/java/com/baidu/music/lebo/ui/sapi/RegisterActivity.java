/*
 * Registration screen built on a SapiWebView. It configures the web view and closes itself when
 * the web view reports finish. It wraps the AuthorizationListener taken for the intent's login_id
 * in a RegisterAuthorizationListener, then loads the registration page.
 */
package com.baidu.music.lebo.ui.sapi;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.common.widget.AbstractSlidingBackActivity;
import com.baidu.music.lebo.logic.sapi.AccountManager;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

/**
 * 注册界面
 * 
 */
public class RegisterActivity extends AbstractSlidingBackActivity {

    private SapiWebView webView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sapi_webview_register);
        initSapiView();
    }


    protected void initSapiView() {
        webView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewHelper.initWebView(this, webView);

        // webview finish正常情况会自动关闭
        webView.setOnFinishCallback(new RegisterFinishCallback(this));

        // A missing login_id extra gives -1, which is still passed to takeAuthListener.
        int loginId = getIntent().getIntExtra("login_id", -1);
        AuthorizationListener listener = AccountManager.getInstance().takeAuthListener(loginId);
        webView.setAuthorizationListener(new RegisterAuthorizationListener(this, listener));

        webView.loadRegist();// 注册
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also forwarded to the web view's onAuthorizedResult.
        webView.onAuthorizedResult(requestCode, resultCode, data);
    }

}
