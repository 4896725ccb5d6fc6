/*
 * Posts a custom-layout notification for each kind of push message, and a tap opens LeboMain with
 * the message details. All three methods follow one path. Each builds a notification with a small
 * icon and a title, then swaps in a RemoteViews layout. It makes the notification cancel on tap
 * with the default sound, then attaches a PendingIntent to LeboMain. That intent carries the push
 * id and a type code: 1 for a program, 2 for a subscription, 3 for a web page. The methods share
 * no state.
 */
package com.baidu.music.lebo.logic.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.ui.LeboMain;

public class PushNotifier {

	public static void showProgramNotification(Context ctx,
			String programId, String dailyTitle, String songId, String songTitle, String pushId) {
		// Casting the millisecond clock to int keeps its low 32 bits. The value is both the
		// notification id and the request code, so pushes in different milliseconds show
		// separately and each gets its own PendingIntent.
		int notifyId = (int) System.currentTimeMillis();
		NotificationManager nm = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder rawBuilder = new NotificationCompat.Builder(ctx);

		// The builder's icon and content title are kept, but the contentView assigned below
		// replaces the layout the builder produced.
		RemoteViews rv = new RemoteViews(ctx.getPackageName(),
				R.layout.layout_notification_push_program);
		// 数据填充
		rv.setTextViewText(R.id.title, dailyTitle);
		rv.setTextViewText(R.id.second_title, songTitle);

		rv.setTextColor(R.id.title, ctx.getResources().getColor(R.color.color_white));
		rv.setTextColor(R.id.second_title,
				ctx.getResources().getColor(R.color.color_white_trans));
		rawBuilder.setSmallIcon(R.drawable.ic_notificationbar_logo).setContentTitle(dailyTitle);
		Notification notification = rawBuilder.build();
		notification.contentView = rv;
		// Auto-cancel removes the notification once it is tapped.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.sound = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Intent intent = new Intent(ctx, LeboMain.class);
		intent.setAction("com.baidu.music.lebo.push");
		Bundle b = new Bundle();
		b.putString("push_message_push_id", pushId);
		b.putInt("type", 1);
		b.putString("program_id", programId);
		// song_id is added only when non-empty, so the receiving side finds it absent rather than
		// empty.
		if(songId != null && songId.length() !=0)
			b.putString("song_id", songId);
		intent.putExtras(b);
		// CLEAR_TOP removes any activities above an existing LeboMain in its task, so that
		// instance is reused.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK 
				| Intent.FLAG_ACTIVITY_CLEAR_TOP );
		// FLAG_CANCEL_CURRENT drops any pending intent with the same request code, so the new
		// extras are used.
		PendingIntent pendingIntent = PendingIntent.getActivity(ctx,
				notifyId, intent, PendingIntent.FLAG_CANCEL_CURRENT);

		notification.contentIntent = pendingIntent;

		nm.notify(notifyId, notification);

		nm.notify(notifyId, notification);		
	}
	/**
	 * Follows the same path as showProgramNotification, with type 2 and only a text, which serves
	 * as both the layout title and the content title.
	 */
	public static void showSubscriptionNotification(Context ctx, String text, String pushId) {
		int notifyId = (int) System.currentTimeMillis();
		NotificationManager nm = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);

		NotificationCompat.Builder rawBuilder = new NotificationCompat.Builder(ctx);

		RemoteViews rv = new RemoteViews(ctx.getPackageName(),
				R.layout.layout_notification_push_subscription_new);
		rv.setTextViewText(R.id.title, text);

		rv.setTextColor(R.id.title, ctx.getResources().getColor(R.color.color_white));
		rawBuilder.setSmallIcon(R.drawable.ic_notificationbar_logo).setContentTitle(text);
		Notification notification = rawBuilder.build();
		notification.contentView = rv;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.sound = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Intent intent = new Intent(ctx, LeboMain.class);
		intent.setAction("com.baidu.music.lebo.push");
		Bundle b = new Bundle();
		b.putString("push_message_push_id", pushId);
		b.putInt("type", 2);
		intent.putExtras(b);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(ctx,
				notifyId, intent, PendingIntent.FLAG_CANCEL_CURRENT);

		notification.contentIntent = pendingIntent;

		nm.notify(notifyId, notification);

		nm.notify(notifyId, notification);		
	}	
	/**
	 * Also uses the subscription layout. title is not displayed; it travels only in the extras as
	 * web_title next to the url, with type 3.
	 */
	public static void showWebNotification(Context ctx, String title, String text, String url, String pushId) {
		int notifyId = (int) System.currentTimeMillis();
		NotificationManager nm = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);

		NotificationCompat.Builder rawBuilder = new NotificationCompat.Builder(ctx);

		RemoteViews rv = new RemoteViews(ctx.getPackageName(),
				R.layout.layout_notification_push_subscription_new);
		rv.setTextViewText(R.id.title, text);

		rv.setTextColor(R.id.title, ctx.getResources().getColor(R.color.color_white));
		rawBuilder.setSmallIcon(R.drawable.ic_notificationbar_logo).setContentTitle(text);
		Notification notification = rawBuilder.build();
		notification.contentView = rv;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.sound = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Intent intent = new Intent(ctx, LeboMain.class);
		intent.setAction("com.baidu.music.lebo.push");
		Bundle b = new Bundle();
		b.putString("push_message_push_id", pushId);
		b.putInt("type", 3);
		b.putString("weburl", url);
		b.putString("web_title", title);
		intent.putExtras(b);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(ctx,
				notifyId, intent, PendingIntent.FLAG_CANCEL_CURRENT);

		notification.contentIntent = pendingIntent;

		nm.notify(notifyId, notification);

		nm.notify(notifyId, notification);		
	}	
}
