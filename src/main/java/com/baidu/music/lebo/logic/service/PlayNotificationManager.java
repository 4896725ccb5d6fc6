/*
 * Builds and posts the ongoing playback notification for PlayService. showNotification makes a
 * PendingIntent that opens LeboMain, and generateNotification2 picks the play-button icon from
 * service state and fills a custom RemoteViews layout. postNotification then puts the service in
 * the foreground with that notification. One Builder is reused, so each build overwrites the
 * previous content, and cancelNotification undoes postNotification using the same id 1002.
 */
package com.baidu.music.lebo.logic.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.baidu.music.lebo.LogUtil;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.ui.LeboMain;

/**
 * Manage the small notification 
 *
 *
 */
public class PlayNotificationManager {
    private static final String TAG = PlayNotificationManager.class.getSimpleName();

    private PlayService playService;
    private Context context;
    /**
     * Created once in the constructor and reused by every generateNotification2 call; settings
     * from earlier builds persist unless overwritten.
     */
    private NotificationCompat.Builder notificationBuilder = null;
    
    public PlayNotificationManager(PlayService service) {
        playService = service;
        context = playService.getApplicationContext();
        notificationBuilder = new NotificationCompat.Builder(context);
    }
    
    public void showNotification(String title, String songName, String singer) {
        /* create new intent to launch Lebo UI */
        Intent intent = new Intent(context, LeboMain.class);
        // 用动作名做相应点击事件的记录
        intent.setAction("com.baidu.music.lebo.SHOW_PLAYER");
        // NEW_TASK is needed to start an activity from a service context; CLEAR_TOP reuses an
        // existing LeboMain instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls update one shared
        // PendingIntent rather than create new ones.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        
        LogUtil.logDebug(TAG, "sdk int: " + Build.VERSION.SDK_INT);
        Notification notification = generateNotification2(title, songName, singer, pIntent);
        postNotification(notification);
        LogUtil.logDebug(TAG, "showNotification");
    }

    private Notification generateNotification2(String title, String songName, String singer, PendingIntent pIntent) {
        LogUtil.logDebug(TAG, "generateNotification(), isPlaying: " + playService.isPlayerActive());

        // Chooses among four icons. isPlaying2 selects the unavailable pair, and within each pair
        // isLoadingState selects pause over play. For example, isPlaying2 false and isLoadingState
        // true gives bt_notificationbar_pause_nor.
        int defaultPlay = playService.isPlaying2() ? (
            playService.isLoadingState() ? R.drawable.bt_notificationbar_pause_unavailable_nor
                    : R.drawable.bt_notificationbar_play_unavailable_nor)
            : (playService.isLoadingState() ? R.drawable.bt_notificationbar_pause_nor : R.drawable.bt_notificationbar_play_nor) ;
        
        RemoteViews rv = buildRemoteViews(songName, singer, defaultPlay);
        /* default small icon */
        notificationBuilder.setSmallIcon(R.drawable.ic_notificationbar_logo)
                // set give title
                .setContentTitle(title)
                // set custom content view
                .setContent(rv)
                // set pending intent
                .setContentIntent(pIntent)
                // unable to be cleared, must call stopForeground()
                .setOngoing(true);

        return notificationBuilder.build();
    }

    private RemoteViews buildRemoteViews(String songName, String singer, int resId) {
        RemoteViews simpleContentView = new RemoteViews(context.getPackageName(), R.layout.layout_small_notification);

        simpleContentView.setTextViewText(R.id.title, songName);
        simpleContentView.setTextViewText(R.id.second_title, singer);
        simpleContentView.setImageViewResource(R.id.play, resId);

        simpleContentView.setTextColor(R.id.title, context.getResources().getColor(R.color.color_white));
        simpleContentView.setTextColor(R.id.second_title, context.getResources().getColor(R.color.color_white_trans));
        bindControlIntents(simpleContentView);
        
        return simpleContentView;
    }
    private void bindControlIntents(RemoteViews views) {
        // The togglepause, next and exit actions are the same action strings PlayerActionReceiver
        // matches. The differing actions keep the three broadcast PendingIntents distinct even
        // though all use request code 0.
        Intent play = new Intent("com.baidu.music.lebo.service.action.togglepause");
        PendingIntent playIntent = PendingIntent.getBroadcast(context, 0, play,
                PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.play, playIntent);     
        
        Intent next = new Intent("com.baidu.music.lebo.service.action.next");
        PendingIntent nextIntent = PendingIntent.getBroadcast(context, 0, next,
                PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.next, nextIntent);  
        
        Intent close = new Intent("com.baidu.music.lebo.service.action.exit");
        PendingIntent closeIntent = PendingIntent.getBroadcast(context, 0, close,
                PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.close, closeIntent);
    }

    public void postNotification(Notification noti) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // startForeground and notify both use id 1002, so one notification entry is shown and
        // later posts replace it.
        playService.startForeground(1002, noti);
        nm.notify(1002, noti);
    }
    
    public void cancelNotification() {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(1002);
        // The true argument also removes the foreground notification along with leaving the
        // foreground state.
        playService.stopForeground(true);
    }
}
