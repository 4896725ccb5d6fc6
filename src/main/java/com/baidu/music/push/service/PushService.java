/*
 * Android service that hosts the push MessageEngine. onStartCommand stops itself when another push
 * service is running; otherwise it builds and starts the engine if none is alive, or reconnects
 * the existing one, and sends a received-message report when started with an app id. startEngine
 * gives the engine a NotificationMgr, registers it with CommandReceiver, optionally points it at a
 * test gateway read from external storage, then starts its bump thread. onDestroy unregisters,
 * disconnects, clears the engine and broadcasts a restart command.
 */
package com.baidu.music.push.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.baidu.music.push.message.MessageEngine;
import com.baidu.music.push.report.MessageReceivedReport;
import com.baidu.music.push.util.Logger;
import com.baidu.music.push.util.AppContext;
import com.baidu.music.push.util.PushServiceUtil;
import com.baidu.music.push.util.Defaults;
import com.baidu.music.push.util.StartReason;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class PushService extends Service {
	private static Logger log = new Logger("PushService");
	/**
	 * Static, so the engine outlives a single service instance and isEngineStarted can check it
	 * from anywhere.
	 */
	private static MessageEngine engine = null;
	
	public static boolean isEngineStarted() {
		// An engine whose bump thread has died counts as not started, so onStartCommand builds a
		// new one.
		return (engine != null && engine.isBumpThreadAlive());
	}
	
	private void startEngine() {
		AppContext.setContext(getApplicationContext());
		String[] gatewayIp = null;
		log = new Logger(getApplicationContext(), "PushService");
		engine = new MessageEngine();
		engine.setNotificationMgr(new NotificationMgr(getApplicationContext(), 
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)));
		// restartService later calls Unregister on this same CommandReceiver instance.
		CommandReceiver.getInstance(getApplicationContext()).Register(engine);
		
		gatewayIp = readTestGatewayIp();
		// Null means no test file, so the default server is used; a file missing its second line
		// leaves port null and also falls back to the default.
		if (gatewayIp == null) {
			engine.startBumpThread();
		} else {
			String ip = gatewayIp[0];
			String port = gatewayIp[1];
			if (ip != null && port != null) {
			    engine.setTestServer(ip, port);
			}
		    engine.startBumpThread();
		}
	}
	
	private String[] readTestGatewayIp() {
		String filePath = null;
		String ip = null;
		String port = null;
		String[] rst = null;

		// The test file is looked for only while external storage is mounted.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			filePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
		}

		if (filePath != null) {
			File file = new File(filePath, PushConstants.TEST_IP_FILE_NAME);

			// The array is returned whenever the file exists, even if reading failed, so both
			// entries may be null.
			if (file.exists()) {
				try {
					FileReader fr = new FileReader(file);
					BufferedReader br = new BufferedReader(fr);
					ip = br.readLine();
					port = br.readLine();
					br.close();
					fr.close();
				} catch (FileNotFoundException e) {
					Logger.printStackTrace(e);
				} catch (IOException e) {
					Logger.printStackTrace(e);
				}

				log.debug("PushTestGatewayIp_music.txtIP:" + ip + ",port:"
						+ port + "|" + file.getAbsolutePath());
				rst = new String[] { ip, port };
			}
		}

		return rst;
	}
	
	private void restartService() {
		CommandReceiver.getInstance(getApplicationContext()).Unregister();
		// Clearing the engine makes isEngineStarted return false, so the next start builds a new
		// engine before the restart broadcast below.
		if (engine != null) {
			engine.handleDisconnect();
			engine = null;
		}
		Intent intentInner = new Intent(PushConstants.ACTION_START_PUSH_SERVICE_V3);
		intentInner.putExtra(PushConstants.EXTRA_CMD, PushConstants.EXTRA_CMD_SERV_RESTART);
		getApplicationContext().sendBroadcast(intentInner);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service can only be started, not bound.
		return null;
	}
		
	@Override
	public void onCreate() {
		log.info("onCreate");
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		log.info("onDestroy");
		// Teardown runs before super.onDestroy, so the engine is disconnected and the restart
		// broadcast sent each time the service is destroyed.
		restartService();
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int appId = -1;
		int status;
		
		log.info("onStartCommand ver:" + PushConstants.PUSH_SDK_VERSION);
		// NOT_STICKY keeps the system from recreating this service while another push service
		// runs.
		if (PushServiceUtil.isOtherPushServiceRunning(getApplicationContext())) {
			stopSelf();
			status = Service.START_NOT_STICKY;
		} else {
			// STICKY lets the system restart the service with a null intent, hence the null checks
			// below.
			status = Service.START_STICKY;
			
			if (intent != null) {
				appId = intent.getIntExtra(PushConstants.EXTRA_APPID, -1);
			}
			// Any start carrying an app id marks the start source as a notification.
			if (appId != -1) {
				Defaults.startSource = StartReason.START_BY_NOTIFICATION;
			}
			
			if (!isEngineStarted()) {
				log.debug("MessageEngine is not alive, init service");
				startEngine();
			} else {
				// An already running engine is reconnected and reports its connection state
				// instead of being rebuilt.
				engine.onConnect();
				engine.reportConnectionState();
			}
			
			if (intent != null && appId != -1) {
				long msgId;
				int supportClient = 1;
				msgId = intent.getLongExtra(PushConstants.EXTRA_MESSAGE_ID, 0);
				int feedbackStatus = intent.getIntExtra(PushConstants.EXTRA_MESSAGE_STATUS, 0);
				MessageReceivedReport startReport = new MessageReceivedReport(
						getApplicationContext(), supportClient, msgId, appId,
						feedbackStatus + 20, false);
				startReport.start();
			}			
		}
		
		return status;		
	}
}
