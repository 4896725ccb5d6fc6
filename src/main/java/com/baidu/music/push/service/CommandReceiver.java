/*
 * Receives push-related broadcasts and turns them into database changes, service starts and stops,
 * and calls on a shared SocketListener. onReceive dispatches by action. Package removal and
 * uninstall commands delete the app's AppConfigDb row, and config-sync commands merge and store a
 * ConfigurationData. Boot, unlock, connectivity and restart broadcasts decide from
 * PushServiceUtil.getServiceState whether to start or stop the service or only notify it. The
 * singleton needs a context from getInstance before Register can subscribe it, and in several
 * handlers a missing listener leads to starting the service instead of notifying it.
 */
package com.baidu.music.push.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.baidu.music.push.datamodel.AppConfigDb;
import com.baidu.music.push.datamodel.ConfigurationData;
import com.baidu.music.push.message.SocketListener;
import com.baidu.music.push.report.MessageReceivedReport;
import com.baidu.music.push.util.AppContext;
import com.baidu.music.push.util.Defaults;
import com.baidu.music.push.util.Logger;
import com.baidu.music.push.util.PushServiceUtil;
import com.baidu.music.push.util.ServiceState;
import com.baidu.music.push.util.StartReason;

import java.lang.ref.WeakReference;
import java.util.List;

public class CommandReceiver extends BroadcastReceiver {
  /**
   * Static, so handlers on any instance see the listener that Register set on INSTANCE.
   */
  private static SocketListener commandListener = null;
  private Logger logger = new Logger("CommandReceiver");
  /**
   * Set by the first getInstance call with a non-null context and never replaced. The weak
   * reference lets that context be collected, after which Register does nothing.
   */
  private static WeakReference<Context> contextRef = null;
  /**
   * Per-instance flag that Register uses to avoid registering INSTANCE twice.
   */
  private boolean registered = false;

  /**
   * Created eagerly when the class loads; getInstance returns this same object whatever context is
   * passed.
   */
  private static CommandReceiver INSTANCE = new CommandReceiver();

  static public CommandReceiver getInstance(Context context) {
    if (null != context && null == contextRef) {
      contextRef = new WeakReference<Context>(context);
    }
    return INSTANCE;
  }

  /**
   * Subscribes only to package removal. The "package" data scheme is needed because package
   * broadcasts carry a package: URI, and a filter without a matching scheme does not receive them.
   * Calls after the first successful one, or before getInstance has received a context, are
   * ignored and do not store the listener.
   */
  public void Register(SocketListener listener) {
    if (registered || null == contextRef || null == contextRef.get()) {
      return;
    }
    commandListener = listener;

    final IntentFilter pkgFilter = new IntentFilter();
    pkgFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
    pkgFilter.addDataScheme("package");
    contextRef.get().registerReceiver(this, pkgFilter);

    registered = true;
  }

  /**
   * Clears the listener even when nothing was registered, so later broadcasts take the
   * null-listener paths.
   */
  public void Unregister() {
    commandListener = null;
    if (registered && null != contextRef && null != contextRef.get()) {
      contextRef.get().unregisterReceiver(this);
    }

    registered = false;
  }

  /**
   * The row is deleted even when no listener is attached; only the onCommand notification depends
   * on one.
   */
  private void onAppRemoved(Context context, int appId) {
    AppConfigDb conf = new AppConfigDb(context);
    conf.deleteByAppId(String.valueOf(appId));
    if (null != commandListener) {
      commandListener.onCommand(appId);
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // AppContext and the logger are reset from this broadcast's context before any handler runs.
    AppContext.setContext(context.getApplicationContext());
    logger = new Logger(context, "CommandReceiver");

    String action = intent.getAction();
    logger.info("Push Command Receiver Action: " + action);

    // Actions that match no branch are ignored.
    if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
      handlePackageRemoved(context, intent);
    }
    else if ("com.baidu.music.push.serv.start.1.3".equals(action)) {
    	handleServiceRestart(context, intent);
    }
    else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
        handleConnectivityChange(context);
    }
    else if (Intent.ACTION_USER_PRESENT.equals(action) 
             || "com.baidu.android.pushservice.action.METHOD".equals(action)) {
        handleUserPresent(context, action);
    }
    else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
        handleBootCompleted(context);
    }
    else if ("com.baidu.music.push.cmd".equals(action)) {
        handleCommand(context, intent);
    }
  }

  private void handlePackageRemoved (Context context, Intent intent) {
    Uri mUri = intent.getData();
    // For a URI such as package:com.example.app, the scheme-specific part is com.example.app,
    // which is the name looked up in AppConfigDb.
    String mPackageName = mUri.getEncodedSchemeSpecificPart();
    AppConfigDb conf = new AppConfigDb(context);
    int appId = conf.getAppIdByPackage(mPackageName);
    // getAppIdByPackage returns -1 when the package has no stored config, so apps unknown to the
    // database are skipped.
    if (appId > 0) {
        onAppRemoved(context, appId);
    }

    logger.debug("Package removed: " + mPackageName);
  }

  private void handleCommand(Context context, Intent intent) {
      String cmd = intent.getStringExtra("CMD");
      logger.info("Push Command Receiver EXTRA_CMD: " + cmd);
      // App Uninstall removes by id rather than by package name and rejects ids of 0 or below,
      // which includes the 0 default used when the extra is missing.
      if ("App Uninstall".equals(cmd)) {
          int appId = intent.getIntExtra("AppId", 0);
          if (appId <= 0) {
            logger.error("App UninstallCMD error, appId is not bigger than 0");
            return;
          }
          onAppRemoved(context, appId);
      } 
      else if ("Sync Config".equals(cmd) ||
              "App Start".equals(cmd)) {
          handleSyncConfig(context, intent, cmd);
      } 
      else if ("push message feedback".equals(cmd)) {
    	  int appId = intent.getIntExtra("AppId", 0);
    	  long messageId = intent.getLongExtra("message id", 0);
    	  int status = intent.getIntExtra("push message feedback status", 0);
    	  // The status is offset by 10 before reporting, so a status of 2 is reported as 12.
    	  MessageReceivedReport report = new MessageReceivedReport(context, 1, messageId, appId, status + 10, false);
      	  report.start();   
      }
      else if ("user custom message".equals(cmd)){
    	  int appId = intent.getIntExtra("AppId", 0);
    	  String extraData = intent.getStringExtra("extra data for user custom message");
    	  // Without a listener the custom data is dropped.
    	  if (null != commandListener) {
    		  commandListener.onError(appId, extraData);
    	  }
      }
      else if ("live message".equals(cmd)) {
    	  logger.info("onActionPushCommand  EXTRA_CMD_LIVE_MESSAGE cmd：" + cmd);
          // Unlike the other commands, a missing AppId defaults to 1 here, and the type extra is
          // read as a short.
          int appId = intent.getIntExtra("AppId", 1);
          String msgInfo = intent.getStringExtra("extra data for live message");
          long mRoomId = intent.getLongExtra("live_room_id",0);
          long mUserId = intent.getLongExtra("live_user_id",0);
          short mType = intent.getShortExtra("extra data for live type",(short)0);
          if (null != commandListener){
          	commandListener.onMessage(appId,msgInfo,mType,mRoomId,mUserId);
           }
      }
}
  
  private void handleBootCompleted(Context context) {
      
      Intent iService = new Intent(context,PushService.class );
      ServiceState state = PushServiceUtil.getServiceState(
              context,
              PushService.class.getName());

      // With no instance running, the start also depends on shouldYield. If another package's
      // instance runs, this one starts anyway; if this package's instance already runs, nothing
      // happens.
      if (state == ServiceState.NO_INSTANCE_RUNNING) {
          if (PushServiceUtil.shouldYield(context)) {
              context.startService(iService);
              // Assigned directly rather than through recordStartReason, so boot completion
              // replaces any reason recorded earlier.
              Defaults.startSource = StartReason.BOOT_COMPLETED;
          }
      } 
      else if (state == ServiceState.OTHER_PACKAGE_RUNNING) {
          context.startService(iService);
          Defaults.startSource = StartReason.BOOT_COMPLETED;
      }
  }
  
  // NOTE: 百度云推送的action易于整合进来，这里与user present开始service合在一起
  private void handleUserPresent(Context context, String action) {
      // The reason tells screen unlock apart from the cloud-push METHOD action, since both share
      // this handler.
      StartReason startReason = StartReason.UNKNOWN;
      if (Intent.ACTION_USER_PRESENT.equals(action)) {
          startReason = StartReason.START_BY_USER_PRESENT;
      } else {
          startReason = StartReason.START_BY_BAIDUYUN_PUSH;
      }

      ServiceState state = PushServiceUtil.getServiceState(context, PushService.class.getName());
      if (state == ServiceState.NO_INSTANCE_RUNNING) {
          if (PushServiceUtil.shouldYield(context)) {
              PushServiceUtil.startPushService(context);
              recordStartReason(startReason);
          }
      } 
      else if (state == ServiceState.OTHER_PACKAGE_RUNNING) {
          PushServiceUtil.startPushService(context);
          recordStartReason(startReason);
      } 
      else if (state == ServiceState.THIS_PACKAGE_RUNNING) {
          // This package's service running without a listener is treated like a stopped one and
          // started again; with a listener it is only told to connect.
          if (null == commandListener) {
              logger.debug("commandListener is null and the state is THIS_PACKAGE_RUNNING, should restart service");
              PushServiceUtil.startPushService(context);
              recordStartReason(startReason);
          } else {
              commandListener.onConnect();
          }
      } 
      else {
          logger.info("Do nothing");
      }
  }
  
  private void handleConnectivityChange(Context context) {
      Intent service = new Intent(context, PushService.class);
      ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo mobNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
      NetworkInfo wifiNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
      boolean mobileConnect = mobNetInfo != null && mobNetInfo.isConnected();
      boolean wifiConnect = wifiNetInfo != null && wifiNetInfo.isConnected(); 
      
      // Only gaining connectivity is handled; a broadcast with neither mobile nor wifi connected
      // does nothing.
      if (mobileConnect || wifiConnect) {
          // 如果有网络连上来了就开启服务
          ServiceState state = PushServiceUtil.getServiceState(
                  context,
                  PushService.class.getName());

          if (state == ServiceState.NO_INSTANCE_RUNNING) {
              if (PushServiceUtil.shouldYield(context)) {
                  context.startService(service);
                  recordStartReason(StartReason.CONNECT_CHANGE_BROADCAST);
              }
          } 
          else if (state == ServiceState.OTHER_PACKAGE_RUNNING) {
              context.startService(service);
              recordStartReason(StartReason.CONNECT_CHANGE_BROADCAST);
          } else if (state == ServiceState.THIS_PACKAGE_RUNNING) {
              // Without a listener the service is started again. With one, the running service
              // gets both flags, for example (false, true) when only wifi is up.
              if (null == commandListener) {
                  logger.debug("commandListener is null and the state is THIS_PACKAGE_RUNNING, should restart service");
                  PushServiceUtil.startPushService(context);
                  recordStartReason(StartReason.CONNECT_CHANGE_BROADCAST);
              } else {
                  commandListener.onNetworkChange(mobileConnect, wifiConnect);
              }
          }
      }
  }
  
  private void handleServiceRestart(Context context, Intent intent) {
      String cmd = intent.getStringExtra("CMD");
      if (null == cmd) {
          logger.error("Push Service Receive cmd is null!");
          return;
      }

      Intent service = new Intent(context, PushService.class);
      ServiceState state = PushServiceUtil.getServiceState(
              context,
              PushService.class.getName());

      // Branch order matters because the command is checked only in the first two branches. For
      // example, "stop service" while another package's instance runs reaches the third branch and
      // starts the service, and "stop service" with no instance running ends in Do nothing.
      if ("service need to restart ver1.3".equals(cmd) && state == ServiceState.NO_INSTANCE_RUNNING) {
          logger.info("Start Service directly");
          context.startService(service);
          recordStartReason(StartReason.START_BY_USER);
      } 
      else if ("stop service".equals(cmd) && state == ServiceState.THIS_PACKAGE_RUNNING) {
          logger.info("Stop Service directly");
          context.stopService(service);
      }
      else if (state == ServiceState.OTHER_PACKAGE_RUNNING) {
          logger.info("Start Service directly while other package running");
          context.startService(service);
          recordStartReason(StartReason.START_BY_USER);
      } 
      else if (state == ServiceState.THIS_PACKAGE_RUNNING) {
          if (null == commandListener) {
              logger.info("commandListener == null, Start Service directly");
              context.startService(service);
              recordStartReason(StartReason.START_BY_USER);
          } else {
              commandListener.onConnect();
          }
      } 
      else {
          logger.info("Do nothing");
      }
  }
  
  private void handleSyncConfig(Context context, Intent intent, String cmd) {
      // The AppId extra is used only for the listener callbacks; the database lookup and write use
      // the appId inside the CONFIG parcel.
      int appId = intent.getIntExtra("AppId", 0);
      ConfigurationData newData = (ConfigurationData)intent.getParcelableExtra("CONFIG");
      AppConfigDb conf = new AppConfigDb(context);
      long rows = -1l;
      List<ConfigurationData> oldConfs = conf.queryByAppId(newData.getAppId());
      if (!oldConfs.isEmpty()) {
          String lastMessageIdOld = oldConfs.get(0).getMsgId(); 
          logger.info("Last Message Id from Extra:" + newData.getMsgId());
          logger.info("Last Message Id from DB:" + lastMessageIdOld);
          // Keeps the larger message id: a stored "120" with an incoming "100" saves "120", while
          // an incoming "130" is kept as it is. If either id is not a number, the exception skips
          // the comparison and the incoming id is saved.
          long messageIdOld = 0;
          try {
              messageIdOld = Long.parseLong(lastMessageIdOld);
              if(messageIdOld > Long.parseLong(newData.getMsgId())) {
                  newData.setMsgId(oldConfs.get(0).getMsgId());
              }
          } catch(NumberFormatException e) {
              Logger.printStackTrace(e);
          }    
          // updateConfig returns the number of changed rows, or -1 when an exception was caught.
          rows = conf.updateConfig(newData);
          logger.info("Last Message Id saved:" + newData.getMsgId());
      }
      // rows is still -1 when no stored config was found or the update threw, and insertConfig
      // then returns the new row id or -1.
      if (rows < 0){
          // no stored config for this app yet, insert it
          rows = conf.insertConfig(newData);
          logger.info("new rows added");
      }

      logger.debug("rows:" + rows);
      // A result of 0 or -1 means nothing was stored, so no listener call or service start
      // follows.
      if (rows <= 0) {
          logger.debug("rows <= 0, should return");
          return;
      }
      if (null == commandListener) {
          // no listener registered yet, make sure the service gets started
          ensureServiceRunning(context);
      } else {
          // Sync Config reports through onStatus and App Start through onCode, both with the AppId
          // extra.
          if ("Sync Config".equals(cmd)) {
              commandListener.onStatus(appId);
          } else if ("App Start".equals(cmd)) {
              commandListener.onCode(appId);
          }
      }
    }
  
  /**
   * Starts the service unless another package's instance is running, in which case it only logs;
   * an instance already running from this package is started again.
   */
  private void ensureServiceRunning(Context context) {
      ServiceState state = PushServiceUtil.getServiceState(context, PushService.class.getName());
      if (state == ServiceState.OTHER_PACKAGE_RUNNING) {
          logger.debug("commandListener is null and other service is running, should stop process");
          logger.info("Current package process will be stopped: " + context.getPackageName());
      } else {
          PushServiceUtil.startPushService(context);
          recordStartReason(StartReason.START_BY_USER);
      }
  }

  private void recordStartReason(StartReason reason) {
      // 保证记录的reason仅为第一次被启动的原因
      if (Defaults.startSource == StartReason.UNKNOWN) {
          Defaults.startSource = reason;
      }
  }
}
