/*
 * Lets the user pick the alarm ring from a paged list of subscribed albums, with a fixed
 * default-ring row in the list header. loadData shows a loading row and requests 50 subscriptions
 * at an offset derived from pageIndex, and SubscribeResultCallback receives the result. Loading,
 * error and empty states are single rows drawn by the adapter, not separate views. setOnlineRing
 * and setDefaultRing write the chosen ring into an Alarm and save it asynchronously. The ring
 * service is bound when the view is created and unbound when it is destroyed, and the ringState
 * code picks in refreshDefaultRingIcon whether the music player is paused or resumed or the ring
 * volume is stepped up.
 */
package com.baidu.music.lebo.ui.alarm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.common.widget.AbstractSlidingBackFragment;
import com.baidu.music.lebo.logic.alarm.AlarmHelper;
import com.baidu.music.lebo.logic.alarm.RingServiceController;
import com.baidu.music.lebo.logic.alarm.RingStateListener;
import com.baidu.music.lebo.logic.alarm.model.Alarm;
import com.baidu.music.lebo.logic.alarm.model.Alarm.Ring;
import com.baidu.music.lebo.logic.sapi.AccountManager;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.ui.view.FootView;
import com.baidu.music.lebo.ui.view.alarm.AlarmRingDefaultView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * AlarmRingFragment 为设置铃声的窗口
 * 
 */
public class AlarmRingFragment extends AbstractSlidingBackFragment implements OnClickListener, OnLastItemVisibleListener {
	/**
	 * Rows passed to the adapter by showAlbums; nothing in this class adds to this list.
	 */
	ArrayList<AlbumRingItem> albumItems = new ArrayList<AlbumRingItem>();
	PullToRefreshListView pullToRefreshList;
	private ListView listView;
	private View ringListBox;

	FootView footView;
	/**
	 * While true, onLastItemVisible starts no further request; this class only ever sets it to
	 * true.
	 */
	boolean isLoadingMore = false;
	// 每次获取50条
	int pageIndex = 1;
	// 起始项
	int pageOffset = 1;
	int mode = 0;
	// 默认铃声监控状态
	int ringState = 2;

	private AlarmRingsAdapter adapter;
	@SuppressLint("HandlerLeak")
	Handler handler = new AlarmRingHandler(this);
	private RingStateListener alarmListener = new AlarmPlaybackListener(this);
	private AlarmRingDefaultView defaultRingView;
	/**
	 * Set by pauseRingService when it finds the player playing, and cleared by resumeRingService,
	 * which acts only while it is set, so each such state-0 call is matched by at most one later
	 * player call.
	 */
	private boolean wasPlaying = false;

	// Lets the listener classes of this package reach the private ring setters
	static void applyOnlineRing(AlarmRingFragment fragment, Album album, Alarm alarm) {
		fragment.setOnlineRing(album, alarm);
	}

	static void applyDefaultRing(AlarmRingFragment fragment, Alarm alarm) {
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
		// Header and footer are added to the ListView here, before onViewCreated sets its adapter,
		// the order older ListView versions require for header and footer views.
		View header = inflater.inflate(R.layout.fragment_alarm_ring_header, null);
		initDefaultRingView(header);
		View cView = inflater.inflate(R.layout.fragment_alarm_ring, null);
		pullToRefreshList = (PullToRefreshListView) cView.findViewById(R.id.listview);
		// Pull gestures are disabled; the widget is used here only for the ListView it wraps.
		pullToRefreshList.setMode(Mode.DISABLED);
		listView = pullToRefreshList.getRefreshableView();
		listView.addHeaderView(header);
		footView = new FootView(context);
		footView.setLoadingText(context.getString(R.string.loading_content));
		footView.setLoadState();
		footView.setOnClickListener(new ScrollToTopClickListener(this));
		// The footer starts hidden; loadAlbums shows it only for pages after the first.
		footView.setGone();
		listView.addFooterView(footView);
		ringListBox = cView.findViewById(R.id.ringListBox);

		return cView;
	}

	private void initDefaultRingView(View header) {
		defaultRingView = (AlarmRingDefaultView) header.findViewById(R.id.ring_default);
		defaultRingView.setMainLabel(context.getResources().getString(R.string.lebo_alarm_ring_default));
		defaultRingView.setIcon(R.drawable.ic_alarm_default_clock);
		defaultRingView.getIconImageView().setBackgroundResource(R.drawable.border_hot_program);
		LeboLogger.debug("AlarmRingFragment", "onCheckBoxCheckedChanged " + defaultRingView.isCheckBoxChecked() + "  " + defaultRingView.getCheckBox().toString());
		defaultRingView.setOnItemViewClickListener(new AlarmRingItemCallback(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// A bind failure is logged and swallowed, so the adapter and list are still set up below.
		try {
			getAlarmManager().bindRingService();
		} catch (Exception e) {
			e.printStackTrace();
			LeboLogger.logException("AlarmRingFragment", e);
		}
		// Every status helper, starting with showLoading in loadData, dereferences adapter, so
		// loadData must not run before this point.
		adapter = new AlarmRingsAdapter(context);
		listView.setAdapter(adapter);
		listView.setFocusable(false);

		adapter.setSelectListener(new AlbumChooseListener(this));
		adapter.setRetryCallback(new LoginCheckListener(this));

		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	protected void loadData() {
		showLoading();
		loadAlbums();
	}

	/**
	 * Only moves the counter; loadAlbums reads it on its next request.
	 */
	final void nextPage() {
		pageIndex++;
	}

	final void previousPage() {
		// Clamped so the page never drops below 1: from 1 it goes to 0 and back to 1.
		pageIndex--;
		pageIndex = (pageIndex >= 1) ? pageIndex : 1;
	}

	/**
	 * 获取数据
	 */
	final void loadAlbums() {
		// Nothing happens while the fragment is inactive; with no logged-in account an error row
		// replaces the request.
		if (active) {
			if (!AccountManager.getInstance().isLoggedIn()) {
				showErrorMessage("请登录后重试");
			} else {
				// Page 1 keeps the footer hidden, and later pages show it as a loading indicator
				// under the rows already listed.
				if (pageIndex == 1) {
					footView.setGone();
				} else {
					footView.setVisiable();
				}
				// Builds the five comma-separated field names the request should return, with no
				// comma after the last one.
				StringBuilder fields = new StringBuilder("");
				fields.append("albumlist.album.baseinfo").append(",");
				fields.append("albumlist.album.lastest_song").append(",");
				fields.append("albumlist.album.album_end").append(",");
				fields.append("albumlist.album.pic").append(",");
				fields.append("albumlist.album.tag");

				// One-based offset of the page's first item at 50 per page: page 1 gives 1, and
				// page 3 gives (3-1)*50+1 = 101.
				pageOffset = (pageIndex - 1) * 50 + 1;
				// Requests 50 subscriptions from that offset, sorted newest subscription first;
				// SubscribeResultCallback receives the answer.
				ApiRequests.getSubscribes(pageOffset, 50, fields.toString(), "subscribetime_desc", new SubscribeResultCallback(this));
			}
		}
	}

	final void showAlbums() {
		// Dividers appear only with album rows; each status-row helper below hides them.
		setDividerVisible(true);
		adapter.setItems(albumItems);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Error, loading and empty states are each one adapter row; the footer is hidden so it does
	 * not sit under that row, and footView is null-checked because it exists only after
	 * onCreateView.
	 */
	private void showErrorMessage(String msg) {
		setDividerVisible(false);
		if (footView != null) {
			footView.setGone();
		}
		adapter.showError(msg);
		adapter.notifyDataSetChanged();
	}

	private void showLoadingFooter() {
		setDividerVisible(false);
		if (footView != null) {
			footView.setGone();
		}
		adapter.showLoading();
		adapter.notifyDataSetChanged();
	}

	private void showEmptyView() {
		setDividerVisible(false);
		if (footView != null) {
			footView.setGone();
		}
		adapter.showEmpty();
		adapter.notifyDataSetChanged();
	}

	final void refreshEmpty() {
		showEmptyView();
	}

	@Override
	public void onLastItemVisible() {
		// Only the first event while the flag is false starts a request; loadAlbums fetches
		// whichever page pageIndex names, and this method does not change it.
		if (!isLoadingMore) {
			isLoadingMore = true;
			loadAlbums();
		}
	}

	public void showLoading() {
		showLoadingFooter();
	}

	public void showError(String msg) {
		showErrorMessage(msg);
	}

	public void onLoadFinished() {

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
		// The listener is removed before the service is unbound, so this fragment stops receiving
		// ring state callbacks first.
		unregisterListener();
		try {
			getAlarmManager().unbindRingService();
		} catch (Exception e) {
			e.printStackTrace();
			LeboLogger.logException("AlarmRingFragment", e);
		}
		// This Player call runs only if monitoring set wasPlaying and no later state has cleared it.
		resumeRingService();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void setDefaultRing(Alarm alarm) {
		// Id -1 marks the default ring; its label comes from resources.
		Ring ring = new Ring(-1, context.getResources().getString(R.string.lebo_alarm_ring_default));
		alarm.setRing(ring);
		AlarmHelper.getInstance().saveAlarmAsync(alarm, "set alarm ring - default");
	}

	private void setOnlineRing(Album album, Alarm ring) {
		// The album id is narrowed to int for the ring id, and the album title becomes the ring
		// name.
		Ring ringOffline = new Ring((int) album.id, album.title);
		ring.setRing(ringOffline);
		AlarmHelper.getInstance().saveAlarmAsync(ring, "set alarm ring - online");
	}

	private void setDividerVisible(boolean visible) {
		if (visible) {
			listView.setDividerHeight(1);
		} else {
			listView.setDividerHeight(0);
		}
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 启动闹铃监控
	 */
	final void startRingMonitor() {
		// The listener is registered before togglePlayback, so state changes caused by the toggle
		// reach this fragment.
		registerListener();
		getAlarmManager().togglePlayback();
	}

	final void refreshDefaultRingIcon() {
		LeboLogger.debug("AlarmRingFragment", "refreshDefaultRingIcon, state = " + ringState);
		// Example: state 0 with the player playing sets wasPlaying and calls the player's resume;
		// a later 1 to 4 clears the flag and calls pause once; 5 steps up the ring volume; any
		// other code does nothing.
		switch (ringState) {
		case 0:
			pauseRingService();
			break;
		case 1:
		case 2:
		case 3:
		case 4:
			resumeRingService();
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

	private void pauseRingService() {
		if (PlayServiceController.getInstance().isPlaying()) {
			wasPlaying = true;
			PlayServiceController.getInstance().resume();
		}
	}

	private void resumeRingService() {
		if (wasPlaying) {
			wasPlaying = false;
			PlayServiceController.getInstance().pause();
		}
	}

	/**
	 * Every service call goes through the controller singleton; the fragment keeps no reference of
	 * its own.
	 */
	private RingServiceController getAlarmManager() {
		return RingServiceController.getInstance();
	}

}
