/*
 * Wraps an optional AuthorizationListener for SocialLoginActivity. On each outcome it shows the
 * shared login success or failure toast, forwards the call to the wrapped listener when one
 * exists, and finishes the activity.
 */
package com.baidu.music.lebo.ui.sapi;

import android.widget.Toast;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.sapi.AccountManager;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

class SocialLoginAuthorizationListener extends AuthorizationListener {
    final SocialLoginActivity activity;
    final AuthorizationListener listener;

    SocialLoginAuthorizationListener(SocialLoginActivity activity, AuthorizationListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * The wrapped listener is told before AccountManager.logout2 runs and before the activity is
     * finished.
     */
    @Override
    public void onSuccess() {
        String toast_msg = activity.getResources().getString(R.string.sapi_action_login_success);
        Toast.makeText(activity, toast_msg, Toast.LENGTH_SHORT).show();

        if (listener != null) {
            listener.onSuccess();
        }

        AccountManager.getInstance().logout2(activity);
        activity.finish();
    }

    /**
     * A fixed failure message is shown, and resultCode and resultTip are passed through untouched.
     */
    @Override
    public void onFailed(int resultCode, String resultTip) {
        String toast_msg = activity.getResources().getString(R.string.sapi_action_login_fail);
        Toast.makeText(activity, toast_msg, Toast.LENGTH_SHORT).show();

        if (listener != null) {
            listener.onFailed(resultCode, resultTip);
        }
        activity.finish();
    }
}
