/*
 * Android application that does its set-up only in the process named after the package. In that
 * process it builds the SDK config, turns on logging, then hands the heavier start-up to
 * AppInitThread. That thread sets up download and cache paths, the play service, storage folders,
 * the analytics key and the time-correction alarm. It also runs a looper that starts push and
 * statistics ten seconds later. The static instance gives the rest of the app its context and
 * version data. shutdown closes activities and the play service, then ExitTask flushes statistics
 * and calls System.exit.
 */
package com.baidu.music.lebo;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mobstat.StatService;
import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.common.util.TimeTracer;
import com.baidu.music.lebo.logic.alarm.service.AlarmService;
import com.baidu.music.lebo.logic.config.StoragePaths;
import com.baidu.music.lebo.logic.download.DownloadManager;
import com.baidu.music.lebo.logic.service.PlayService;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.logic.settings.AppSettings;
import com.baidu.music.lebo.logic.shutdown.ShutdownController;
import com.baidu.music.lebo.logic.push.PushManager;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.ui.ActivityStack;
import com.baidu.util.audiocore.AudioPlayer;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class LeboApplication extends Application {
	private static final String TAG = "LeboApplication";
	
	/**
	 * Set on attach and again in onCreate; getInstance returns it as is, while the other static
	 * getters dereference it and throw NullPointerException before attach.
	 */
	static LeboApplication instance;
	
	private boolean exiting = false;
	/**
	 * Changed only by setStopped and read only by isStopped; nothing here clears it.
	 */
	private boolean stopped = false;
	
	/**
	 * The instance is known from the moment the context is attached: receivers and services that
	 * are created before onCreate already reach the application context through it.
	 */
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		instance = this;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		TimeTracer.startTiming("LeboApplication onCreate");
		// onCreate runs in every process of the app, and only the process named after the package
		// goes on with the set-up below; other processes, or a null getProcessName, stop here.
		String pname = getProcessName(android.os.Process.myPid());
		LeboLogger.debug(TAG, "onCreate, packagename: " + getPackageName() + ", processName: " + pname);
		if(!getPackageName().equals(pname)) {
			LeboLogger.debug(TAG, "ingnore!!!");
			return;
		}
		instance = this;
		
		initSdk();
		initLog();
		initNoOp();
		// Starts the background steps only after the SDK config and logging are in place.
		startAppInit();
		
		LeboLogger.debug(TAG, "onCreate finished");
	}
	
	private void initSdk() {
		LeboLogger.debug(TAG, "initSDK");
		
		AppConfig config = new AppConfigBuilder()
				.setDebugMode(com.baidu.music.lebo.logic.config.AppConfig.debugEnabled)
				.setContext(instance).build();
		AppBootstrap.getInstance().init(config);
	}
	
	private void startAppInit() {
		new AppInitThread(this).start();
	}
	
	/**
	 * Runs on the AppInitThread. Looper.prepare gives that thread a message loop, the task is
	 * posted to run after 10000 ms, and Looper.loop blocks until PushStatsInitTask quits it.
	 * Calling this on a thread that already has a looper throws.
	 */
	final void startDelayedTasks() {
		Looper.prepare();
		new Handler(Looper.myLooper()).postDelayed(
	        new PushStatsInitTask(this), 10000);
		Looper.loop();
	}
	
	final void createDirectories() {
		String createdir = StoragePaths.rootDir;
        File dir = new File(createdir);
        if (!(dir.exists() && dir.isDirectory())) {
            dir.mkdirs();
        }
        // An empty .nomedia file tells the Android media scanner to skip the folder; failing to
        // create it is logged, not thrown.
        File nomedia = new File(createdir + File.separator + ".nomedia");
        if (!nomedia.exists()) {
			try {
				nomedia.createNewFile();
			} catch (IOException e) {
				LeboLogger.logException(TAG, e);
			}
		}
	}
	
	final void initPush() {
		LeboLogger.debug(TAG, "initPush");
		PushManager.getInstance().init(this);
	}
	
    final void initStatistics() {
		LeboLogger.debug(TAG, "initStatistics");
		StatisticsManager.getInstance(instance).sendBeforeFailedLogData();
	}
	
	final void initAnalytics() {
		LeboLogger.debug(TAG, "initMtj");
		if (com.baidu.music.lebo.logic.config.AppConfig.testMode) {
            StatService.setAppKey(com.baidu.music.lebo.logic.config.AppConfig.apiSecret);
        } else {
            StatService.setAppKey(com.baidu.music.lebo.logic.config.AppConfig.apiKey);
        }
	}
	
	final void startAlarm() {
		AlarmService.startTimeCorrect(instance, 5 * 1000);
	}
	
	@SuppressLint("NewApi")
	private void initNoOp() {
	}
	
	private void initLog() {
		LeboLogger.debug(TAG, "initLog");
		LeboLogger.setEnabled(com.baidu.music.lebo.logic.config.AppConfig.debugEnabled);
	}
	
	public void initPlayService() {
		LeboLogger.debug(TAG, "initPlayServiceController");
		PlayServiceController.getInstance().init(this);
	}
	
	final void initDownload() {
		LeboLogger.debug(TAG, "initDownload");
		
		String path = AppSettings.getInstance().getDownloadDir();
		StoragePaths.setDownloadDir(path);
		// For example, a download dir of /sdcard/BaiduLebo gives a cacheDir of /sdcard/BaiduLebo/cache.
		StoragePaths.cacheDir = path + File.separator + "cache";
		
        AudioPlayer.initP2pEnvironment(StoragePaths.sdkCacheDir, 50, 128*1024*1024, 111);
        
        // Pending downloads restart only when a network is connected at start-up.
        if(NetworkUtils.isNetworkConnected(this)) {
        	DownloadManager.getInstance(this).restartAll();
        }
	}
	
	public static LeboApplication getInstance() {
		return instance;
	}
	
	/**
	 * Throws NullPointerException if instance is still null.
	 */
	public static Context getAppContext() {
		return instance.getApplicationContext();
	}
	
	/**
	 * 获取当前版本名
	 */
	public static String getVersionName() {
		String versionName=null;
		PackageManager pckMan = instance.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = pckMan.getPackageInfo(instance.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			LeboLogger.logException(TAG, e);
		}
		// Null is returned when the package lookup fails.
		if(packageInfo!=null){
			versionName = packageInfo.versionName;
		}

		return versionName;
	}
	
	/**
	 * 获取当前版本号
	 */
	public static int getVersionCode() {
		PackageManager pckMan = instance.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = pckMan.getPackageInfo(instance.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			LeboLogger.logException(TAG, e);
		}
		// -1 marks a failed package lookup.
		if(packageInfo == null) {
			return -1;
		} else {
			return packageInfo.versionCode;
		}
	}
	
	/**
	 * Activities close and the play controller is released before its service is stopped. The exit
	 * runs on a new thread because ExitTask sleeps a second before System.exit.
	 */
	public void shutdown() {
		exiting = true;
		ActivityStack.finishAll();
		PlayServiceController.getInstance().release();
		stopService(new Intent(this, PlayService.class));
		ShutdownController.getInstance().resetShutdownSetting();
		
		new Thread(new ExitTask(this)).start();
	}
	
	
	/**
	 * 获取进程名称
	 */
	private String getProcessName(int pid) {
		try {
			// A null list or any other failure is caught as Throwable and yields null, which makes
			// onCreate skip the set-up.
			List<ActivityManager.RunningAppProcessInfo> procs = ((ActivityManager)getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
			for (ActivityManager.RunningAppProcessInfo procInfo : procs) {
				if (procInfo.pid == pid) {
					return procInfo.processName;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public void setStopped() {
		stopped = true;
	}
	
	public boolean isStopped() {
		return stopped;
	}
}
