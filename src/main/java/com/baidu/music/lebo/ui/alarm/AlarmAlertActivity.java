/*
 * Alarm alert screen that wakes and unlocks the device, then picks one of two modes. Tab one
 * simply rings: it binds RingService, shows a notification and offers dismissal. It is used when
 * the alarm is invalid, the network is not good, or the user is not logged in. Tab two fetches up
 * to 50 tracks of the alarm's ring album and hands the result to a callback chosen by whether the
 * player is already playing. runThenRing switches back to tab one, and runWithTracks passes the
 * loaded tracks on. onDestroy removes the notification, unbinds the service, clears the listeners
 * and releases the Wi-Fi and wake locks.
 */
package com.baidu.music.lebo.ui.alarm;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.common.utils.WifiLockManager;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.logic.alarm.AlarmHelper;
import com.baidu.music.lebo.logic.alarm.AlarmNotifier;
import com.baidu.music.lebo.logic.alarm.AlarmWakeLock;
import com.baidu.music.lebo.logic.alarm.model.Alarm;
import com.baidu.music.lebo.logic.alarm.service.RingService;
import com.baidu.music.lebo.logic.player.Track;
import com.baidu.music.lebo.logic.sapi.AccountManager;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.ui.BaseActivity;
import com.baidu.music.lebo.ui.LeboMain;
import com.baidu.music.lebo.ui.drive.DriverMode;

import java.util.ArrayList;

/**
 * 闹钟提示窗口，从闹钟提供了唤醒来拉起
 * 
 */
public class AlarmAlertActivity extends BaseActivity {

	private TextView alertMsgView;
	private TextView cancelTabOneButton;
	private TextView cancelButton;
	private TextView entranceButton;
	private LinearLayout tabOneLayout, tabTwoLayout;

	private Alarm alarm;
	RingService ringService;
	/**
	 * True while in plain ringing mode (tab one). runWithTracks clears it and runThenRing sets it.
	 */
	boolean tabOneShown = true;
	ArrayList<Track> tracks = null;
	/**
	 * Set in chooseAlertPath: true when nothing was playing at alert time, false when playback was
	 * already running.
	 */
	boolean playAfterLogin = false;
	/**
	 * Set once the ring list has been tried, whether it loaded or not.
	 */
	boolean triggerAlarmInService = false;

	/**
	 * Guards unbindRingService, so unbindService is only called while this is true.
	 */
	boolean serviceBound = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window win = getWindow();
		// These window flags let the alert show over the lock screen, dismiss the keyguard, turn
		// the screen on and keep it on while the alert is visible.
		win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_alarm_alert);

		alertMsgView = (TextView) findViewById(R.id.alert_msg);
		cancelTabOneButton = (TextView) findViewById(R.id.cancel_tab_1);
		cancelButton = (TextView) findViewById(R.id.cancel);
		entranceButton = (TextView) findViewById(R.id.entrance);
		tabOneLayout = (LinearLayout) findViewById(R.id.layout_tab_one);
		tabTwoLayout = (LinearLayout) findViewById(R.id.layout_tab_two);
		alarm = AlarmHelper.getInstance().getAlarm();
		// This is the first listener. showTabOne later replaces it with a DismissClickListener.
		cancelTabOneButton.setOnClickListener(new AlarmAlertClickListener(this));
		// The entrance button starts unclickable, and both layouts are hidden until the mode is
		// chosen below.
		setCancelClickable(false);
		tabTwoLayout.setVisibility(View.INVISIBLE);
		tabOneLayout.setVisibility(View.INVISIBLE);
		boolean hasLogin = AccountManager.getInstance().isLoggedIn();
		// 闹钟无效、网络不好或未登录的情况下，走提示模式
		if (isAlarmInvalid() || !isNetworkOk() || !hasLogin) {
			tabOneLayout.setVisibility(View.VISIBLE);
			tabOneShown = true;
			startRinging();
		} else {
			tabTwoLayout.setVisibility(View.VISIBLE);
			tabOneShown = false;
			chooseAlertPath();
		}
	}

	// 直接启动铃声
	private void startRinging() {
		showTabOne(getResources().getString(R.string.lebo_alarm_alert_tab_one));
		if (isPlaying()) {
			PlayServiceController.getInstance().resume();
		}
		bindRingService();
		// The notification text offers to cancel the ringing. onDestroy removes it.
		AlarmNotifier.showAlarmNotification(appContext, appContext.getResources().getString(R.string.lebo_alarm_ring_playing_cancel));
	}

	// 选择铃声状态
	private void chooseAlertPath() {
		// Both paths fetch the same track list. Only the callback differs: PlayingRingCallback
		// when playback is running, NotPlayingRingCallback otherwise.
		if (isPlaying()) {
			playAfterLogin = false;
			showContinuePrompt();
		} else {
			playAfterLogin = true;
			showPlayPrompt();
		}
	}

	// 非正常播放中，播放铃声
	private void showPlayPrompt() {
		fetchTracks(new NotPlayingRingCallback(this));
		setCancelClickable(false);
	}

	// 正常播放，准备切换铃声
	private void showContinuePrompt() {
		fetchTracks(new PlayingRingCallback(this));
		setCancelClickable(false);
	}

	// 第二tab的拼接文字
	final String getTabTwoText() {
		String p2 = getResources().getString(R.string.lebo_alarm_alert_tab_two);
		// With no alarm, the format placeholder is filled with an empty string.
		return alarm != null ? String.format(p2, alarm.getRing().name) : String.format(p2, "");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// Back is ignored apart from logging, so the alert can only be left through its buttons.
		LeboLogger.debug("AlarmAlertActivity", "onBackPressed disable");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		AlarmNotifier.cancelAlarmNotification(appContext);
		try {
			// Wrapped so a failed unbind cannot skip the rest of the cleanup or super.onDestroy.
			unbindRingService();
		} catch (Exception e) {
			e.printStackTrace();
			LeboLogger.error("AlarmAlertActivity", e);
		}
		cancelTabOneButton.setOnClickListener(null);
		cancelButton.setOnClickListener(null);
		entranceButton.setOnClickListener(null);
		WifiLockManager.releaseWifiLock();
		AlarmWakeLock.releaseWakeLock(this);
		super.onDestroy();
	}

	final void finishActivity() {
		finish();
	}

	// 第一tab用
	private void showTabOne(String alert) {
		alertMsgView.setText(alert);
		tabTwoLayout.setVisibility(View.INVISIBLE);
		tabOneLayout.setVisibility(View.VISIBLE);
		cancelTabOneButton.setOnClickListener(new DismissClickListener(this));
	}

	// 第二tab, 创建点击button的监听
	final void showTabTwo(String alert, boolean showCancel) {
		alertMsgView.setText(alert);
		tabOneLayout.setVisibility(View.INVISIBLE);
		tabTwoLayout.setVisibility(View.VISIBLE);
		ActionClickListener listener = new ActionClickListener(this, showCancel);
		cancelButton.setOnClickListener(listener);
		entranceButton.setOnClickListener(listener);
	}

	private void setCancelClickable(boolean clickable) {
		entranceButton.setClickable(clickable);
	}

	final void runWithTracks(RingLoadCallback callback) {
		// Passes the current tracks field as it is, possibly null, to the callback. A null
		// callback is skipped.
		tabOneShown = false;
		if (callback != null) {
			callback.onLoaded(tracks);
		}
	}

	// 加载铃声
	private void fetchTracks(RingLoadCallback callback) {
		// The ring id is used as the album id. It stays 0 when there is no alarm.
		int ringId = 0;
		if (alarm != null) {
			ringId = alarm.getRing().id;
		}
		// Builds
		// "baseinfo,statistics,pic,tag,songlist.song.baseinfo,songlist.song.pic,songlist.song.statistics",
		// the fields asked for with the album and each song.
		StringBuilder query = new StringBuilder("");
		query.append("baseinfo,statistics,pic,tag").append(",");
		query.append("songlist.song.baseinfo").append(",");
		query.append("songlist.song.pic").append(",");
		query.append("songlist.song.statistics");
		int size = 50;
		String callId = "albumno_desc";
		int start = 0;
		// Asks for 50 entries from offset 0. The response goes to a RingListCallback that wraps
		// both this activity and the given callback.
		ApiRequests.getAlbumDetail("" + ringId, "", start, size, query.toString(), callId, new RingListCallback(this, callback));
	}

	/**
	 * The fallback path: it switches to tab one and starts ringing before it reports the failure
	 * to the callback.
	 */
	void runThenRing(RingLoadCallback callback) {
		tabOneShown = true;
		startRinging();
		if (callback != null) {
			callback.onLoadFailed();
		}
	}

	// 修改启动模式，清除以上所有页面
	final void openPlayer() {
		Intent intent = new Intent(appContext, LeboMain.class);
		intent.setAction("com.baidu.music.lebo.ALARM_SHOW_PLAYER");
		// SINGLE_TOP with CLEAR_TOP brings an existing LeboMain forward and finishes any
		// activities above it, instead of stacking a new copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("SHOW_ADS", false);
		intent.putExtra("CLEAR_FULL_FRGS", true);
		startActivity(intent);
	}

	final boolean isPlaying() {
		return PlayServiceController.getInstance().isPlaying();
	}

	/*
	 * 闹钟信息是否有效 当闹钟为空，或者没有已设置铃声时，为无效闹钟
	 */
	private boolean isAlarmInvalid() {
		// Only a negative id counts as "no ring", so a ring id of 0 is valid.
		return (alarm == null) || (alarm.getRing().id < 0);
	}

	// 网络不好的情况
	private boolean isNetworkOk() {
		return NetworkUtils.isNetworkGood(appContext);
	}

	public static void launch(Context context) {
		//车载模式不提示
		if (context == null || DriverMode.driverModeOn) {
			return;
		}
		Intent it = new Intent();
		it.setAction("com.baidu.music.lebo.ALARM_SHOW_ALERT");
		// NEW_TASK is required because the caller may not be an Activity. CLEAR_TOP drops any
		// activities above an existing alert.
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(it);
	}

	final void stopRingPlayback() {
		// Does something only in tab one and only once the ring service is connected; it then
		// calls play() on the service.
		if (tabOneShown) {
			if (ringService != null) {
				ringService.play();
			}
		}
	}

	public void bindRingService() {
		LeboLogger.debug("AlarmAlertActivity", "doBindService");
		Intent it = new Intent(this, RingService.class);
		// BIND_AUTO_CREATE creates RingService if it is not already running.
		bindService(it, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	public void unbindRingService() {
		if (serviceBound) {
			LeboLogger.debug("AlarmAlertActivity", "doUnbindService");
			unbindService(serviceConnection);
		}
	}

	/**
	 * Field initializers run at construction, so this connection exists before onCreate can call
	 * bindRingService.
	 */
	private ServiceConnection serviceConnection = new AlarmServiceConnection(this);
}
