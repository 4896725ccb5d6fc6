/*
 * Dismiss listener for the shared loading dialog: clearing DialogUtils.loadingDialog makes the
 * next showLoadingDialog call build a fresh dialog.
 */
package com.baidu.music.lebo.common.util;

import android.content.DialogInterface;

import com.baidu.music.lebo.LeboLogger;

final class DialogReleaseListener implements DialogInterface.OnDismissListener {

    @Override
    public void onDismiss(DialogInterface dialog) {
        LeboLogger.debug("DialogUtils", "processing dialog onDismiss");
        // The field is cleared without comparing it with the dialog passed in.
        if (DialogUtils.loadingDialog != null) {
            LeboLogger.debug("DialogUtils", "processing dialog release");
            DialogUtils.loadingDialog = null;
        }
    }
}
