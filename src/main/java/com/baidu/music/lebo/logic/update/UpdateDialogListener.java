/*
 * Handles the buttons of the update dialog. The positive button needs mounted external storage. It
 * then installs the APK at updateInfo.apkPath, which UpdateInfoCallback fills only when a cached
 * archive matches the offered version; without that path it starts a background DownloadThread.
 * The negative button dismisses the dialog and, for a forced update, shuts the application down.
 */
package com.baidu.music.lebo.logic.update;

import android.widget.Toast;

import com.baidu.music.common.utils.StorageUtils;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.LeboApplication;
import com.baidu.music.lebo.api.model.UpdateInfo;
import com.baidu.music.lebo.ui.dialog.AlertDialogCallback;
import com.baidu.music.lebo.ui.dialog.AlertDialogFragment;

class UpdateDialogListener implements AlertDialogCallback {

    final UpdateHelper helper;
    final UpdateInfo updateInfo;
    final AlertDialogFragment dialogFragment;
    final boolean forceUpdate;

    UpdateDialogListener(UpdateHelper helper, UpdateInfo updateInfo, AlertDialogFragment dialogFragment, boolean forceUpdate) {
        this.helper = helper;
        this.updateInfo = updateInfo;
        this.dialogFragment = dialogFragment;
        this.forceUpdate = forceUpdate;
    }


    @Override
    public void onPositive() {
        if (!StorageUtils.isExternalStorageMounted()) {
            Toast.makeText(LeboApplication.getAppContext(), "SD卡不可用", Toast.LENGTH_SHORT).show();
        } else {
            // A non-empty apkPath means the cached file was already checked against the offered
            // version, so no download is needed.
            if (!StringUtils.isEmpty(updateInfo.apkPath)) {
                ApkDownloadTask.installApk(updateInfo.apkPath);
            } else {
                Toast.makeText(LeboApplication.getAppContext(), "已加入后台下载中...", Toast.LENGTH_SHORT).show();
                Thread startDownload = new DownloadThread(this);
                startDownload.start();
            }
        }
    }

    @Override
    public void onNegative() {
        dialogFragment.dismiss();
        if (forceUpdate) {
            // For a forced update, declining leaves no way to keep using the current version.
            LeboApplication.getInstance().shutdown();
        }
    }
}
