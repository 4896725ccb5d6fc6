/*
 * Posts and removes the alarm's ongoing status-bar notification. showAlarmNotification builds a
 * custom-layout notification whose tap sends the ALARM_SHUT_ALERT broadcast to AlarmReceiver,
 * which opens the alert screen. cancelAlarmNotification removes it by the same id, so both methods
 * must keep using the same number.
 */
package com.baidu.music.lebo.logic.alarm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.alarm.receiver.AlarmReceiver;

public class AlarmNotifier {

	public static void showAlarmNotification(Context context, String name) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context);

		// A tap broadcasts this action back to AlarmReceiver instead of opening an activity
		// directly. FLAG_UPDATE_CURRENT keeps one pending intent for request code 0 and updates
		// its contents.
		Intent shutupIntent = new Intent(context, AlarmReceiver.class);
		shutupIntent.setAction("com.baidu.music.lebo.ALARM_SHUT_ALERT");
		PendingIntent shutupPendingIntent = PendingIntent.getBroadcast(context,
				0, shutupIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.layout_notification_alarm_ring);
		remoteViews.setTextViewText(R.id.title, name);
		remoteViews.setTextColor(R.id.title, context.getResources().getColor(R.color.color_white));

		// Because it is ongoing and auto-cancel is off, the notification stays after a tap and is
		// removed only through cancelAlarmNotification.
		Notification build = builder
				.setSmallIcon(R.drawable.ic_notificationbar_logo)
				.setContentTitle(name)
				.setContentIntent(shutupPendingIntent)
				.setContent(remoteViews)
				.setOngoing(true)
				.setAutoCancel(false).build();

		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		manager.notify(101101, build);
		manager.notify(101101, build);
	}

	public static void cancelAlarmNotification(Context context) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Uses the same id as showAlarmNotification. Cancelling when nothing is shown has no
		// effect.
		manager.cancel(101101);
	}

}
