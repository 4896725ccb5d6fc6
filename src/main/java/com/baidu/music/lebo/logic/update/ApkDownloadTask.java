/*
 * Downloads an upgrade APK into the APK cache directory and mirrors its progress in one status-bar
 * notification. The DownloadTask base class calls the onStart, onProgress, onComplete and onFailed
 * hooks. Each hook first sets downloadState, and updateNotification reads that field to choose the
 * message and tap action. Every update posts under the same notification id. When the download
 * completes, the installer is launched on the saved file.
 */
package com.baidu.music.lebo.logic.update;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat.Builder;
import android.widget.RemoteViews;

import com.baidu.music.common.download.DownloadTask;
import com.baidu.music.common.utils.StorageUtils;
import com.baidu.music.lebo.LeboApplication;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.config.StoragePaths;

import java.io.File;

public class ApkDownloadTask extends DownloadTask {

    private Context context;
    private Builder notificationBuilder = null;
    private int initialProgress = 0, lastProgress = 0;
    private RemoteViews notificationView = null;
    /**
     * Holds one of the STATE_ constants. It must be set before updateNotification runs, because
     * that method branches on it.
     */
    private int downloadState = 0;
    private final int STATE_START = 0;
    private final int STATE_PROGRESS = 1;
    private final int STATE_COMPLETE = 2;
    private final int STATE_FAILED = 3;

    Builder builder = null;

    public ApkDownloadTask(Context context, String url, String fileName) {
        // downloadDir, url and fileName are inherited fields, assigned here after the superclass
        // constructor returns.
        super(null, null, null);
        this.context = context;
        downloadDir = getDownloadDir();
        this.url = url;
        this.fileName = getApkFileName(fileName);
    }

    public static String getDownloadDir() {
        return StoragePaths.apkCacheDir;
    }

    /**
     * Uses only the last path segment of the argument, e.g. "2.1.0" → "baidu_lebo_2.1.0.apk" and
     * "a/1.2" → "baidu_lebo_1.2.apk". Null or empty input gives "baidu_lebo.apk".
     * UpdateHelper.getApkPath builds its path with this method too, so a downloaded file and the
     * cached-file check resolve to the same name.
     */
    public static String getApkFileName(String version) {
        String name = version != null ? new File(version).getName() : null;
        if (name != null && !name.equals("")) {
            return "baidu_lebo_" + name + ".apk";
        } else {
            return "baidu_lebo.apk";
        }

    }

    @Override
    protected void onStart() {
        downloadState = STATE_START;
    }

    @Override
    protected void onFailed(final int code) {
        downloadState = STATE_FAILED;
        // A failed download keeps showing the last whole percent that was reached.
        updateNotification(fileName, lastProgress);
    }

    @Override
    protected void onComplete() {
        downloadState = STATE_COMPLETE;
        updateNotification(fileName, 100);
        // The install path is built the same way as the notification's tap intent, so both point
        // at the saved file.
        installApk(downloadDir + File.separator + fileName);
    }

    @Override
    protected void onProgress(final long downloaded, final long total) {
        downloadState = STATE_PROGRESS;
        // Float division avoids integer truncation, e.g. 512 of 2048 → 25. If total is 0, the
        // result is Infinity or NaN, which casts to Integer.MAX_VALUE or 0; buildNotification then
        // clamps it to the 0–100 range.
        int progress = (int) ((float) downloaded / total * 100f);
        // The notification is redrawn only when the whole-percent value changes, so there are at
        // most about 101 redraws however many chunks arrive.
        if (progress != lastProgress) {
            lastProgress = progress;
            updateNotification(fileName, progress);
        }
    }

    private void updateNotification(String title, int progress) {
        NotificationManager mNotificationManager = (NotificationManager) LeboApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (downloadState == STATE_COMPLETE) {
            LeboLogger.debug("dev", "download completed.");
            Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
            notificationIntent.setDataAndType(Uri.fromFile(new File(downloadDir + File.separator + fileName)),
                    "application/vnd.android.package-archive");
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Tapping the completed notification opens the package installer on the downloaded
            // file.
            PendingIntent pendingIntent = PendingIntent.getActivity(LeboApplication.getAppContext(), 0, notificationIntent, 0);
            notificationBuilder = buildNotification(title, "乐播升级包下载成功", String.valueOf(progress) + "%", progress, pendingIntent);
        } else if (downloadState == STATE_FAILED) {
            Intent notificationIntent = new Intent();
            PendingIntent pendingIntent = PendingIntent.getActivity(LeboApplication.getAppContext(), 0, notificationIntent, 0);
            if (StorageUtils.hasEnoughSpace(10 * 1024 * 1024)) {
                notificationBuilder = buildNotification(title, "SD卡已满,下载失败", String.valueOf(progress) + "%", progress, pendingIntent);
            } else {
                notificationBuilder = buildNotification(title, "乐播升级包下载失败", String.valueOf(progress) + "%", progress, pendingIntent);
            }
        } else {
            Intent notificationIntent = new Intent();
            PendingIntent pendingIntent = PendingIntent.getActivity(LeboApplication.getAppContext(), 0, notificationIntent, 0);
            notificationBuilder = buildNotification(title, title, String.valueOf(progress) + "%", progress, pendingIntent);
        }
        // A fixed id makes each notify call replace the previous download notification instead of
        // adding a new one.
        int id = 0x186A1; // 100001
        mNotificationManager.notify(id, notificationBuilder.build());
    }

    public static void installApk(String filePath) {
        File file = new File(filePath);
        // A missing file is silently ignored, so nothing opens.
        if (file.exists()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
            // Starting an activity from the application context, which is not an Activity,
            // requires FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            LeboApplication.getAppContext().startActivity(intent);
        }
    }

    @SuppressWarnings("deprecation")
    private Builder buildNotification(String title, String second_title, String second_content, int progress, PendingIntent pendingIntent) {
        // Out-of-range values, such as a clamped cast from a zero total, are shown as 0%.
        if (progress < 0 || progress > 100) {
            progress = 0;
        }
        // The builder is created once and reused, so settings from earlier calls carry over. The
        // RemoteViews, by contrast, is rebuilt on every call.
        if (builder == null) {
            builder = new Builder(LeboApplication.getAppContext());
        }
        // 更新通知栏
        notificationView = new RemoteViews(LeboApplication.getAppContext().getPackageName(), R.layout.layout_notification_download);
        notificationView.setTextViewText(R.id.title, second_title);
        notificationView.setTextViewText(R.id.second_title, "");
        notificationView.setTextViewText(R.id.progress_value, progress + "%");
        notificationView.setProgressBar(R.id.download_progress, 100, progress, false);
        // The colours are resolved through the context passed to the constructor, while the other
        // calls here use the application context.
        notificationView.setTextColor(R.id.title, context.getResources().getColor(R.color.color_white));
        notificationView.setTextColor(R.id.second_title, context.getResources().getColor(R.color.color_white_trans));
        notificationView.setTextColor(R.id.progress_value, context.getResources().getColor(R.color.color_white));
        builder.setSmallIcon(R.drawable.ic_notificationbar_logo).setContentTitle(title).setContentIntent(pendingIntent)
                .setContent(notificationView)
                .setContentText(second_content).setOngoing(true).setAutoCancel(true);
        return builder;
    }
}
