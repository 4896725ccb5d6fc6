/*
 * Singleton with two alarm checks built on AlarmHelper. correctAlarm keeps the stored alarm's hour
 * and minute but moves it to their next occurrence from now, saves it asynchronously, and
 * registers a listener that reschedules or cancels the system alarm once the write succeeds.
 * checkSystemTimeException decides whether an alarm fired late enough to suggest a changed system
 * clock, logs the figures, and in debug mode appends them to a file.
 */
package com.baidu.music.lebo.logic.alarm;

import com.baidu.music.common.utils.FileUtils;
import com.baidu.music.common.utils.TimeUtils;
import com.baidu.music.lebo.logic.alarm.model.Alarm;
import com.baidu.music.lebo.logic.config.AppConfig;
import com.baidu.music.lebo.logic.config.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AlarmChecker {

	/**
	 * Initialized before the singleton below; the first AlarmHelper.getInstance call also reads,
	 * or creates, the stored alarm.
	 */
	final static AlarmHelper helper = AlarmHelper.getInstance();
	
	private AlarmChecker(){}
	
	private static AlarmChecker instance = new AlarmChecker();
	
	public static AlarmChecker getInstance(){
		return instance;
	}
	
	/**
	 * Removes itself after handling one non-null alarm change, so each correction adds it again;
	 * addListener ignores a second add.
	 */
	AlarmChangeListener changeListener = new AlarmStateListener(this);
	/**
	 * 闹钟校正，改变闹钟的【激活日期】
	 */
	public void correctAlarm(){
		// Registered before the save so that the write's notification reaches it and drives
		// rescheduling.
		helper.addListener(changeListener);
		
		Alarm alarm = helper.getAlarm();
		if(alarm != null){
            // Only the hour and minute are kept from the stored time; its date and seconds are
            // discarded.
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.setTimeInMillis(alarm.getAlarmTime().getTimeInMillis());
            int hour= calendar.get(Calendar.HOUR_OF_DAY);//小时
            int minute= calendar.get(Calendar.MINUTE);//分钟
            
			int dayMoment = alarm.getDayMoment();
			alarm.setAlarmActive(alarm.isAlarmActive());
			alarm.setDayMoment(dayMoment);
			
            Calendar now = Calendar.getInstance(Locale.CHINA);
            Calendar alarmTime = Calendar.getInstance(Locale.CHINA);
            
            alarmTime.set(Calendar.HOUR_OF_DAY, hour);
            alarmTime.set(Calendar.MINUTE, minute);
            alarmTime.set(Calendar.SECOND, 0);
            alarmTime.set(Calendar.MILLISECOND, 0);
            // Example: for an alarm at 07:00, now 08:15 gives tomorrow at 07:00, while now 06:30
            // keeps today. A time exactly equal to now is not before it and stays today.
            if(alarmTime.before(now)){
            	// 此时如果闹钟的激活时间在当前系统时间之前，则激活时间推后一天
            	alarmTime.add(Calendar.DATE, 1);
            }
            alarm.setAlarmTime(alarmTime);
            
		    // Listeners hear of it from writeAlarm only after a successful write; a failed write
		    // notifies no one.
		    helper.saveAlarmAsync(alarm, "correct Helper"); 
		}
	}
	
	/**
	 * 检测是否为系统修改时间异常
	 * @param alarm
	 */
    public boolean checkSystemTimeException(Alarm alarm){
		helper.logDebug("检测系统时间是否异常 - 开始");
        boolean result = false;
        
		// For a null alarm only the start message is logged and false is returned.
		if(alarm != null){
            Calendar calendar = alarm.getAlarmTime();
            AlarmHelper.getInstance().logDebug("闹钟激活时间到 - 闹钟时间是 " + formatTime(calendar.getTimeInMillis()));
            
            Calendar now = Calendar.getInstance(Locale.CHINA);
            AlarmHelper.getInstance().logDebug("当前系统的时间是 " + formatTime(now.getTimeInMillis()));
            
            long interval = 2 * 60 * 1000;
            long timeDiff = now.getTimeInMillis() - calendar.getTimeInMillis();
            // The threshold is 60 000 − 5 000 = 55 000 ms. Firing set for 07:00:00 and checked at
            // 07:01:00 gives 60 000, which is true; checked at 07:00:30 it gives 30 000, which is
            // false.
            boolean equalTimeDiff = timeDiff > 60 * 1000 - 5 * 1000 ? true : false;
            boolean timeBeforeNow = calendar.before(now);
            
            // A diff above 55 000 already puts the alarm before now, so the result rests on the
            // threshold alone.
            if(timeBeforeNow == true && equalTimeDiff == true){
            	// 触发时间在设置时间之后，并且间隔超过55秒
            	result = true;
            }
            
            // 写文件记录详细时间日志
            Date nowDate = new Date();
            SimpleDateFormat formatterDir = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat formatterFile = new SimpleDateFormat("[yyyy-MM-dd HH:mm:ss]");
            StringBuilder sbLog = new StringBuilder("");
            sbLog.append("\n\n" + formatterFile.format(nowDate) +  "--检测是否异常 - " );
            sbLog.append("时间间隔 = " + timeDiff);
            sbLog.append(", 是否为系统时间之前 " + timeBeforeNow);
            sbLog.append(", 是否为设置系统时间 " + equalTimeDiff);
            sbLog.append(", 最终结果是否发生异常 " + result);
    		helper.logDebug(sbLog.toString());
    		// The file copy is written only when AppConfig.debugEnabled is set. A failed
    		// createNewFile is printed and the append is still attempted.
    		if(AppConfig.debugEnabled){
                String dir = formatterDir.format(nowDate);
                File logFile = new File(StoragePaths.rootDir + File.separator + "SystemTimeChangeException.txt");
        		if(!logFile.exists()){
        			try {
            			logFile.createNewFile();
    				} catch (IOException e) {
    					e.printStackTrace();
    				}
        		}
        		FileUtils.writeStringToFile(logFile, sbLog.toString(), true);

    		}
		}
        return result;
    }
    //获取时间串 
    private String formatTime(long timeInMillis) {
    	// Formats as yyyy-MM-dd HH:mm:ss for the debug log lines above.
    	return TimeUtils.formatDate(timeInMillis, "yyyy-MM-dd HH:mm:ss");
    } 
}
