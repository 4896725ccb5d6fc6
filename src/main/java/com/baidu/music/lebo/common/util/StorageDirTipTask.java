/*
 * Runnable posted by showStorageDirTipDelayed that builds and shows a one-button tip fragment on
 * the stored activity, with FragmentDismissCallback closing it on either button.
 */
package com.baidu.music.lebo.common.util;

import android.support.v4.app.FragmentActivity;

import com.baidu.music.lebo.ui.dialog.AlertDialogFragment;

final class StorageDirTipTask implements Runnable {
    final FragmentActivity activity;

    StorageDirTipTask(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            AlertDialogFragment fragment = new AlertDialogFragment();
            fragment.setTexts("提醒", "要更改存储目录可以去\"设置-下载目录选择\"进行更改", "", "");
            fragment.setListener(new FragmentDismissCallback(this, fragment));
            fragment.setSingleButtonMode();
            fragment.showDialog(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
