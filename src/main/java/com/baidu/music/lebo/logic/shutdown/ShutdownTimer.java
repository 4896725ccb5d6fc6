package com.baidu.music.lebo.logic.shutdown;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import com.baidu.music.lebo.LeboApplication;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.service.PlayServiceController;

import java.util.ArrayList;

/**
 * Singleton countdown that ticks once a second on a Handler through TickTask and reports each tick
 * to its CountdownListeners. Callers must call setDuration before start. start discards any
 * earlier tick chain and wake lock, builds new ones, notifies onStarted and runs the first tick at
 * once. A partial wake lock is held from start until the stop notification. stop(false), reached
 * when the time left hits zero, also calls the play service and posts ExitAppTask 600 ms later.
 * Listeners are cleared on every stop and must register again for the next countdown.
 */
public class ShutdownTimer {
	private static ShutdownTimer instance;
	private PowerManager.WakeLock wakeLock;

	final String TAG = ShutdownTimer.class.getSimpleName();

	/**
	 * -1 means no target is set; matchesTarget relies on it so the same duration is not restarted.
	 */
	private long targetSeconds = -1;
	private ArrayList<CountdownListener> listeners = new ArrayList<CountdownListener>();

	/**
	 * Read by TickTask; a tick does nothing while idle is true, which is how a stop ends the chain
	 * of posted ticks.
	 */
	boolean idle = true;

	private boolean started = false;

	private long endTimeMillis;

	/**
	 * TickTask lowers this by 1000 on each tick instead of recomputing it from the wall clock.
	 */
	long remainingMillis = 0;
	/**
	 * Created with the no-argument Handler constructor in startTicking, so start must be called on
	 * a thread with a Looper, and ticks then run on that thread.
	 */
	Handler handler;
	Runnable tickRunnable;

	private ShutdownTimer() {
	}

	/**
	 * 取得内建延时任务看门狗单例类
	 * <p>
	 * Title: getInstance
	 * 
	 * @return
	 */
	public static ShutdownTimer getInstance() {
		if (instance == null) {
			instance = new ShutdownTimer();
		}
		return instance;
	}

	/**
	 * 初始化任务集合
	 * <p>
	 * Title: startTicking
	 */
	private void startTicking() {
		handler = new Handler();
		tickRunnable = new TickTask(this);
		// The wake lock lets ticks continue while the device would otherwise sleep.
		acquireWakeLock();
		started = true;
	}

	/**
	 * 开始执行任务
	 * <p>
	 * Title: start
	 */
	public void start() {
		// Clears the earlier tick chain and wake lock first, so calling start while a countdown is
		// running does not leave two chains posting.
		stopTicking();
		releaseWakeLock();
		startTicking();

		// idle must be false before the first run, otherwise TickTask.run would skip the tick.
		idle = false;
		notifyStarted();
		// The first tick runs synchronously, reports the full duration, and posts the next tick
		// one second later.
		tickRunnable.run();
	}

	/**
	 * 停止延时任务集合
	 * <p>
	 * Title: stopTicking
	 */
	private void stopTicking() {
		if (started) {
			handler.removeCallbacks(tickRunnable);
			tickRunnable = null;
			handler = null;
			idle = true;
		}
	}

	/**
	 * 停止看门狗并重置参数
	 * <p>
	 * Title: stop
	 */
	public void stop(boolean triggeredByUser) {
		// Does nothing when the timer is already idle, so a second stop call neither notifies nor
		// exits.
		if (this.isRunning()) {
			idle = true;
			started = false;			
			targetSeconds = -1;
			// Listeners are notified before they are cleared, and notifyStopped also releases the
			// wake lock.
			notifyStopped(triggeredByUser);
			clearListeners();

			// 时间到了，关闭lebo
			if (!triggeredByUser) {
				// Only a countdown that reached zero goes on from here to exit, through
				// ExitAppTask on the main looper.
				PlayServiceController.getInstance().resume();
				// 延时关闭程序
				new Handler(Looper.getMainLooper()).postDelayed(new ExitAppTask(this), 600);
			}

		}
	}

	/**
	 * 看门狗的状态
	 * <p>
	 * Title: isRunning
	 * 
	 * @return
	 */
	public boolean isRunning() {
		return !idle;
	}

	/**
	 * 验证看门狗的状态 if targetSeconds == seconds, 不需要启动
	 * <p>
	 * Title: matchesTarget
	 * 
	 * @param seconds
	 * @return
	 */
	public boolean matchesTarget(long seconds) {
		// Example: after setDuration(1800), matchesTarget(1800) is true until stop resets the
		// target to -1.
		return seconds == this.targetSeconds;
	}

	/**
	 * 设置下次计划执行内容的时间
	 * <p>
	 * Title: setDuration
	 */
	public void setDuration(long seconds) {
		// Does not start or reschedule anything; a running countdown picks up the new
		// remainingMillis on its next tick.
		this.targetSeconds = seconds;
		this.endTimeMillis = System.currentTimeMillis() + (seconds * 1000);
		this.remainingMillis = (seconds * 1000);
	}

	/**
	 * 获取剩余秒数
	 * <p>
	 * Title: getRemainingSeconds
	 * 
	 * @return
	 */
	public long getRemainingSeconds() {
		// Integer division truncates, so 1500 ms left reads as 1 second.
		return remainingMillis / 1000;
	}

	/**
	 * Pads both values to at least two digits and joins them with a colon: (5, 7) gives "05:07".
	 */
	final String formatTimePair(long s1, long s2) {
		String m = padTwoDigits(String.valueOf(s1));
		String s = padTwoDigits(String.valueOf(s2));
		return m + ":" + s;
	}

	/**
	 * Treats remains as seconds, drops whole days and folds hours into the minutes. Example: 3725
	 * gives hours 1 and mins 2, which becomes 62, with secs 5, so the result is "62:05"; 90000
	 * gives "60:00".
	 */
	public String formatCountdown(long remains) {

		StringBuffer sbuffer = new StringBuffer();

		long remainMills = remains;
		long hours = (remainMills % (3600 * 24)) / 3600;
		long mins = (remainMills % (3600 * 24)) % 3600 / 60;
		if (hours > 0) {
			mins = hours * 60 + mins;
		}
		long secs = (remainMills % (3600 * 24)) % 3600 % 60;

		// 各项补零
		String formatMin = padTwoDigits(String.valueOf(mins));
		String formatSec = padTwoDigits(String.valueOf(secs));

		sbuffer.append(formatMin).append(":").append(formatSec);

		formatTimePair(mins, secs);
		return sbuffer.toString();
	}

	private String padTwoDigits(String v) {
		String s;
		// Only one-character strings get a leading zero; longer ones, such as "120", pass through
		// unchanged.
		switch (v.length()) {
		case 1:
			s = "0" + v;
			break;
		default:
			s = v;
		}
		return s;
	}

	/**
	 * 操作用监听器
	 * <p>
	 * Title: addListener
	 * 
	 * @param l
	 */
	public void addListener(CountdownListener l) {
		if (l != null) {
			if (!listeners.contains(l)) {
				listeners.add(l);
			}
		}
	}

	public void removeListener(CountdownListener l) {
		// addListener never stores null, so passing null here removes nothing.
		if (listeners != null && listeners.size() > 0) {
			if (listeners.contains(l)) {
				listeners.remove(l);
			}
		}
	}

	private void clearListeners() {
		if (listeners != null && listeners.size() > 0) {
			listeners.clear();
			LeboLogger.debug(TAG, "remove all listeners -> remain listener size = " + listeners.size());
		}
	}

	private void notifyStarted() {
		for (CountdownListener l : listeners) {
			l.onStarted();
		}
	}

	final void notifyTick(long remainSeconds) {
		LeboLogger.debug("st", "timer running remainsecs -> " + remainSeconds);
		for (CountdownListener l : listeners) {
			l.onTick(remainSeconds);
		}
	}

	private void notifyStopped(boolean triggeredByUser) {
		// Releases the wake lock before any callback runs, so it is freed even if a listener
		// throws.
		releaseWakeLock();
		for (CountdownListener l : listeners) {
			l.onStopped(triggeredByUser);
		}
	}

	/**
	 * 开启系统休眠锁
	 * <p>
	 * Title: acquireWakeLock
	 */
	private void acquireWakeLock() {
		// Creates and acquires a lock only if none exists. PARTIAL_WAKE_LOCK keeps the CPU running
		// with the screen off, and ON_AFTER_RELEASE resets the screen timeout when the lock is
		// released.
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) LeboApplication.getInstance().getSystemService(Context.POWER_SERVICE);
			if (pm != null) {
				wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, getClass().getCanonicalName());
				if (wakeLock != null) {
					// Acquired with no timeout, so the lock is held until releaseWakeLock.
					wakeLock.acquire();
				}
			}
		}
	}

	private void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			// Set to null so the next start builds a fresh lock.
			wakeLock = null;
		}
	}

}
