/*
 * Builds and posts the download-progress and download-finished notifications, each with a custom
 * RemoteViews layout showing a title, a status line, a percent figure and a progress bar. The
 * status line is assembled from resource strings loaded once in the constructor. Both
 * notifications use id 1001, so posting one replaces the other, and cancelNotification removes
 * whichever is shown. A single NotificationCompat.Builder is reused for every post, and each show
 * method sets every field it relies on, so nothing from the previous post needs clearing.
 */
package com.baidu.music.lebo.logic.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.ui.LeboMain;

public class DownloadNotification {

    private static final String TAG = DownloadNotification.class
            .getSimpleName();

    private NotificationCompat.Builder builder = null;
    private String errorText;
    private String finishText;
    private String waitingText;
    private String clickText;
    private String downloadingText;
    private String pauseText;

    /**
     * The six status strings are read once here, so a later locale change is not picked up by this
     * instance.
     */
    public DownloadNotification(Context context) {
        builder = new NotificationCompat.Builder(context);
        errorText = context.getString(R.string.download_notify_error);
        finishText = context.getString(R.string.download_notify_finish);
        waitingText = context.getString(R.string.download_notify_waiting);
        clickText = context.getString(R.string.download_notify_click);
        downloadingText = context.getString(R.string.download_notify_downloading);
        pauseText = context.getString(R.string.download_notify_pause);
    }

    /**
     * progress is a percentage expected in 0..100, since the bar's maximum is 100 and the value is
     * printed with a % sign; waiting, pause and error are task counts.
     */
    public void showDownloadingNotification(Context context, String progName,
            int waiting, int pause, int error, int progress) {
        Intent intent = new Intent(context, LeboMain.class);
        intent.setAction("com.baidu.music.lebo.SHOW_DOWNLOAD_VIEW");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("default_tab", 2);
        // Both show methods use request code 0 with the same activity and action, so they share
        // one PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras, here with default_tab 2.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        LeboLogger.debug(TAG, "wait = " + waiting + " - pause = " + pause
                + " - err = " + error);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.layout_notification_download);
        // The status line is the waiting count or the downloading text, then the pause and error
        // counts only when above 0, then the click hint, joined by full-width commas. For waiting
        // 2, pause 1 and error 0 it reads 2 + waitingText, 1 + pauseText, then clickText.
        StringBuilder descText = new StringBuilder();
        if (waiting > 0) {
            descText.append(waiting + waitingText);
        } else {
            descText.append(downloadingText);
        }
        if (pause > 0) {
            descText.append("，").append(pause + pauseText);
        }
        if (error > 0) {
            descText.append("，").append(error + errorText);
        }
        descText.append("，").append(clickText);

        remoteViews.setTextViewText(R.id.title, progName);
        remoteViews.setTextViewText(R.id.second_title, descText.toString());
        remoteViews.setTextViewText(R.id.progress_value, progress + "%");
        remoteViews.setProgressBar(R.id.download_progress, 100, progress,
                false);
        remoteViews.setTextColor(R.id.title, context.getResources()
                .getColor(R.color.color_white));
        remoteViews.setTextColor(R.id.second_title, context.getResources()
                .getColor(R.color.color_white_trans));
        remoteViews.setTextColor(R.id.progress_value, context.getResources()
                .getColor(R.color.color_white));

        // Ongoing with no auto-cancel keeps the notification from being swiped away while
        // downloads run.
        Notification notification = builder
                .setSmallIcon(R.drawable.ic_notificationbar_logo)
                .setContentTitle(progName)
                .setContentIntent(pendingIntent)
                .setContent(remoteViews)
                .setContentText(descText.toString()).setOngoing(true)
                .setAutoCancel(false).build();

        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(1001, notification);

        manager.notify(1001, notification);
    }

    public void showFinishedNotification(Context context, String progName,
            int pause, int error) {
        Intent intent = new Intent(context, LeboMain.class);
        intent.setAction("com.baidu.music.lebo.SHOW_DOWNLOAD_VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The activity receives default_tab 1 here, rather than the 2 the progress notification
        // sends.
        intent.putExtra("default_tab", 1);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Starts with the finish text; unlike the progress line, it has no waiting count.
        StringBuilder descText = new StringBuilder();
        descText.append(finishText);

        if (pause > 0) {
            descText.append("，").append(pause + pauseText);
        }
        if (error > 0) {
            descText.append("，").append(error + errorText);
        }
        descText.append("，").append(clickText);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.layout_notification_download);

        remoteViews.setTextViewText(R.id.title, progName);
        // Always drawn full: 100% and a full bar.
        remoteViews.setTextViewText(R.id.progress_value, 100 + "%");
        remoteViews.setProgressBar(R.id.download_progress, 100, 100,
                false);
        remoteViews.setTextViewText(R.id.second_title, descText.toString());
        remoteViews.setTextColor(R.id.title, context.getResources()
                .getColor(R.color.color_white));
        remoteViews.setTextColor(R.id.second_title, context.getResources()
                .getColor(R.color.color_white_trans));
        remoteViews.setTextColor(R.id.progress_value, context.getResources()
                .getColor(R.color.color_white));

        // Not ongoing and auto-cancel, so the user can dismiss it and it disappears once tapped.
        Notification notification = builder
                .setSmallIcon(R.drawable.ic_notificationbar_logo)
                .setContentTitle(progName)
                .setContentIntent(pendingIntent)
                .setContent(remoteViews)
                .setContentText(descText.toString()).setOngoing(false)
                .setAutoCancel(true).build();

        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(1001, notification);

        manager.notify(1001, notification);
    }

    /**
     * Static, so callers can clear notification 1001 without an instance.
     */
    public static void cancelNotification(Context context) {
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(1001);
        LeboLogger.debug(TAG, "clearNotification ...");
    }

}
