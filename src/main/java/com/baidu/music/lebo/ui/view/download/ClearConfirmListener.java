/*
 * Answers the confirmation dialog for clearing the downloading list. On confirmation it shows a
 * non-cancelable loading dialog and asks the action listener to delete every task in the owner's
 * current list; cancelling does nothing.
 */
package com.baidu.music.lebo.ui.view.download;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.common.util.DialogUtils;
import com.baidu.music.lebo.ui.LeboMain;
import com.baidu.music.lebo.ui.dialog.AlertDialogCallback;

class ClearConfirmListener implements AlertDialogCallback {
    ClearConfirmListener(final UCDownloadingProgramView owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive() {
        String message = owner.mContext.getResources().getString(R.string.lebo_downloading_delete);
        // The loading dialog is shown before deletion starts, and this class never dismisses it.
        DialogUtils.showLoadingDialog(LeboMain.getInstance(), message, false, false);
        if (owner.mDownloadActionListener != null) {
            owner.mDownloadActionListener.deleteAll(owner.mDownloadingTaskList);
        }
    }

    @Override
    public void onNegative() {}

    final UCDownloadingProgramView owner;
}
