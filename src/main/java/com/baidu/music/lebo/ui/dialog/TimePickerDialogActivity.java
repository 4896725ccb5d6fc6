/*
 * A full-screen activity for editing the alarm time that can appear over the lock screen. onCreate
 * fetches the alarm from AlarmHelper and seeds the TimePicker with the alarm's next time and day
 * moment. The sure button writes today's date with the picked hour and minute, plus the picker's
 * day moment, onto the alarm and saves it asynchronously. The left button only closes. Both
 * buttons finish the activity.
 */
package com.baidu.music.lebo.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.common.widget.picker.TimePicker;
import com.baidu.music.lebo.logic.alarm.AlarmHelper;
import com.baidu.music.lebo.logic.alarm.model.Alarm;
import com.baidu.music.lebo.ui.BaseActivity;

import java.util.Calendar;
import java.util.Locale;

public class TimePickerDialogActivity extends BaseActivity implements
		View.OnClickListener {
	private TimePicker timePicker;
	private TextView titleView;
	private TextView sureView;
	private TextView leftView;

	private AlarmHelper alarmManager = AlarmHelper.getInstance();

	private Alarm alarm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		// Shows over the keyguard, dismisses a non-secure keyguard, turns the screen on and keeps
		// it on while the activity is visible.
		window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.dialog_time_picker_real);

		timePicker = (TimePicker) findViewById(R.id.time_picker);
		titleView = (TextView) findViewById(R.id.title);
		sureView = (TextView) findViewById(R.id.sure);
		sureView.setOnClickListener(this);
		leftView = (TextView) findViewById(R.id.left);
		leftView.setOnClickListener(this);

		Resources res = getResources();
		String title = res.getString(R.string.lebo_alarm_time_set);
		String sureText = res.getString(R.string.lebo_alarm_time_set_ok);

		titleView.setText(title);
		sureView.setText(sureText);

		// With no alarm, the picker keeps its own defaults, and confirming saves nothing.
		alarm = alarmManager.getAlarm();
		if (alarm != null) {
			timePicker.setData(alarm.getNextAlarmTime(), alarm.getDayMoment());
		}
	}

	public static void start(Context context) {
		if (context != null) {
			Intent intent = new Intent();
			intent.setClass(context, TimePickerDialogActivity.class);
			// NEW_TASK lets a non-activity context launch it; CLEAR_TOP removes any activities
			// above an existing copy in the task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure:

			Calendar tempTime = timePicker.getCalendar();
			// Only the hour and minute are copied, and seconds and milliseconds are zeroed.
			// Picking 7:30 gives today's date at 07:30:00.000, even when that time has already
			// passed.
			Calendar cal = Calendar.getInstance(Locale.CHINA);
			cal.set(Calendar.HOUR_OF_DAY, tempTime.get(Calendar.HOUR_OF_DAY));
			cal.set(Calendar.MINUTE, tempTime.get(Calendar.MINUTE));
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);

			if (alarm != null) {
				int moment = timePicker.getDayMoment();
				alarm.setAlarmTime(cal);
				alarm.setDayMoment(moment);

				alarmManager.saveAlarmAsync(alarm, "set alarm time");
			}
			break;
		case R.id.left:

			break;
		}
		// Runs for both buttons, so any click closes the screen.
		finish();
	}
}
