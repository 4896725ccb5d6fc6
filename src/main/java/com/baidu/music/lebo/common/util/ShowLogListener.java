/*
 * Show listener for the shared loading dialog that writes a debug log line when the dialog
 * appears.
 */
package com.baidu.music.lebo.common.util;

import android.content.DialogInterface;

import com.baidu.music.lebo.LeboLogger;

final class ShowLogListener implements DialogInterface.OnShowListener {
    @Override
    public void onShow(DialogInterface dialog) {
        LeboLogger.debug("DialogUtils", "processing dialog onShow");
    }
}
