/*
 * Show listener that only writes a debug log line; createLoadingDialog attaches a new one to each
 * dialog it builds.
 */
package com.baidu.music.lebo.common.util;

import android.content.DialogInterface;

import com.baidu.music.lebo.LeboLogger;

final class DialogShowListener implements DialogInterface.OnShowListener {
    @Override
    public void onShow(DialogInterface dialog) {
        LeboLogger.debug("DialogUtils", "processing dialog onShow");
    }
}
