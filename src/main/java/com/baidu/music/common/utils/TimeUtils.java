/*
 * Turns millisecond or second timestamps into display text: a date by pattern, an mm:ss clock, a
 * song length with minute and second marks, and Chinese "time ago" labels. The two relative
 * methods share one ladder of thresholds. That ladder is measured in whole seconds between now and
 * the given time, and each rung takes its unit suffix from the static timeLabels map. Only
 * formatTimestampAgo has a month rung. Every method is static and keeps no state apart from that
 * map, which is filled once when the class loads.
 */
package com.baidu.music.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class TimeUtils {

	/**
	 * 声明变量,用于时间文字的国际化
	 */
	private static HashMap<String,String> timeLabels = new HashMap<String, String>();
	static{
		// The relative-time methods append these suffixes to a count; a key missing here would
		// print as the word null.
		timeLabels.put("short_time_years_ago", "年前");
		timeLabels.put("short_time_month_ago", "个月前");
		timeLabels.put("short_time_days_ago", "天前");
		timeLabels.put("short_time_hours_ago", "小时前");
		timeLabels.put("short_time_minutes_ago", "分钟前");
		timeLabels.put("short_time_recently", "刚刚");
		// Minutes then seconds, each padded to two digits: 125 seconds gives 02'05".
		timeLabels.put("lebo_duration_format", "%1$02d'%2$02d\"");
	}
	
	/**
	 * 时间戳格式化
	 * 
	 * @param dateTime
	 *            毫秒时间戳
	 * @param format
	 *            "yyyy-MM-dd"
	 */
	public static String formatDate(long dateTime, String format) {
		Date date = new Date(dateTime);
		// A new formatter on each call uses the default locale and time zone; a pattern it can't
		// parse throws IllegalArgumentException.
		SimpleDateFormat format1 = new SimpleDateFormat(format);
		return format1.format(date);
	}

    /**
     * 格式化毫秒到 分：秒
     */
    public static String formatClock(long timeMs) {
        if(timeMs <= 0) {
            return "00:00";
        } else {
            // Adds half a second before the integer division, so the time rounds to the nearest
            // second: 1499 ms gives 1 s and 00:01, while 1500 ms gives 2 s and 00:02.
            int totalSeconds = (int) (timeMs + 500) / 1000;
            int minutes = totalSeconds / 60;
            String time = minutes + "";
            // Only values below ten get a leading zero, and minutes are not capped: 6000 seconds
            // shows as 100:00.
            if(minutes < 10) {
                time = "0" + minutes;
            }
            int seconds = totalSeconds % 60;
            if(seconds < 10) {
                return time + ":0" + seconds;
            } else {
                return time + ":" + seconds;
            }
        }
    }

	/**
	 * 返回时间的前多久，多长时间前
	 * 
	 * @param dateTime
	 */
	public static String formatRelativeTime(long dateTime) {
		Calendar calendar = Calendar.getInstance();

		long date_now = calendar.getTimeInMillis();

		Date date = new Date(dateTime);

		// Whole seconds elapsed; a time in the future gives a negative count and falls through to
		// the "just now" label.
		long subtract_value = (date_now - date.getTime()) / 1000;

		String timestr = null;
		// A year counts as 365 days and there is no month rung here, so 40 days shows as 40 days
		// ago. Each test is strictly greater, so exactly 60 seconds still reads as just now and 90
		// seconds reads as 1 minute.
		if (subtract_value > (365 * 24 * 60 * 60)) {
			subtract_value = subtract_value / (365 * 24 * 60 * 60);
			timestr = (int) subtract_value + timeLabels.get("short_time_years_ago");
		} else if (subtract_value > (24 * 60 * 60)) {
			subtract_value = subtract_value / (24 * 60 * 60);
			timestr = (int) subtract_value + timeLabels.get("short_time_days_ago");
		} else if (subtract_value > (60 * 60)) {
			subtract_value = subtract_value / (60 * 60);
			timestr = (int) subtract_value + timeLabels.get("short_time_hours_ago");
		} else if (subtract_value > 60) {
			subtract_value = subtract_value / 60;
			timestr = (int) subtract_value + timeLabels.get("short_time_minutes_ago");
		} else {
			timestr = timeLabels.get("short_time_recently");
		}
		return timestr;
	}

	/**
	 * 格式化歌曲时间，单位为秒
	 *
     */
	public static String formatSongDuration(long duration) { // duration单位为秒
		// Splits seconds into minutes and remainder without wrapping into hours: 3725 seconds
		// gives 62'05".
		return String.format(Locale.getDefault(),
                timeLabels.get("lebo_duration_format"),
				duration / 60,
				duration % 60);
	}

	/**
	 * 返回时间的前多久，多长时间前
	 * 
	 * @param time
	 *            单位秒
	 */
	public static String formatTimestampAgo(String time) {
		// Stays empty when time is null or not a number, because the NumberFormatException is
		// caught below.
		String timeStr = "";
		long dateTime = 0;
		try {
			// The input is in seconds, so it is scaled to milliseconds to compare with the clock.
			dateTime = Long.parseLong(time) * 1000;
			Calendar calendar = Calendar.getInstance();
			long date_now = calendar.getTimeInMillis();
			Date date = new Date(dateTime);
			long subtract_value = (date_now - date.getTime()) / 1000;
			
			if (subtract_value > (365 * 24 * 60 * 60)) {
				subtract_value = subtract_value / (365 * 24 * 60 * 60);
				timeStr = (int) subtract_value + timeLabels.get("short_time_years_ago");
			} else if (subtract_value > (30 * 24 * 60 * 60)) {
				subtract_value = subtract_value / (30 * 24 * 60 * 60);
				timeStr = (int) subtract_value + timeLabels.get("short_time_month_ago");
			} else if(subtract_value > (24 * 60 * 60)){
				subtract_value = subtract_value / (24 * 60 * 60);
				timeStr = (int) subtract_value + timeLabels.get("short_time_days_ago");
			} else if(subtract_value > (60 * 60)){
				subtract_value = subtract_value / (60 * 60);
				timeStr = (int) subtract_value + timeLabels.get("short_time_hours_ago");
			} else if(subtract_value > (60)){
				subtract_value = subtract_value / (60);
				timeStr = (int) subtract_value + timeLabels.get("short_time_minutes_ago");
			} else {
				timeStr = timeLabels.get("short_time_recently");
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timeStr;
	}
}
