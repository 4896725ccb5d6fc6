/*
 * Gives an app a static entry point for controlling a push service, mostly by sending broadcasts
 * whose "CMD" extra names the command. startService and every config setter end in
 * sendConfigBroadcast. That method saves the config and the SDK version, works out the last
 * message id and writes the app's database record, then broadcasts the config. Much of this shares
 * the "PushSDKVersion" preferences: saveSdkVersion, enableLog and the message-id lookup all use
 * them. The static logger is replaced with a context-aware one on each startService call and is
 * used by later calls. A test gateway file on external storage is written by setTestIp and removed
 * when logging is turned off.
 */
package com.baidu.music.push.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;

import com.baidu.music.push.task.NotificationClickReportTask;
import com.baidu.music.push.util.Logger;
import com.baidu.music.push.util.PushServiceUtil;
import com.baidu.music.push.util.ServiceState;
import com.baidu.music.push.datamodel.ConfigurationData;
import com.baidu.music.push.datamodel.AppConfigDb;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

public class PushServiceManager {
  private static final String logTag = PushServiceManager.class.getSimpleName();
  /**
   * Only this instance is built without a context; startService swaps in a context-aware logger,
   * which sendLiveMessage, sendConfigBroadcast and writeTestIpFile then use.
   */
  private static Logger logger = new Logger(logTag);

  public static final boolean startService(final Context context, final AppPushConfig pushConfig){
    logger = new Logger(context, logTag);
    final ServiceState pushServiceState = PushServiceUtil.getServiceState(context, PushService.class.getName());
    // An instance running in another package is asked to stop, and hasPushServiceRunning stays
    // false, so this package then starts its own service.
    if(pushServiceState == ServiceState.OTHER_PACKAGE_RUNNING){
      stopService(context);
    }
    boolean hasPushServiceRunning = false;
    if(pushServiceState == ServiceState.THIS_PACKAGE_RUNNING){
      hasPushServiceRunning = true;
    }
    // serviceRunning is false when no instance of this package runs, so sendConfigBroadcast also
    // updates or inserts the database record before the service is started.
    sendConfigBroadcast(context, true, pushConfig, hasPushServiceRunning);
    // The restart is scheduled with the application context rather than the caller's context.
    PushServiceUtil.scheduleRestart(300, 8765, context.getApplicationContext());

    // Returns true in every case, even when sendConfigBroadcast rejected the config for a
    // non-positive app id.
    if (!hasPushServiceRunning) {
      context.startService(new Intent(context, PushService.class));
    }
    return true;
  }

  /**
   * The string is used as the intent action for the query, not as a class name. Receivers of
   * system apps and of other packages are skipped, and the first receiver of this package is
   * enabled if it is disabled. When nothing matches, nothing changes.
   */
  public static void enableReceiverComponent(final Context context, final String cmdBroadcastReceiverClassName) {
    new Logger(logTag);

    final PackageManager pm = context.getPackageManager();
    List<ResolveInfo> receivers = pm.queryBroadcastReceivers(new Intent(cmdBroadcastReceiverClassName),
        PackageManager.GET_DISABLED_COMPONENTS);
    ComponentName componentName = null;
    for (ResolveInfo item : receivers) {
      ApplicationInfo ai = item.activityInfo.applicationInfo;
      // skip system applications
      if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
        continue;
      }
      String applicationName = (String) pm.getApplicationLabel(ai);
      String h3packagename = ai.packageName;

      // only the receiver of this package is enabled
      if (!context.getPackageName().equalsIgnoreCase(h3packagename)) {
        continue;
      }

      componentName = new ComponentName(ai.packageName, item.activityInfo.name);

      int currentStatus = pm.getComponentEnabledSetting(componentName);

      // Only the explicit DISABLED state is switched; a receiver in its default or enabled state
      // is left as it is.
      if (currentStatus == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
        pm.setComponentEnabledSetting(componentName,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP);
      }
      // The loop stops after the first receiver of this package, whether or not it needed
      // enabling.
      break;
    }
  }

  private static void saveSdkVersion(final Context context, final AppPushConfig pushConfig) {
    // Writes a fixed version string and priority 3 into the same preferences file that
    // sendConfigBroadcast reads the message id from.
    final SharedPreferences sdkVersionPreference = context.getSharedPreferences("PushSDKVersion", Context.MODE_WORLD_READABLE);

    SharedPreferences.Editor sdkVersionEditor = sdkVersionPreference.edit();
    sdkVersionEditor.putString("push sdk version", "1.3.0");
    sdkVersionEditor.putInt("priority", 3);
    sdkVersionEditor.commit();
  }

  public static final void stopService(Context context){
    // Stopping is requested by broadcast rather than Context.stopService, so an instance in
    // another package can receive it too.
    Intent intent = new Intent("com.baidu.music.push.serv.start");
    intent.putExtra("CMD", "stop service");
    context.sendBroadcast(intent);
  }

  public static boolean updatePushConfigInfo(Context context, AppPushConfig pushConfig){
    // serviceRunning is true here, so only the preferences and the broadcast are updated; the
    // database record is left as it is.
    return sendConfigBroadcast(context, false, pushConfig, true);
  }

  /**
   * Builds a config from the context, changes one setting and resends it as "Sync Config". The
   * result is false only when the config's app id is zero or negative.
   */
  public static boolean enablePush(Context context, boolean needPush){
    AppPushConfig config = new AppPushConfig(context);
    config.enablePush(needPush);
    return sendConfigBroadcast(context, false, config, true);
  }

  public static boolean setDisbaleTime(Context context, boolean disableTimeValid, long disableTimeStart, long disableTimeEnd){
    AppPushConfig config = new AppPushConfig(context);
    // The start and end times reach the broadcast only when disableTimeValid is true; otherwise
    // they are set on the config but left out of the ConfigurationData.
    config.setDisableTimeValid(disableTimeValid);
    config.setDisableTimeStart(disableTimeStart);
    config.setDisableTimeEnd(disableTimeEnd);

    return sendConfigBroadcast(context, false, config, true);
  }

  /**
   * Unlike the other setters, the service is stopped and started again through startService, so
   * the result is always true.
   */
  public static boolean setProxy(Context context, String proxyIp, int port) {
    AppPushConfig config = new AppPushConfig(context);
    config.setProxyIp(proxyIp);
    config.setProxyPort(port);
    PushServiceManager.saveSdkVersion(context, config);
    PushServiceManager.stopService(context);

    return startService(context, config);
  }

  public static boolean setBaiduUID(Context context, String uid){
    AppPushConfig config = new AppPushConfig(context);
    config.setBaiduUID(uid);

    return sendConfigBroadcast(context, false, config, true);
  }

  public static final boolean sendMessage(Context context, int appid,
      final String message) {
    // The result is false only when sendBroadcast throws; whether any receiver handled the message
    // is not known.
    boolean isSuccess = true;
    Intent intent = new Intent("com.baidu.music.push.cmd");
    intent.putExtra("CMD",
        "user custom message");
    intent.putExtra("AppId", appid);
    intent.putExtra("extra data for user custom message",
        message);

    try {
      context.sendBroadcast(intent);
    } catch (Exception e) {
      isSuccess = false;
      Logger.printStackTrace(e);
    }

    return isSuccess;
  }

  public static final boolean sendLiveMessage(Context context, int appid,
      final String message, final short type, long roomId, long userId) {
    logger.debug("sendLiveMessage:appId" + appid + "message:" + message + "roomId:" + roomId + "userId:" + userId);
    boolean isSuccess = true;
    Intent intent = new Intent("com.baidu.music.push.cmd");
    intent.putExtra("CMD", "live message");
    intent.putExtra("AppId", appid);
    intent.putExtra("extra data for live message", message);
    intent.putExtra("extra data for live type", type);
    intent.putExtra("live_room_id",roomId);
    intent.putExtra("live_user_id", userId);
    try {
      context.sendBroadcast(intent);
    } catch (Exception e) {
      isSuccess = false;
      Logger.printStackTrace(e);
    }

    return isSuccess;
  }

  private static final boolean sendConfigBroadcast(Context context, boolean appStart, AppPushConfig pushConfig, boolean serviceRunning){
    boolean isSuccess = true;
    // A zero or negative app id returns false before anything is saved or sent.
    if(pushConfig.getAppId() <=0){
      isSuccess = false;
    } else {
      saveSdkVersion(context, pushConfig);
      pushConfig.savePushConfig(context);

      Intent intent = new Intent("com.baidu.music.push.cmd");
      if (appStart) {
        intent.putExtra("CMD", "App Start");
      } else {
        intent.putExtra("CMD", "Sync Config");
      }

      intent.putExtra("AppId", pushConfig.getAppId());
      ConfigurationData configData = new ConfigurationData();
      configData.setAppId(pushConfig.getAppId());
      configData.setChannelId(pushConfig.getChannelId());
      configData.setBaiduUid(pushConfig.getBaiduUID());
      configData.setPackageName(context.getPackageName());
      configData.setAppVersion(pushConfig.getVersion());
      configData.setPushEnable(pushConfig.isPushEnable() ? 1 : 0);
      if(pushConfig.isDisableTimeValid()) {
        configData.setStartTime(pushConfig.getDisableTimeStart());
        configData.setEndTime(pushConfig.getDisableTimeEnd());
      }
      configData.setThirdPartySdkVersion(pushConfig.getThirdPartySdkVersion());
      configData.setDeviceToken(pushConfig.getDeviceToken());
      final AppConfigDb appReceivedMessageHist = new AppConfigDb(context);

      // The first row of the query is taken as the latest record, so its message id is the
      // starting point.
      final List<ConfigurationData> appReceivedMessageHistList = appReceivedMessageHist.queryByAppId(configData.getAppId());
      String lastPushMessageId = String.valueOf(0);
      if(!appReceivedMessageHistList.isEmpty()){
        final ConfigurationData lastReceivedMessage = appReceivedMessageHistList.get(0);
        lastPushMessageId = lastReceivedMessage.getMsgId();
        logger.debug("registerApp last message id in DB:" + lastPushMessageId);
      }

      // a message id kept in the preferences takes precedence over the database one
      final SharedPreferences sdkVersionPreference = context.getSharedPreferences("PushSDKVersion",
          Context.MODE_WORLD_READABLE);
      if (sdkVersionPreference != null) {
        final long lastReservedPushMessageId = sdkVersionPreference.getLong("push message id", 0);
        // Only a positive preference value overrides. Example: the database holds "120" and the
        // preference is 0, so "120" is kept; if the preference is 150, "150" is sent.
        if (lastReservedPushMessageId > 0) {
          lastPushMessageId = String.valueOf(lastReservedPushMessageId);
          logger.debug("registerApp sdkVersionPreference last message id:" + lastPushMessageId);
        }
      }
      configData.setMsgId(lastPushMessageId);

      // update the stored record, or insert it when there is none yet
      if(!serviceRunning){
        // Starting at -1 makes an empty history go straight to insert; an update that returns a
        // negative value falls back to insert as well.
        long ret = -1;
        if (!appReceivedMessageHistList.isEmpty()) {
          ret = appReceivedMessageHist.updateConfig(configData);
        }
        if (ret < 0) {
          appReceivedMessageHist.insertConfig(configData);
        }
      }

      logger.debug("registerApp App id: " + configData.getAppId());
      logger.debug("registerApp last message id:" + configData.getMsgId());
      intent.putExtra("CONFIG", configData);
      // Lets the receiving side unparcel the ConfigurationData extra with this class's loader.
      intent.setExtrasClassLoader(ConfigurationData.class.getClassLoader());
      try {
        // The config carries the user id and device token, so only apps that hold the
        // signature permission receive it.
        context.sendBroadcast(intent, "com.baidu.music.push.permission.RECEIVE_CONFIG");
      } catch (Exception e) {
        // A failed send is only logged; the method still returns true.
        Logger.printStackTrace(e);
      }
    }

    return isSuccess;
  }

  public static final void unregisterApp(Context context, int appid){
    Intent intent = new Intent("com.baidu.music.push.cmd");
    intent.putExtra("CMD", "App Uninstall");
    intent.putExtra("AppId", appid);
    context.sendBroadcast(intent);
  }

  public static final void pushMessageFeedback(Context context, int appid, long messageId, PushFeedbackType feedback){
    final ServiceState pushServiceState = PushServiceUtil.getServiceState(context, PushService.class.getName());
    // With no instance running, a broadcast would reach no service, so the feedback extras go in
    // the start intent itself. Otherwise the running service gets them as a broadcast.
    if(pushServiceState == ServiceState.NO_INSTANCE_RUNNING){
      final Intent intent = new Intent(context, PushService.class);
      putFeedbackExtras(appid, messageId, feedback, intent);
      context.startService(intent);
    } else {
      final Intent intent = new Intent("com.baidu.music.push.cmd");
      putFeedbackExtras(appid, messageId, feedback, intent);
      context.sendBroadcast(intent);
    }
  }

  private static void putFeedbackExtras(int appid, long messageId, PushFeedbackType feedback, Intent intent) {
    intent.putExtra("CMD",
        "push message feedback");
    intent.putExtra("AppId", appid);
    intent.putExtra("message id", messageId);
    // Only the ordinal is sent, so reordering the PushFeedbackType constants changes what the
    // receiver reads.
    intent.putExtra("push message feedback status", feedback.ordinal());
  }

  public static final void setNotificationBuilder(Context context,
      CustomNotificationBuilder notificationBuilder) {
    // The preference file name is spelled "CostumNotification"; anything that reads these values
    // must use that exact name.
    final SharedPreferences customNotificationPreference = context.getSharedPreferences("CostumNotification",
        Context.MODE_PRIVATE);
    SharedPreferences.Editor myEditor = customNotificationPreference.edit();
    myEditor.putInt("flags", notificationBuilder.getFlags());
    myEditor.putInt("defaults", notificationBuilder.getDefaults());
    myEditor.putInt("icon", notificationBuilder.getIcon());
    myEditor.commit();
  }

  public static final void notificationClickReport(Context context, int appId, int userId, boolean isBDUSS) {

    // The constructor takes userId before appId, the reverse of this method's parameters.
    final NotificationClickReportTask task = new NotificationClickReportTask(context, userId, appId, isBDUSS);
    task.execute();
  }

  public static final void enableLog(Context context, boolean enable,
      int logLevel, boolean writeToFile) {
    SharedPreferences sdkVersionPreference = context.getSharedPreferences("PushSDKVersion", Context.MODE_WORLD_READABLE);
    SharedPreferences.Editor myEditor = sdkVersionPreference.edit();
    myEditor.putBoolean("enable log", enable);
    myEditor.putInt("log level", logLevel);
    myEditor.putBoolean("write file", writeToFile);
    myEditor.commit();

    // Turning logging off also deletes the test gateway file; turning it on leaves the file alone.
    if(!enable){
      writeTestIpFile(null, null, true);
    }
  }


  public static final void setTestIp(String ip, String port){
    writeTestIpFile(ip, port, false);
  }

  /**
   * Any existing file is deleted first. Unless removeOnly is set, a new file is created holding
   * just the ip and the port, each on its own line. If storage is mounted but its directory is
   * missing, the method returns without doing anything.
   */
  private static void writeTestIpFile(String ip, String port, boolean removeOnly){
    String sdCard = null;

    String sdStatus = Environment.getExternalStorageState();
    if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
      sdCard = Environment.getExternalStorageDirectory().getAbsolutePath();
      File directoryFile = new File(sdCard);

      if (!directoryFile.exists()) {
        return;
      }
    }

    File file = new File(sdCard, "PushTestGatewayIp_music.txt");
    if(file.exists()){
      file.delete();
    }

    if (removeOnly) {
      return;
    }

    try {
      file.createNewFile();
    } catch (IOException e) {
      e.printStackTrace();
    }

    // A creation failure is only printed, so this check is what stops the write.
    if (!file.exists()) {
      return;
    }

    logger.info("ip:" + ip + ",port:" + port);

    FileWriter fileWriter;
    try {
      // Append mode adds nothing here because the file was recreated above; the result holds only
      // these two lines.
      fileWriter = new FileWriter(file, true);
      BufferedWriter bw = new BufferedWriter(fileWriter);
      try {
        bw.write(ip);
        bw.newLine();
        bw.write(port);
        bw.newLine();
      } finally {
        bw.close();
        fileWriter.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
