/*
 * Maps the settings alert's buttons to a TaskCallback: positive calls onStart and negative calls
 * onStop; it never dismisses the fragment itself.
 */
package com.baidu.music.lebo.common.util;

import com.baidu.music.lebo.logic.download.TaskCallback;
import com.baidu.music.lebo.ui.dialog.AlertDialogCallback;

final class SettingDialogCallback implements AlertDialogCallback {
    /**
     * May be null, in which case both buttons do nothing here.
     */
    final TaskCallback listener;

    SettingDialogCallback(TaskCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onPositive() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onNegative() {
        if (listener != null) {
            listener.onStop();
        }
    }
}
