/*
 * A serializable model of one alarm: its clock time, repeat weekdays, ring choice and
 * morning/afternoon flag, plus the text shown for it. An empty day list means a one-time alarm;
 * otherwise the list holds Day objects, which are compared by name. getNextAlarmTime moves the
 * stored Calendar forward in place, so getAlarmTime returns the advanced time afterwards.
 */
package com.baidu.music.lebo.logic.alarm.model;

import android.media.RingtoneManager;

import com.baidu.music.common.utils.TimeUtils;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.alarm.AlarmHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

/**
 * 闹钟的本质 如无days则为一次性，days不为null可以是一个也可以是希望在一星期中的哪几天设置这个闹钟
 */
public class Alarm implements Serializable {

	private static final String TAG = "Alarm";
	private static final long serialVersionUID = 1043467159488439646L;

	private int id;
	private Boolean alarmActive = true;
	private Calendar alarmTime;
	private String alarmTonePath;
	private ArrayList<Day> days;
	private Ring mRing;
	/**
	 * getTimeText compares this with 0 to choose the 上午 suffix; any other value is shown as 下午.
	 */
	private int dayMoment;// Morning

	public static int DAY_MORNING = 0;
	public static int DAY_AFTERNOON = 1;

	/**
	 * A new alarm is active, set to the current moment, uses the system default alarm tone and has
	 * no repeat days, so it is one-time.
	 */
	public Alarm() {
		alarmActive = true;
		alarmTime = Calendar.getInstance();
		alarmTonePath = RingtoneManager.getDefaultUri(
				RingtoneManager.TYPE_ALARM).toString();
		days = new ArrayList<Day>();
		dayMoment = DAY_MORNING;
	}

	public boolean isAlarmActive() {
		return alarmActive;
	}

	public void setAlarmActive(Boolean alarmActive) {
		this.alarmActive = alarmActive;
	}

	/**
	 * 获取下一次执行闹钟的的时间
	 */
	public Calendar getNextAlarmTime() {
		// Mutates alarmTime itself and returns that same object. The first loop adds whole days
		// until the time is not in the past; for example, 07:00 today with the clock at 08:00
		// becomes 07:00 tomorrow. For repeating alarms the second loop keeps stepping one day
		// until the weekday's entry in AlarmHelper.getDays(), indexed by DAY_OF_WEEK minus 1
		// (Sunday gives 0), matches a stored day by name. That loop ends only if some stored day
		// matches an entry there.
		Calendar ret;
		Calendar nowcal = Calendar.getInstance(Locale.CHINA);
		if (days.size() == 0) {
			// 如果闹钟时间早于当前时间，明天执行 
			while (alarmTime.before(nowcal)) {
				alarmTime.add(Calendar.DAY_OF_MONTH, 1);
			}
			ret = alarmTime;
		} else {
			// 如果闹钟时间早于当前时间，明天执行 
			while (alarmTime.before(Calendar.getInstance(Locale.CHINA))) {
				alarmTime.add(Calendar.DAY_OF_MONTH, 1);
			}
			// 顺延到下一个设置了重复的星期
			while (!days.contains(AlarmHelper.getDays()[alarmTime.get(Calendar.DAY_OF_WEEK) - 1])) {
				alarmTime.add(Calendar.DAY_OF_MONTH, 1);
			}
			ret = alarmTime;
		}
		return ret;
	}

	public void setAlarmTime(Calendar calendar) {
		LeboLogger.debug(TAG, " ** alarm time is " + TimeUtils.formatDate(calendar.getTimeInMillis(), "yyyy-MM-dd hh:mm:ss"));
		this.alarmTime = calendar;
	}

	public Calendar getAlarmTime() {
		return this.alarmTime;
	}

	/**
	 * Expects "H:mm" in 24-hour form; for example, "7:05" sets today at 07:05:00.000. A string
	 * without a colon throws ArrayIndexOutOfBoundsException, and non-numeric parts throw
	 * NumberFormatException.
	 */
	public void setAlarmTimeFromString(String alarmTime) {
		String[] time = alarmTime.split(":");
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
		calendar.set(Calendar.MINUTE, Integer.parseInt(time[1]));
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		setAlarmTime(calendar);
	}

	public ArrayList<Day> getDays() {
		return days;
	}

	public void setDays(ArrayList<Day> repeatDays) {
		LeboLogger.debug("Alarm", "setDays setDays " + repeatDays);
		this.days = repeatDays;
	}

	/**
	 * Day.equals compares names, so any Day with the same name counts as a duplicate, whatever its
	 * index.
	 */
	public void addDay(Day day) {
		if (!days.contains(day)) {
			days.add(day);
		}
	}

	public void removeDay(Day day) {
		if (days.contains(day)) {
			days.remove(day);
		}
	}

	public void setRing(Ring ring) {
		this.mRing = ring;
	}

	public Ring getRing() {
		return this.mRing;
	}

	public void setDayMoment(int dayMoment) {
		this.dayMoment = dayMoment;
	}

	public int getDayMoment() {
		return dayMoment;
	}

	public boolean isOneTime() {
		return days.size() == 0;
	}

	/**
	 * 获取闹钟铃声路径
	 * 
	 * @return
	 */
	public String getAlarmTonePath() {
		return alarmTonePath;
	}

	public String getRingName() {
		String ret = "";
		Ring ring = getRing();
		if (ring != null) {
			// A negative id marks the default ring (the no-argument Ring starts at -1), which is
			// shown with a fixed label. With no ring set, the result is an empty string.
			if (ring.id < 0) {
				ret += "默认铃声";
			} else {
				ret += ring.name;
			}
		}
		return ret;
	}

	public String getTimeText() {
		StringBuilder sb = new StringBuilder("");
		// Converts the hour to 12-hour form, so 13:30 gives "01:30". The suffix comes from
		// dayMoment, not from the hour.
		int hour = alarmTime.get(Calendar.HOUR_OF_DAY);
		if (alarmTime.get(Calendar.HOUR_OF_DAY) >= 12) {
			hour = hour - 12;
		}
		int minute = alarmTime.get(Calendar.MINUTE);
		String moment = dayMoment == 0 ? " 上午" : " 下午";
		sb.append(
				String.format("%02d", hour)).append(":").append(
				String.format("%02d", minute)).append(moment);
		return sb.toString();
	}

	/**
	 * 获取重复日期文本，仅一次，每天或周一到周日的组合体
	 * 
	 * @return
	 */
	public String getRepeatText() {
		StringBuilder sb = new StringBuilder();
		// No days prints 仅一次 and seven days prints 每天. Otherwise the days are sorted Monday first
		// and the 星期 prefix is stripped from each name; for example, Wednesday and Monday give "一
		// 三".
		if (days.size() == 0) {
			sb.append("仅一次");
		} else if (days.size() == Day.getDefDays().length) {
			sb.append("每天");
		} else {
			// Sorts the alarm's own list in place, so the stored day order changes as a side
			// effect.
			Collections.sort(days, new DayOrderComparator(this));
			for (Day day : days) {
				switch (day.getDayOfWeek()) {
				case -1:
					break;

				default:
					sb.append(day.getDayOfWeekName().replace("星期", ""));
					break;
				}
				sb.append(" ");
			}
			// Drops the space added after the last day. This branch always holds at least one day,
			// so the length is at least one here.
			sb.setLength(sb.length() - 1);
		}
		String temp = sb.toString();
        // Relabels the weekend numerals while weekdays stay bare; for example, "一 六 日" becomes "一
        // 周六 周日". The 周六 inserted first contains no 日, so the second replacement leaves it alone.
        temp = temp.replace("六", "周六");
        temp = temp.replace("日", "周日");  
		return temp;
	}

	public static class Day implements Serializable {
		private static final long serialVersionUID = 6541708181802041430L;

		/**
		 * index runs from 0 for Monday to 6 for Sunday and sets the display order in
		 * DayOrderComparator; dayOfWeek holds the matching Calendar constant.
		 */
		private static Day[] defDays = {
			new Day(0, Calendar.MONDAY, "星期一"),
			new Day(1, Calendar.TUESDAY, "星期二"),
			new Day(2, Calendar.WEDNESDAY, "星期三"),
			new Day(3, Calendar.THURSDAY, "星期四"),
			new Day(4, Calendar.FRIDAY, "星期五"),
			new Day(5, Calendar.SATURDAY, "星期六"),
			new Day(6, Calendar.SUNDAY, "星期日") };
		
		public int index;
		public int dayOfWeek;
		public String dayOfWeekName = "";
		public boolean isActive = false;

		public Day(int index, int dayOfWeek, String dayOfWeekName) {
			this.index = index;
			this.dayOfWeek = dayOfWeek;
			this.dayOfWeekName = dayOfWeekName;
		}

		public int getIndex() {
			return index;
		}

		public int getDayOfWeek() {
			return dayOfWeek;
		}

		public String getDayOfWeekName() {
			return dayOfWeekName;
		}

		@Override
		public boolean equals(Object object) {
			// Equality is a case-insensitive match on the name alone; index and dayOfWeek are
			// ignored. Comparing with a non-Day throws ClassCastException.
			return dayOfWeekName.equalsIgnoreCase(((Day) object).dayOfWeekName);
		}

		@Override
		public String toString() {
			// The value printed as index is the Calendar dayOfWeek, not the index field.
			return "Day [index=" + dayOfWeek + ", name=" + dayOfWeekName + ", isActive=" + isActive + "]\n";
		}

		public static Day[] getDefDays() {
			return defDays;
		}
	}

	public static class Ring implements Serializable {

		private static final long serialVersionUID = 8027653300310642209L;

		/**
		 * Id -1 together with this name is the default ring; getRingName treats any negative id
		 * the same way.
		 */
		public int id = -1;
		public String name = "默认铃声";

		public Ring() {
		}

		public Ring(int id, String name) {
			this.id = id;
			this.name = name;
		}
	}
}
