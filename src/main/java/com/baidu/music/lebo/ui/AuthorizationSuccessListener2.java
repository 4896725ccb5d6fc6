/*
 * Waits for a successful authorization and then, after a delay, starts the fragment's range
 * download. A failed authorization is ignored.
 */
package com.baidu.music.lebo.ui;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class AuthorizationSuccessListener2 extends AuthorizationListener {

    final BatchDownloadNormalFragment fragment;

    AuthorizationSuccessListener2(BatchDownloadNormalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        // The 200 ms delay runs downloadSelectedRange later through batchHandler rather than
        // inside this callback.
        fragment.batchHandler.postDelayed(new DelayedRefreshRunnable(this), 200);
    }

    @Override
    public void onFailed(int errCode, String msg) {
    }

}
