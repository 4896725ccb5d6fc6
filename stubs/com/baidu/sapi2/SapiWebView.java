// Stand-in for the account SDK's sign-in web view: no sign-in service is reachable, so its pages show the no-network view;
// signIn(account) completes a sign-in as the service would.
package com.baidu.sapi2;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.utils.enums.SocialType;

public class SapiWebView extends WebView {

    public interface OnFinishCallback {
        void onFinish();
    }

    public interface OnBackCallback {
        void onBack();
    }

    private View noNetworkView;
    private View timeoutView;
    private ProgressBar progressBar;
    private OnFinishCallback finishCallback;
    private OnBackCallback backCallback;
    private AuthorizationListener authorizationListener;

    public SapiWebView(Context context) {
        super(context);
    }

    public SapiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SapiWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setNoNetworkView(View view) {
        noNetworkView = view;
    }

    public void setTimeoutView(View view) {
        timeoutView = view;
    }

    public void setProgressBar(ProgressBar bar) {
        progressBar = bar;
    }

    public void setOnFinishCallback(OnFinishCallback callback) {
        finishCallback = callback;
    }

    public void setOnBackCallback(OnBackCallback callback) {
        backCallback = callback;
    }

    public void setAuthorizationListener(AuthorizationListener listener) {
        authorizationListener = listener;
    }

    public void loadLogin() {
        showUnreachable();
    }

    public void loadRegist() {
        showUnreachable();
    }

    public void loadSocialLogin(SocialType type) {
        showUnreachable();
    }

    public void onAuthorizedResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Completes the loaded sign-in page with the given account, as the sign-in service would: the account becomes
     * the session and the authorization listener hears of the success.
     */
    public void signIn(SapiAccount account) {
        SapiAccountManager.getInstance().validate(account);
        if (authorizationListener != null) {
            authorizationListener.onSuccess();
        }
    }

    @Override
    public boolean canGoBack() {
        // Always false in this stub, whatever pages were loaded, unlike android.webkit.WebView,
        // which answers from its back/forward history.
        return false;
    }

    @Override
    public void goBack() {
        // Unlike WebView.goBack, which steps back through the page history, this stub never
        // navigates: it passes the back press to the back callback, or else to the finish
        // callback, and does nothing when neither is set.
        if (backCallback != null) {
            backCallback.onBack();
        } else if (finishCallback != null) {
            finishCallback.onFinish();
        }
    }

    private void showUnreachable() {
        if (progressBar != null && progressBar.getParent() == null) {
            addView(progressBar);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (noNetworkView != null && noNetworkView.getParent() == null) {
            addView(noNetworkView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
