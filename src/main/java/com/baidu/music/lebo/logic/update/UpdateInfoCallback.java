/*
 * Receives the server's update answer. It stores the answer on the helper, records the new-version
 * flag and spread id in AppSettings, attaches a validated cached APK path, and then tells the
 * listener whether an update is available.
 */
package com.baidu.music.lebo.logic.update;

import com.baidu.music.lebo.api.UpdateCallback;
import com.baidu.music.lebo.api.model.UpdateInfo;
import com.baidu.music.lebo.logic.settings.AppSettings;

class UpdateInfoCallback implements UpdateCallback<UpdateInfo> {

    final UpdateHelper helper;
    final UpdateListener callback;

    UpdateInfoCallback(UpdateHelper helper, UpdateListener listener) {
        this.helper = helper;
        this.callback = listener;
    }

    @Override
    public void onSuccess(UpdateInfo updateInfo) {
        // The answer is stored before the null check, so a null answer clears the previous one,
        // and neither listener method is called.
        helper.updateInfo = updateInfo;
        if (null != helper.updateInfo) {
            // The new-version setting follows isUpdateErrorCode alone, not updateType.
            if (helper.updateInfo.isUpdateErrorCode()) {
                AppSettings.getInstance().setHasNewVersion(true);
            } else {
                AppSettings.getInstance().setHasNewVersion(false);
            }

            AppSettings.getInstance().saveDownloadSoftInfo(
                    helper.updateInfo.spreadid, true);

            // 更新apk信息
            String validPath = UpdateHelper.getValidApkPath(helper.updateInfo);
            // Null when no matching cached archive exists, which makes the dialog download instead
            // of installing.
            helper.updateInfo.apkPath = validPath;

            // Only updateType 0 counts as no update; every other value is reported as available.
            if (helper.updateInfo.updateType != 0) {
                callback.onUpdateAvailable(helper.updateInfo);
            } else {
                callback.onNoUpdate();
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // A failed check drops the last answer, so no stale update is offered.
        helper.updateInfo = null;
        callback.onNoUpdate();
    }
}
