/*
 * Settings screen for the single alarm held by AlarmHelper. It has ring, time and repeat rows,
 * plus a switch that shows or hides those rows. The fragment registers an alarm listener in
 * onCreate and removes it in onDestroy. UI updates are posted to a Handler as message 1 (carrying
 * an alarm), 2 (load) or 3 (refresh). A one-second countdown timer runs from onViewCreated until
 * onDestroyView. Row taps go to one shared listener, which calls openRingSetting, openTimePicker
 * or openRepeatSetting.
 */
package com.baidu.music.lebo.ui.alarm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.common.widget.AbstractSlidingBackFragment;
import com.baidu.music.lebo.common.widget.EmptyView;
import com.baidu.music.lebo.logic.alarm.AlarmHelper;
import com.baidu.music.lebo.logic.alarm.model.Alarm;
import com.baidu.music.lebo.ui.PlayLauncher;
import com.baidu.music.lebo.ui.dialog.TimePickerDialogActivity;
import com.baidu.music.lebo.ui.view.alarm.AlarmRingItemViewListener;
import com.baidu.music.lebo.ui.view.alarm.AlarmRingSwitchView;
import com.baidu.music.lebo.ui.view.settings.OnItemViewClickListener;
import com.baidu.music.lebo.ui.view.settings.SettingsItemView;

public class AlarmFragment extends AbstractSlidingBackFragment {
	private SettingsItemView ringItem;
	private SettingsItemView timeItem;
	private SettingsItemView repeatItem;
	private AlarmRingSwitchView ringSwitch;

	private View entranceView;
	private View blankView;
	private EmptyView emptyView;
	TextView remainTipView;

	Alarm alarm;
	/**
	 * Shared singleton. The same instance supplies the alarm and takes the listener registration.
	 */
	AlarmHelper alarmManager = AlarmHelper.getInstance();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		alarm = alarmManager.getAlarm();
		// The alarm is read once here. Later changes arrive through alarmListener, which stays
		// registered until onDestroy.
		alarmManager.addListener(alarmListener);
	}

	@Override
	public View onCreateView(ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(container, savedInstanceState);
		View alarmView = inflater.inflate(R.layout.fragment_alarm, null);
		remainTipView = (TextView) alarmView.findViewById(R.id.alarm_remain_tip);
		entranceView = alarmView.findViewById(R.id.alarm_settings_entrance);
		blankView = alarmView.findViewById(R.id.alarm_blank);
		emptyView = (EmptyView) alarmView.findViewById(R.id.alarm_disable);
		emptyView.setImage(R.drawable.ic_clock_blank);
		emptyView.setString(getResources().getString(R.string.lebo_alarm_blank));
		ringItem = (SettingsItemView) alarmView.findViewById(R.id.ring_layout);
		ringItem.setMainLabel(getResources().getString(R.string.lebo_alarm_set_ring));
		// Default label, shown until refreshLabels runs with a non-null alarm.
		ringItem.setResultLabel(getResources().getString(R.string.lebo_alarm_ring_default), false);// default
		// Each row gets a different mode value, 0, 1 or 2, but all three use the same
		// settingsListener.
		ringItem.setItemMode(0);
		ringItem.setOnItemViewClickListener(settingsListener);
		timeItem = (SettingsItemView) alarmView.findViewById(R.id.time_layout);
		timeItem.setMainLabel(getResources().getString(R.string.lebo_alarm_set_time));
		timeItem.setItemMode(1);
		timeItem.setOnItemViewClickListener(settingsListener);
		repeatItem = (SettingsItemView) alarmView.findViewById(R.id.repeat_layout);
		repeatItem.setMainLabel(getResources().getString(R.string.lebo_alarm_set_repeat));
		repeatItem.setItemMode(2);
		repeatItem.setOnItemViewClickListener(settingsListener);
		ringSwitch = (AlarmRingSwitchView) alarmView.findViewById(R.id.ring_switch);
		ringSwitch.setMainLabel(getResources().getString(R.string.lebo_alarm_get_up));
		ringSwitch.setOnItemViewClickListener(ringSwitchListener);
		return alarmView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Order: the timer starts first, then the alarm message (only if an alarm exists), then
		// the load message. The messages are handled later on the handler's thread.
		startCountDown();
		sendAlarmMessage(alarm);
		sendLoadMessage();
	}

	@Override
	protected void loadData() {
	}

	final void refreshLabels() {
		if (alarm != null) {
			// Labels are changed only when an alarm exists; otherwise the defaults set in
			// onCreateView stay.
			ringItem.setResultLabel(alarm.getRingName(), false);
			timeItem.setResultLabel(alarm.getTimeText(), false);
			repeatItem.setResultLabel(alarm.getRepeatText(), false);
		}
	}

	/**
	 * Though declared after onCreateView, this field is initialized at construction, so it is set
	 * before any view uses it.
	 */
	private OnItemViewClickListener settingsListener = new AlarmItemClickListener(this);

	// 显示铃声设置界面
	final void openRingSetting() {
		PlayLauncher.showAlarmRingFragment();
	}

	// 显示时间设置界面
	final void openTimePicker() {
		TimePickerDialogActivity.start(context);
	}

	// 显示重复设置界面
	final void openRepeatSetting() {
		PlayLauncher.showAlarmRepeatFragment();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The timer is tied to the view, so its ticks stop when the view is destroyed.
		cancelCountDown();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		alarmManager.removeListener(alarmListener);
	}

	// 设置闹钟开启或关闭view
	void showAlarmEntrance(final boolean isShown) {
		LeboLogger.debug("AlarmFragment", "showAlarmSettingsEntrance " + isShown);
		// The switch's checked state always matches whether the settings entrance is shown.
		ringSwitch.setCheckBox(isShown);
		if (isShown) {
			entranceView.setVisibility(View.VISIBLE);
		} else {
			entranceView.setVisibility(View.GONE);
		}
	}

	private AlarmRingItemViewListener ringSwitchListener = new RingSwitchListener(this);

	final void setBlankVisible(boolean visible) {
		if (visible) {
			blankView.setVisibility(View.VISIBLE);
		} else {
			blankView.setVisibility(View.GONE);
		}
	}

	// 倒数计时器
	private CountDownTimer countDownTimer = null;

	// 启动倒数计时器
	private void startCountDown() {
		// 24 * 60 * 60 * 1000 = 86,400,000 ms with a 1000 ms interval, so up to 86,400 ticks. A
		// new timer is made each time the view is created.
		countDownTimer = new UpdateTimer(this, 24 * 60 * 60 * 1000, 1000);
		countDownTimer.start();
		LeboLogger.debug("AlarmFragment", "CountDownTimer onCreate and start");
	}

	// 取消倒数计时器
	private void cancelCountDown() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			// Nulling the field makes a second cancel a no-op.
			countDownTimer = null;
			LeboLogger.debug("AlarmFragment", "CountDownTimer onCancel ");
		}
	}

	// 注册监听闹钟
	private AlarmChangeListener alarmListener = new AlarmChangeListener(this);

	@SuppressLint("HandlerLeak")
	private Handler handler = new AlarmFragmentHandler(this);

	final void sendLoadMessage() {
		handler.sendEmptyMessage(2);
	}

	void sendAlarmMessage(Alarm alarm) {
		if (alarm != null) {
			// Message 1 carries the alarm as its obj. Null alarms are dropped before sending.
			handler.sendMessage(handler.obtainMessage(1, alarm));
		}
	}

	final void sendRefreshMessage() {
		handler.sendEmptyMessage(3);
	}
}
