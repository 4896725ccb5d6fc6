/*
 * Posts a notification about new content whenever it receives a non-null broadcast; tapping it
 * opens LeboMain and dismisses it.
 */
package com.baidu.music.lebo.ui.alarm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.ui.LeboMain;

public class NotifyReceiver extends BroadcastReceiver {
	Context context;
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent!=null){
			// Stored for showNotification, which reads this field and so can run only after
			// onReceive has set it.
			this.context=context;
			showNotification();
		}
	}
	public void showNotification(){
		NotificationManager notificationManager =
				(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		long when = System.currentTimeMillis();
		String tickerText = "乐播内容更新啦~";
		Notification notification = new Notification(R.drawable.icon, tickerText,when);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND;
		Intent notificationIntent = new Intent(context, LeboMain.class);
		// With flags 0, a matching PendingIntent already created under this request code is reused
		// rather than replaced.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 198697, notificationIntent, 0);
		String title = "乐播";
		String text = "亲，几天不见，又有好多新鲜内容更新啦，快来听吧";
		notification.setLatestEventInfo(context, title, text, contentIntent);
		// The id comes from the current time, so successive broadcasts normally post separate
		// notifications instead of replacing one.
		notificationManager.notify((int)System.currentTimeMillis(),notification);
	}
	
}
