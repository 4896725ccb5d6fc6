/*
 * Shows the alarm ring picker over one unpaged request for the first 50 subscribed albums, with a
 * default-ring row and a hidden empty row in the layout. A LoadStatusContainer shows loading,
 * error and success and sends retries to LoginCheckListenerBK, while AlbumListCallback stores the
 * albums, marks the one matching the alarm's current ring and refreshes the list.
 * AlarmPlayerListener turns ring playback events into codes for RingStateHandler, which stores
 * each in ringState and calls refreshDefaultRingIcon to resume or pause the music player or step
 * up the ring volume. RingChooseListener saves ring choices through the static apply helpers.
 */
package com.baidu.music.lebo.ui.alarm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.common.widget.AbstractSlidingBackFragment;
import com.baidu.music.lebo.common.widget.LoadStatusContainer;
import com.baidu.music.lebo.logic.alarm.AlarmHelper;
import com.baidu.music.lebo.logic.alarm.RingServiceController;
import com.baidu.music.lebo.logic.alarm.RingStateListener;
import com.baidu.music.lebo.logic.alarm.model.Alarm;
import com.baidu.music.lebo.logic.alarm.model.Alarm.Ring;
import com.baidu.music.lebo.logic.sapi.AccountManager;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.ui.view.alarm.AlarmRingDefaultView;
import com.baidu.music.lebo.ui.view.alarm.AlarmRingItemView;
import com.baidu.music.lebo.ui.view.alarm.FullListview;

import java.util.ArrayList;

/**
 * AlarmRingFragment 为设置铃声的窗口
 * 
 */
public class AlarmRingFragmentBK extends AbstractSlidingBackFragment implements OnClickListener {
	ArrayList<Album> albums;
	private FullListview listView;
	// 默认铃声监控状态
	int ringState = 2;

	private AlarmRingsAdapter adapter;
	@SuppressLint("HandlerLeak")
	Handler handler = new RingStateHandler(this);
	/**
	 * Added only by refreshRingState and removed in onDestroyView.
	 */
	private RingStateListener alarmListener = new AlarmPlayerListener(this);
	private AlarmRingDefaultView defaultRingView;
	private LoadStatusContainer loadStatus;
	/**
	 * True only between a state-0 call that found the player playing and the next
	 * pauseRingService, which then calls pause once.
	 */
	private boolean wasPlaying = false;
	/**
	 * Stays hidden until showEmptyView swaps it in for the list.
	 */
	private AlarmRingItemView emptyRingView;

	// Lets the listener classes of this package reach the private ring setters
	static void applyOnlineRing(AlarmRingFragmentBK fragment, Album album, Alarm alarm) {
		fragment.setOnlineRing(album, alarm);
	}

	static void applyDefaultRing(AlarmRingFragmentBK fragment, Alarm alarm) {
		fragment.setDefaultRing(alarm);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(container, savedInstanceState);
		View root = inflater.inflate(R.layout.fragment_alarm_ring, null);
		initDefaultRingView(root);
		initEmptyView(root);
		listView = (FullListview) root.findViewById(R.id.listview);
		loadStatus = (LoadStatusContainer) root.findViewById(R.id.loadstatus);
		loadStatus.setOnRetryListener(new LoginCheckListenerBK(this));
		return root;
	}

	private void initEmptyView(View header) {
		// A disabled, unclickable placeholder row without a checkbox, shown when the account has
		// no subscriptions.
		emptyRingView = (AlarmRingItemView) header.findViewById(R.id.ring_empty);
		emptyRingView.setIcon(R.drawable.list_default_small);
		emptyRingView.setClickable(false);
		emptyRingView.setMainLabel(getResources().getString(R.string.lebo_alarm_rings_empty));
		emptyRingView.getIconImageView().setBackgroundResource(R.drawable.border_hot_program);
		emptyRingView.setEnabled(false);
		emptyRingView.setVisibility(View.GONE);
		emptyRingView.showCheckBox(false);
	}

	private void initDefaultRingView(View header) {
		defaultRingView = (AlarmRingDefaultView) header.findViewById(R.id.ring_default);
		defaultRingView.setMainLabel(context.getResources().getString(R.string.lebo_alarm_ring_default));
		defaultRingView.setIcon(R.drawable.ic_alarm_default_clock);
		defaultRingView.getIconImageView().setBackgroundResource(R.drawable.border_hot_program);
		LeboLogger.debug("AlarmRingFragment", "onCheckBoxCheckedChanged " + defaultRingView.isCheckBoxChecked() + "  " + defaultRingView.getCheckBox().toString());
		// Taps on the default row go to AlarmRingItemCallbackBK.
		defaultRingView.setOnItemViewClickListener(new AlarmRingItemCallbackBK(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// A bind failure is logged and swallowed, so the adapter is still attached below.
		try {
			getAlarmManager().bindRingService();
		} catch (Exception e) {
			e.printStackTrace();
			LeboLogger.logException("AlarmRingFragment", e);
		}
		// refreshList dereferences adapter, so it must not run before this point; selections from
		// the list go to RingChooseListener.
		adapter = new AlarmRingsAdapter(context);
		listView.setAdapter(adapter);
		listView.setFocusable(false);

		adapter.setSelectListener(new RingChooseListener(this));

		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	protected void loadData() {
		loadAlbums();
	}

	private void setDefaultRing(Alarm alarm) {
		Ring ring = new Ring(-1, context.getResources().getString(R.string.lebo_alarm_ring_default));
		alarm.setRing(ring);
		AlarmHelper.getInstance().saveAlarmAsync(alarm, "set alarm ring - default");
	}

	private void setOnlineRing(Album album, Alarm ring) {
		Ring ringOffline = new Ring((int) album.id, album.title);
		ring.setRing(ringOffline);
		AlarmHelper.getInstance().saveAlarmAsync(ring, "set alarm ring - online");
	}

	/**
	 * Only redraws the adapter's current rows; no items are set here.
	 */
	final void refreshList() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * 获取数据
	 */
	final void loadAlbums() {
		// Nothing happens while the fragment is inactive; with no logged-in account the status
		// container shows a local error and no request is sent.
		if (active) {
			if (!AccountManager.getInstance().isLoggedIn()) {
				loadStatus.onErrorLocal("请登录后重试");
			} else {
				StringBuilder fields = new StringBuilder("");
				fields.append("albumlist.album.baseinfo").append(",");
				fields.append("albumlist.album.lastest_song").append(",");
				fields.append("albumlist.album.album_end").append(",");
				fields.append("albumlist.album.pic").append(",");
				fields.append("albumlist.album.tag");

				// Always the first 50 subscriptions, newest subscription first; AlbumListCallback
				// handles the result.
				ApiRequests.getSubscribes(1, 50, fields.toString(), "subscribetime_desc", new AlbumListCallback(this));
			}
		}
	}

	final void showEmptyView() {
		listView.setVisibility(View.GONE);
		emptyRingView.setVisibility(View.VISIBLE);
	}

	public void showLoading() {
		loadStatus.onLoadding();
	}

	public void showError(String msg) {
		loadStatus.onError(msg);
	}

	public void showSuccess() {
		loadStatus.onSuccess();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-applies the last ring state on every resume, so returning to the screen repeats the
		// player call that state chose.
		refreshDefaultRingIcon();
	}

	@Override
	public void onDestroyView() {
		// Order matters: the listener goes first so no callbacks arrive during teardown, then the
		// service is unbound, then a player resumed at the last state 0 gets its matching pause,
		// and the status container is released before the superclass runs.
		unregisterListener();
		try {
			getAlarmManager().unbindRingService();
		} catch (Exception e) {
			e.printStackTrace();
			LeboLogger.logException("AlarmRingFragment", e);
		}
		pauseRingService();
		loadStatus.onRelease();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 启动闹铃监控
	 */
	final void refreshRingState() {
		// The listener is registered before togglePlayback, so state changes caused by the toggle
		// reach this fragment.
		registerListener();
		getAlarmManager().togglePlayback();
	}

	final void refreshDefaultRingIcon() {
		LeboLogger.debug("AlarmRingFragment", "refreshDefaultRingIcon, state = " + ringState);
		// Example: a play event queues 0 then 5, so with the player playing this calls its resume
		// and sets wasPlaying, then steps up the ring volume; a later pause event (1) calls the
		// player's pause once.
		switch (ringState) {
		case 0:
			resumeRingService();
			break;
		case 1:
		case 2:
		case 3:
		case 4:
			pauseRingService();
			break;
		case 5:
			playRing();
			break;
		default:
			break;
		}
	}

	private void registerListener() {
		RingServiceController.getInstance().addRingListener(alarmListener);
	}

	private void unregisterListener() {
		RingServiceController.getInstance().removeRingListener(alarmListener);
	}

	private void playRing() {
		getAlarmManager().stepUpRingVolume();
	}

	private void resumeRingService() {
		if (PlayServiceController.getInstance().isPlaying()) {
			// Remembered so pauseRingService acts only if Player was playing at the last state 0.
			wasPlaying = true;
			PlayServiceController.getInstance().resume();
		}
	}

	private void pauseRingService() {
		// Does nothing unless resumeRingService set the flag, so repeated codes 1 to 4 call pause
		// at most once per state-0 call that found the player playing.
		if (wasPlaying) {
			wasPlaying = false;
			PlayServiceController.getInstance().pause();
		}
	}

	private RingServiceController getAlarmManager() {
		return RingServiceController.getInstance();
	}

}
