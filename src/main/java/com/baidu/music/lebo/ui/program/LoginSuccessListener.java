/*
 * Authorization listener for ProgramDetailFragment. A successful login opens the download dialog;
 * a failed login is ignored and the screen stays as it was.
 */
package com.baidu.music.lebo.ui.program;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class LoginSuccessListener extends AuthorizationListener {

    final ProgramDetailFragment fragment;

    LoginSuccessListener(ProgramDetailFragment f) {
        fragment = f;
    }


    @Override
    public void onFailed(int resultCode, String msg) {
        // Nothing to do
    }


    @Override
    public void onSuccess() {
        fragment.showDownloadDialog();
    }
}
