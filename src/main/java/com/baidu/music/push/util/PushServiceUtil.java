/*
 * Coordinates the push service among apps that bundle it, and keeps it alive. shouldYield compares
 * this app's stored version key and priority with those of other packages that receive the command
 * broadcast. getServiceState and isOtherPushServiceRunning scan at most 50 running services for
 * the service class, and startPushService starts it. scheduleRestart and cancelRestart manage one
 * repeating wake-up alarm whose PendingIntent is kept in a static field shared by both.
 */
package com.baidu.music.push.util;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;

import com.baidu.music.push.service.PushService;

import java.util.List;

public class PushServiceUtil {
	private static Logger logger = new Logger("PushServiceSingleService");
	/**
	 * Upper bound passed to getRunningServices, so a matching service beyond the first 50 entries
	 * is not seen.
	 */
	private static int maxServices = 50;

	//判断sdk服务是否需要让路，根据配置和优先级，只允许优先级高者保留（返回false时让路）
	public static boolean shouldYield(Context context){

		PackageManager pm = context.getPackageManager();
		Intent intent = new Intent("com.baidu.music.push.cmd");
		List<ResolveInfo> receivers = pm.queryBroadcastReceivers(intent, 0);
		// With no receivers for the command action, the method returns false at once.
		if (receivers.size() == 0){
			return false;
		}
		SharedPreferences sp = context.getSharedPreferences("PushSDKVersion", Context.MODE_WORLD_READABLE);
		String selfPushSdkKey = sp.getString("push sdk version", null);
		int selfPriority = sp.getInt("priority", 0);
		// A missing or empty version key also returns false, before any other package is read.
		if (selfPushSdkKey == null || "".equals(selfPushSdkKey)){
			return false;
		}
		for(ResolveInfo info : receivers) {
			String pkgName = info.activityInfo.packageName;
			// This app's own receiver is skipped so it is not compared with itself.
			if (context.getPackageName().equals(pkgName)){
				continue;
			}
			try {
				// Opens the other package's context to read its PushSDKVersion preferences.
				Context extCtx = context.createPackageContext(pkgName , Context.CONTEXT_IGNORE_SECURITY);
				SharedPreferences extensionSp = extCtx.getSharedPreferences("PushSDKVersion", Context.MODE_WORLD_READABLE);
				String keyPushSdkKey = extensionSp.getString("push sdk version", null);
				int keyPriority = extensionSp.getInt("priority", 0);

				//只要配置相同，并且优先级低于被检查者，就yielding
				if (selfPushSdkKey.equals(keyPushSdkKey) && selfPriority < keyPriority){
					String uuid = extensionSp.getString("uuid", null);
					// Before returning, a non-empty uuid from that package is copied into this
					// app's preferences.
					if (uuid != null && !"".equals(uuid)){
						SharedPreferences.Editor editor = sp.edit();
						editor.putString("uuid", uuid);
						editor.commit();
					}
					return false;
				}
			} catch (PackageManager.NameNotFoundException e) {
				Logger.printStackTrace(e);
			}
		}
		// Reached only when no other package has the same key with a higher priority.
		return true;
	}

    /**
     * Broadcast the stop command to the push services.
     *
     * @param ctx Current context.
     */
    public static final void sendStopBroadcast(Context ctx) {
        Intent intent = new Intent("com.baidu.music.push.serv.start");
        intent.putExtra("CMD", "stop service");
        ctx.sendBroadcast(intent);
    }

	public static ServiceState getServiceState(Context context, String serviceClass) {
		// The stop broadcast is sent first, and the running services are read right after without
		// waiting for receivers.
		sendStopBroadcast(context);
		List<ActivityManager.RunningServiceInfo> running = null;
		ServiceState currentState = ServiceState.NO_INSTANCE_RUNNING;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //Get running more services
        running = am.getRunningServices(maxServices);
        //if no service running
        if(running.size() == 0){
            logger.info("Current Service State: " + currentState);
            return ServiceState.NO_INSTANCE_RUNNING;
        }
        for(int i=0; i<running.size(); i++){
            ActivityManager.RunningServiceInfo rs = running.get(i);
            // active and matches with the given service class
            if(rs.service.getClassName().equals(serviceClass)){
                // if the instance not belong to this app
                if(!rs.service.getPackageName().equals(context.getPackageName())){
                    currentState = ServiceState.OTHER_PACKAGE_RUNNING;
                    break;
                }
                currentState = ServiceState.THIS_PACKAGE_RUNNING;
            }
        }
        logger.info("Current Service State: " + currentState);
        return currentState;
	}

    /**
     * Judge is there other service is running.
     *
     * @param context Current context.
     */
    public static boolean isOtherPushServiceRunning(Context context) {
        List<ActivityManager.RunningServiceInfo> running = null;

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //Get running more services
        running = am.getRunningServices(maxServices);
        //if no service running
        if(running.size() == 0){
            logger.info("Current Service State: " + ServiceState.NO_INSTANCE_RUNNING);
            return false;
        }
        for(int i=0; i<running.size(); i++){
            ActivityManager.RunningServiceInfo rs = running.get(i);
            // active and matches with the PushService class
            if(rs.service.getClassName().equals(PushService.class.getName())){
                // if the instance not belong to this app
                if(!rs.service.getPackageName().equals(context.getPackageName())){
                    return true;
                }
            }
        }
        logger.info("No other push service running!");
        return false;
    }

    /**
     * Start the push service.
     *
     * @param ctx Current context.
     */
    public static void startPushService(Context ctx) {
        Intent it = new Intent(ctx, PushService.class);
        ctx.startService(it);
    }

    private static PendingIntent restartIntent;

    /**
     * Using alarm service to schedule a repeating alarm to restart the push service.
     *
     * @param minutes The restart interval in seconds.
     * @param ctx    Current context.
     */
    public static void scheduleRestart(int minutes, int requestCode, Context ctx) {
        // A non-positive interval or a null context schedules nothing and leaves restartIntent as
        // it was.
        if (minutes <= 0 || ctx == null) {
            return;
        }
        Intent intentForRestart = new Intent("com.baidu.music.push.serv.start.1.3");
        intentForRestart.putExtra("CMD", "service need to restart ver1.3");
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same request code. The
        // new one is kept so cancelRestart can cancel it.
        restartIntent = PendingIntent.getBroadcast(ctx, requestCode, intentForRestart, PendingIntent.FLAG_CANCEL_CURRENT);
        // The value is taken as seconds: 60 gives a first trigger 60000 ms from now and a 60000 ms
        // repeat. ELAPSED_REALTIME_WAKEUP keeps counting during sleep and wakes the device.
        long triggerTime = SystemClock.elapsedRealtime() + 1000 * minutes;

        logger.debug("setAlarmToRestart: " + minutes * 1000);
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);

        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                triggerTime, minutes * 1000, restartIntent);
    }

    /**
     * Cancel the scheduled restart alarm.
     *
     * @param ctx Current context
     */
    public static void cancelRestart(Context ctx) {
        // Only the last PendingIntent that scheduleRestart stored in this process can be
        // cancelled; without one, nothing happens.
        if (restartIntent == null || ctx == null) {
            return;
        }
        logger.debug("cancelCurrentAlarm");

        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        am.cancel(restartIntent);
    }

}
