/*
 * Alert callback for the delayed storage-directory tip: the positive and the negative button both
 * dismiss the fragment passed in by StorageDirTipTask.
 */
package com.baidu.music.lebo.common.util;

import com.baidu.music.lebo.ui.dialog.AlertDialogCallback;
import com.baidu.music.lebo.ui.dialog.AlertDialogFragment;

class FragmentDismissCallback implements AlertDialogCallback {
    final StorageDirTipTask task;
    /**
     * The fragment that registered this callback.
     */
    final AlertDialogFragment dialog;

    FragmentDismissCallback(StorageDirTipTask task, AlertDialogFragment dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onPositive() {
        dialog.dismiss();
    }

    @Override
    public void onNegative() {
        dialog.dismiss();
    }
}
