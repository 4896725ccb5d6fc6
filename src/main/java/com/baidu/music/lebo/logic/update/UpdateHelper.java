/*
 * Process-wide coordinator for update checks. checkVersion sets the checking guard and stores the
 * context, then asks ApiClient for update info through an UpdateInfoCallback that wraps a
 * VersionCheckCallback. That callback stores the answer in updateInfo and notifies the listener,
 * which calls handleUpdateType. handleUpdateType clears the guard and, depending on updateType,
 * shows a toast, a forced dialog or an optional dialog. updateInfo and context are package-visible
 * state that the callback and dialog classes read and write.
 */
package com.baidu.music.lebo.logic.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.LeboApplication;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiClient;
import com.baidu.music.lebo.api.model.UpdateInfo;
import com.baidu.music.lebo.logic.settings.AppSettings;
import com.baidu.music.lebo.ui.dialog.AlertDialogFragment;

import java.io.File;

public class UpdateHelper {
    private static UpdateHelper instance = null;

    /**
     * Set by checkVersion and cleared only in handleUpdateType.
     */
    private boolean checking = false;

    UpdateInfo updateInfo;
    Context context;

    private UpdateHelper() {}

    public static UpdateHelper getInstance() {
        if (instance == null) {
            instance = new UpdateHelper();
        }
        return instance;
    }

    /**
     * 统计升级相关数据
     */
    public void reportSpreadStats() {
        // The upgrade statistics are sent only when consumeUpgradeFlag returns true.
        if (AppSettings.getInstance().consumeUpgradeFlag()) {
            String spreadId = AppSettings.getInstance().getDownSoftSpreadId();
            ApiClient.addSuggestVersion(LeboApplication.getAppContext(), spreadId, new UpdateStatCallback(this));
        }
    }

    /**
     * checkVersion(检查更新)，检查进行中时不重复检查
     *
     * @param isManual 为false时，若已是最新版本会弹出提示
     * @param isForce 未使用
     */
    public void checkVersion(boolean isManual, boolean isForce, Context context) {
        Log.e("UpdateHelper", "checkVersion");
        if (checking) {
            return;
        }
        checking = true;
        // showUpdateDialog casts this context to FragmentActivity, so checkVersion needs an
        // activity of that type.
        this.context = context;
        requestUpdateInfo(new VersionCheckCallback(this, isManual));
    }

    /**
     * Does not touch the checking guard or the stored context, so only the given listener reacts.
     * UpdateInfoCallback still overwrites updateInfo on the helper.
     */
    public void checkHasNewVersion(UpdateListener listener) {
        Log.e("UpdateHelper", "isHaveNewVersion");
        requestUpdateInfo(listener);
    }


    /**
     * 显示更新的对话框
     *
     * @param updateInfo
     *            : 升级包信息
     */
    private void showUpdateDialog(UpdateInfo updateInfo, boolean force) {
        AlertDialogFragment mAlertDialogFragment = new AlertDialogFragment();
        mAlertDialogFragment.setTexts(context.getResources().getString(R.string.lebo_settings_update), updateInfo.getNewFeature(),
                context.getResources().getString(R.string.update_settings_no),
                context.getResources().getString(R.string.update_settings_yes));
        mAlertDialogFragment.setListener(new UpdateDialogListener(this, updateInfo, mAlertDialogFragment, force));
        if (force) {
            // A forced dialog swallows the back key, while an optional one stays cancelable.
            mAlertDialogFragment.setKeyListener(new BackKeyListener(this));
            mAlertDialogFragment.setButtonOptions(false, false);
        } else {
            mAlertDialogFragment.setCancelable(true);
        }
        mAlertDialogFragment.showDialog((FragmentActivity) context);
    }

    private void requestUpdateInfo(UpdateListener listener) {
        ApiClient.checkSuggestVersion(LeboApplication.getAppContext(), LeboApplication.getVersionName(),
                new UpdateInfoCallback(this, listener));
    }

    /**
     * The guard is cleared before the null check, so a missing answer still allows the next check.
     */
    void handleUpdateType(boolean manual) {
        checking = false;
        if (updateInfo == null) {
            return;
        }
        Log.d("UpdateHelper", "updateType:" + updateInfo.updateType);
        // 0 shows a toast only when manual is false. 1 and 3 show the forced dialog, and 2 shows
        // the optional one. Any other value does nothing.
        if (updateInfo.updateType == 0) {
            if (!manual) {
                Toast.makeText(LeboApplication.getAppContext(), "已经是最新版本", Toast.LENGTH_SHORT).show();
            }
        } else if (updateInfo.updateType == 3 || updateInfo.updateType == 1) {
            showUpdateDialog(updateInfo, true);
        } else if (updateInfo.updateType == 2) {
            showUpdateDialog(updateInfo, false);
        }
    }

    public static String getValidApkPath(UpdateInfo updateInfo) {
        String version = updateInfo != null ? updateInfo.getVersion() : null;
        // Only optional or forced updates that carry a version look for a cached archive.
        if (updateInfo != null && !StringUtils.isEmpty(version) && (updateInfo.isOptionalUpdate() || updateInfo.isForcedUpdate())) {
            String apkPath = getApkPath(updateInfo.version);
            File apkFile = new File(apkPath);
            // The file named after the version must exist, and its package versionName must equal
            // the offered version. E.g. offered "2.0" with baidu_lebo_2.0.apk reporting "1.9"
            // deletes that file and returns null.
            if (!StringUtils.isEmpty(version) && apkFile.exists()) {
                if (version.equals(getApkVersionName(apkPath))) {
                    return apkPath;
                } else {
                    try {
                        apkFile.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        return null;
    }

    public static String getApkVersionName(String path) {
        // getPackageArchiveInfo returns null for a file it cannot parse. The name then stays null,
        // which never equals a non-empty version, so such a file is deleted.
        PackageInfo info = LeboApplication.getAppContext().getPackageManager().getPackageArchiveInfo(path,
                PackageManager.GET_ACTIVITIES);
        String versionName = null;
        if (info != null) {
            versionName = info.versionName;
        }
        return versionName;
    }

    public static String getApkPath(String version) {
        String apkName = ApkDownloadTask.getApkFileName(version);
        // Gives the same file name as ApkDownloadTask, so the downloaded file and this lookup
        // point at one path.
        String path = ApkDownloadTask.getDownloadDir() + File.separator + apkName;
        return path;
    }
}
