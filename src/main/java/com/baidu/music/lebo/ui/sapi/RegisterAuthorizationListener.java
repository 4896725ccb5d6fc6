/*
 * Does for RegisterActivity what the login listener does for login: each outcome shows a toast,
 * forwards to the optional wrapped listener, and closes the activity.
 */
package com.baidu.music.lebo.ui.sapi;

import android.widget.Toast;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.sapi.AccountManager;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

class RegisterAuthorizationListener extends AuthorizationListener {
    final RegisterActivity activity;
    final AuthorizationListener listener;
    
    RegisterAuthorizationListener(RegisterActivity activity, AuthorizationListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Success runs in this order: registration toast, wrapped listener, AccountManager.logout2,
     * then finish.
     */
    @Override
    public void onSuccess() {
        String toast_msg = activity.getResources().getString(R.string.sapi_action_register_success);
        Toast.makeText(activity, toast_msg, Toast.LENGTH_SHORT).show();
        if(listener != null) {
            listener.onSuccess();
        }
        
        AccountManager.getInstance().logout2(activity);
        activity.finish();
    }

    /**
     * Unlike the login listeners, the failure toast shows resultTip directly, so its text is
     * whatever the caller reported.
     */
    @Override
    public void onFailed(int resultCode, String resultTip) {
        String toast_msg = resultTip;
        Toast.makeText(activity, toast_msg, Toast.LENGTH_SHORT).show();
        
        if(listener != null) {
            listener.onFailed(resultCode, resultTip);
        }
        
        activity.finish();
    }

      
}
