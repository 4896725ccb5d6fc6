/*
 * Dismiss listener for dialogs from createLoadingDialog: it logs, then calls dismiss on the
 * LoadingDialog it was constructed with.
 */
package com.baidu.music.lebo.common.util;

import android.content.DialogInterface;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.ui.dialog.LoadingDialog;

final class LoadingDismissListener implements DialogInterface.OnDismissListener {
    final LoadingDialog dialog;

    LoadingDismissListener(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface keydialog) {
        LeboLogger.debug("DialogUtils", "processing dialog onDismiss");
        if (dialog != null) {
            LeboLogger.debug("DialogUtils", "processing dialog release");
            dialog.dismiss();
        }
    }
}
