/*
 * Screen for choosing the weekdays on which the alarm repeats. loadData posts message 1 to the
 * handler with an 800 ms delay, and loadDays runs a LoadRepeatDaysTask. loadAlarmDays copies the
 * alarm's days into alarmDays. mergeDays copies those days' active flags onto a fresh set of
 * default weekdays for the list's RepeatDaysAdapter.
 */
package com.baidu.music.lebo.ui.alarm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.common.widget.AbstractSlidingBackFragment;
import com.baidu.music.lebo.logic.alarm.AlarmHelper;
import com.baidu.music.lebo.logic.alarm.model.Alarm;
import com.baidu.music.lebo.ui.view.alarm.FullListview;

import java.util.ArrayList;

public class AlarmRepeatFragment extends AbstractSlidingBackFragment implements View.OnClickListener {

	private FullListview repeatList;
	RepeatDaysAdapter repeatAdapter;
	/**
	 * Starts empty, so a merge before any load returns the default weekdays unchanged.
	 */
	Alarm.Day[] alarmDays = new Alarm.Day[0];
	/**
	 * Seven slots that stay null until mergeDays replaces the array.
	 */
	private Alarm.Day[] weekDays = new Alarm.Day[7];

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
		View view = inflater.inflate(R.layout.fragment_alarm_repeat, null);
		repeatList = (FullListview) view.findViewById(R.id.listview);
		repeatAdapter = new RepeatDaysAdapter(context);
		repeatList.setAdapter(repeatAdapter);
		return view;
	}

	@Override
	protected void loadData() {
		handler.sendEmptyMessageDelayed(1, 800);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	final void loadDays() {
		new LoadRepeatDaysTask(this).execute();
	}

	/**
	 * Copies the current alarm's days into alarmDays; without an alarm the array is left as it
	 * was (empty at first).
	 */
	final void loadAlarmDays() {
		// 需要加载的默认时间在这里需要加载
		Alarm alarm = AlarmHelper.getInstance().getAlarm();
		if (alarm != null) {
			ArrayList<Alarm.Day> days = alarm.getDays();
			int size = days.size();
			// The array is sized exactly to the alarm's list and filled in the same order.
			alarmDays = new Alarm.Day[size];
			if ((days != null) && (size > 0)) {
				for (int i = 0; i < days.size(); i++) {
					alarmDays[i] = days.get(i);
				}
			}
		}
		LeboLogger.debug("AlarmRingRepeatFragment", alarmDays.toString());
	}

	// 通过传递进来的天数列表，来进行布尔值的设置
	Alarm.Day[] mergeDays(Alarm.Day[] alarmDays) {
		// Fresh defaults on every call, so flags from an earlier merge cannot linger.
		weekDays = Alarm.Day.getDefDays();
		for (Alarm.Day alarmDay : alarmDays) {
			for (int i = 0; i < weekDays.length; i++) {
				// Days are matched by name, ignoring case. For example, an active "Mon" entry sets
				// the isActive flag of the default day with that name, and a name with no match is
				// ignored.
				if (weekDays[i].getDayOfWeekName().equalsIgnoreCase(alarmDay.getDayOfWeekName())) {
					weekDays[i].isActive = alarmDay.isActive;
					break;
				}
			}
		}
		return weekDays;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new RepeatFragmentHandler(this);
}
