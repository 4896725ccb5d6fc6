/*
 * Owns the single stored alarm. It serializes the alarm to a file in app-private storage, creates
 * a default alarm on the first read, and keeps the system AlarmManager in step with it. Each
 * successful write, direct or through AlarmWriteTask on the disk executor, rereads the alarm and
 * hands it to the registered listeners. Listeners such as ScheduleListener then schedule or cancel
 * the wake-up broadcast to AlarmReceiver. It also supplies the weekday table and a countdown text
 * to the next ring.
 */
package com.baidu.music.lebo.logic.alarm;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.baidu.music.common.task.DiskJobExecutor;
import com.baidu.music.common.utils.FileUtils;
import com.baidu.music.common.utils.SystemInfo;
import com.baidu.music.common.utils.TimeUtils;
import com.baidu.music.lebo.LeboApplication;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.alarm.model.Alarm;
import com.baidu.music.lebo.logic.alarm.receiver.AlarmReceiver;

import java.io.File;
import java.util.ArrayList;

public class AlarmHelper {



	public static Alarm.Day[] getDays(){
		// Returns the static array itself, so a change to any entry is seen by every caller.
		return days;
	}
	
	/**
	 * 一周七天
	 */
	static Alarm.Day[] days = new Alarm.Day[]{
	    new Alarm.Day(0, 1, "星期日"),
	    new Alarm.Day(1, 2, "星期一"),
		new Alarm.Day(2, 3, "星期二"),
		new Alarm.Day(3, 4, "星期三"),
		new Alarm.Day(4, 5, "星期四"),
		new Alarm.Day(5, 6, "星期五"),
		new Alarm.Day(6, 7, "星期六")};
	

	/**
	 * Cleared and given the stored alarm, if any, when the singleton is first built.
	 */
	private static ArrayList<Alarm> alarms = new ArrayList<Alarm>();
	
	private static AlarmHelper instance;
	
	public static AlarmHelper getInstance(){
		if(instance == null){
			// instance is assigned before the alarm is read, so any getInstance call made during
			// that read returns this object instead of building another.
			instance = new AlarmHelper();
			alarms.clear();
			Alarm alarm = instance.getAlarm();
			if(alarm != null)
			    alarms.add(alarm);
		}
		return instance;
	}
	
	// 闹钟的缓存支持
	private String alarmFileName = "alarm.ser";
	private String alarmDirName = "alarms";
	
	/**
	 * Added by checkJustOnce before its save; it removes itself after the next notification.
	 */
	AlarmChangeListener scheduleListener = new ScheduleListener(this);
	
	private File getAlarmDir(){
		String dirPath = context.getCacheDir().getParent() + File.separator + alarmDirName;
		File dirFile = new File(dirPath);
		// Every path lookup creates the directory if it is missing.
		if(!dirFile.exists()){
            FileUtils.makeDirs(dirFile);
		}
		return dirFile;
	}
	
	private File getAlarmFile(){
		String filePath = getAlarmDir().getAbsolutePath() + File.separator + alarmFileName;
		return new File(filePath);
	}
	
	/**
	 * Guarded by synchronizing on the list itself; notifyListeners iterates over a snapshot.
	 */
	private ArrayList<AlarmChangeListener> listeners = new ArrayList<AlarmChangeListener>();
	
	private Context context = LeboApplication.getAppContext();
	
    /**
     * 创建时间
     */
    public long createdAt = System.currentTimeMillis();

    public boolean isAlarmEnabled(){
    	Alarm alarm = getAlarm();
    	// Reading may first create the default alarm, which starts inactive, so on a first run
    	// this returns false.
    	return alarm != null ? alarm.isAlarmActive() : false;
	}
	
	private boolean alarmFileExists(){
        File file = getAlarmFile();
        return file.exists();
	}
	
    /**
     * 读取闹钟缓存
     * @return 闹钟信息
     */
    private synchronized Alarm readAlarm(){
            // Synchronized on this helper, as writeAlarm is, so a read never overlaps a write made
            // through this object. A null from readObject yields null.
            Object stored = FileUtils.readObject(getAlarmFile().getAbsolutePath());
            if(stored != null){
                return (Alarm)stored;
            }
        return null;
    }
	
    /**
     * 将闹钟写到缓存中
     * @param alarm
     */
    synchronized void writeAlarm(Alarm alarm){
    	// Overwrites the file rather than appending. Listeners are notified only on success and
    	// still inside this lock; the reread in notifyListeners re-enters it, which Java allows.
    	boolean result = FileUtils.writeObject(getAlarmFile().getAbsolutePath(), alarm, false);
    	if(result){
        	LeboLogger.debug("AlarmHelper", "write alarm success");
        	
    		// 注册的listener去刷新闹钟的状态
        	notifyListeners();
    	}else{
        	LeboLogger.error("AlarmHelper", "write alarm failed");
    	}
    }
    
    public void createDefaultAlarm(){
    	// Only when no file exists: writes an inactive morning alarm at 7:00 with the default ring
    	// and the first five entries of getDefDays marked active. The write is synchronous so that
    	// getAlarm can read it straight back.
    	if(alarmFileExists() == false){
        	LeboLogger.debug("AlarmHelper", "alarm not exists - createDefaultAlarm");
        	
        	Alarm alarm = new Alarm();
        	alarm.setAlarmActive(false);
        	alarm.setDayMoment(Alarm.DAY_MORNING);
        	

        	alarm.setAlarmTimeFromString("7:00");
        	ArrayList<Alarm.Day> ads = new ArrayList<Alarm.Day>();
        	Alarm.Day[] adWorks = Alarm.Day.getDefDays();
        	Alarm.Day[] defaultDays = new Alarm.Day[5]; // 默认勾选5天
        	for(int i = 0; i< defaultDays.length; i++){
        		defaultDays[i] = adWorks[i];
        		defaultDays[i].isActive = true;
        		ads.add(defaultDays[i]);
        	}
        	alarm.setDays(ads);
        	
        	// 设置默认的闹钟铃声为默认铃声
        	alarm.setRing(new Alarm.Ring(-1, context.getResources().getString(R.string.lebo_alarm_ring_default)));
        	
        	this.saveAlarmSync(alarm, "init default alarm");
    	}else{
        	LeboLogger.debug("AlarmHelper", "init default alarm, alarm already exists, do nothing.");
    	}
    }
	
    /**
     * 读取闹钟缓存
     * 如果文件不存在，写入默认闹钟
     * @return 闹钟信息
     */
    public Alarm getAlarm(){
    	Alarm alarm = readAlarm();
    	// A default is written only when the file is absent, so if an existing file cannot be
    	// read, the second read returns null as well.
    	if(alarm == null){
    		createDefaultAlarm();
        	alarm = readAlarm();
    	}
    	return alarm;
    }
    
    /**
     * 闹钟缓存异步写入
     * @param alarm  闹钟
     * @param reason  【闹钟写入异步】标识
     */
    public void saveAlarmAsync(final Alarm alarm, final String reason){
    	// Returns at once; the write and the listener calls happen whenever DiskJobExecutor runs
    	// the job.
    	DiskJobExecutor.execute(new AlarmWriteTask(this, reason, alarm));
    }
    
    /**
     * 闹钟缓存同步写入
     * @param alarm  闹钟
     * @param reason  【闹钟写入同步】标识
     */
    public void saveAlarmSync(final Alarm alarm, final String reason){
    	// Writes and notifies on the calling thread before returning.
    	LeboLogger.debug("AlarmHelper", "[" + reason + "], sync write alarm : ");

    	// 更新闹钟
    	writeAlarm(alarm);
    }
    
    public void checkJustOnce(){
    	AlarmHelper helper = AlarmHelper.getInstance();
    	Alarm alarm = helper.getAlarm();
    	// For a one-time alarm: marks it inactive and adds scheduleListener so the async save
    	// cancels the schedule. It also cancels the system alarm right away, without waiting for
    	// the save.
    	if(alarm != null && alarm.isOneTime()){
    		alarm.setAlarmActive(false);
    		this.addListener(scheduleListener);
    		this.saveAlarmAsync(alarm, "check JustOnce & Update");
    		this.unscheduleAlarm();
    		LeboLogger.debug("AlarmHelper", "alarm is just once, update and unSchedule it");
    	}
    }
    
    public void refreshSchedule(){
    	AlarmHelper helper = AlarmHelper.getInstance();
    	Alarm alarm = helper.getAlarm();
    	// A null alarm leaves the system alarm untouched.
    	if(alarm != null){
    		if(alarm.isAlarmActive())
    			scheduleAlarm();
    		else
    			cancelAlarm();
    	}
    }
    public void unscheduleAlarm(){
    	cancelAlarm();
    }
    
    /**
     * The NewApi warning is suppressed because setExact is reached only behind the KitKat check.
     */
    @SuppressLint("NewApi")
	private void scheduleAlarm(){
    	AlarmHelper helper = AlarmHelper.getInstance();
    	Alarm alarm = helper.getAlarm();
    	if(alarm != null){
    		if(alarm.isAlarmActive() == true){
    			// Every call builds an equal broadcast PendingIntent, so a new schedule replaces
    			// the previous one and cancelAlarm can match it.
    			PendingIntent sender = createAlarmIntent(context);
                AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                // From KitKat, set may be deferred and batched, so setExact is used to ring on
                // time; RTC_WAKEUP takes wall-clock time and wakes the device.
                if(SystemInfo.isKitKatOrHigher()){
                    am.setExact(AlarmManager.RTC_WAKEUP, alarm.getNextAlarmTime().getTimeInMillis(), sender);
                }else{
                    am.set(AlarmManager.RTC_WAKEUP, alarm.getNextAlarmTime().getTimeInMillis(), sender);
                }
                
                LeboLogger.debug("AlarmHelper", "schedule alarm time moment is " + TimeUtils.formatDate(alarm.getNextAlarmTime().getTimeInMillis(), "yyyy-MM-dd HH:mm:ss"));
                LeboLogger.debug("AlarmHelper", "alarm execute remain " + this.getRemainTimeTip(alarm));
                LeboLogger.debug("AlarmHelper", "schedule alarm finished");
    		}
    	}
    	return ;
	}
	
	private void cancelAlarm(){
		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent sender = createAlarmIntent(context);
        
        // AlarmManager.cancel matches by intent equality, so this rebuilt PendingIntent removes
        // the alarm set by scheduleAlarm.
        am.cancel(sender);
        LeboLogger.debug("AlarmHelper", "unSchedule alarm finished");
	}
	
    private PendingIntent createAlarmIntent(Context context){
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.setAction("com.baidu.music.lebo.ALARM_TIME_UP");
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
	
	/**
	 * 距离下次闹钟响铃的剩余时间提示
	 * @param alarm 闹钟
	 */
	public String getRemainTimeTip(Alarm alarm){
		String tip = "";
		if(alarm != null){
    		long now = System.currentTimeMillis();
    		// Splits the wait into parts by integer division. For 90 061 000 ms: day 1, hour 25 −
    		// 24 = 1, minute 1501 − 1440 − 60 = 1, second 90061 − 86400 − 3600 − 60 = 1.
    		// Zero-valued day, hour and minute parts are skipped.
    		long during = alarm.getNextAlarmTime().getTimeInMillis() - now;
    		long day = during / (1000 * 60 * 60 * 24);
    		long hour = during / (1000 * 60 * 60) - day * 24;
    		long minute = during / (1000 * 60) - day * 24 * 60 - hour * 60;
    		long second = during / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60;
    		Resources r = context.getResources();
    		StringBuilder remain = new StringBuilder("");
			if(day > 0){
				remain.append(String.format(r.getString(R.string.lebo_alarm_ring_time_remain_tip_day), day + ""));
				remain.append(", ");
			}
			if(hour > 0){
				remain.append(String.format(r.getString(R.string.lebo_alarm_ring_time_remain_tip_hour), hour + ""));
				remain.append(", ");
			}
			if(minute > 0){
				remain.append(String.format(r.getString(R.string.lebo_alarm_ring_time_remain_tip_minute), minute + ""));
				remain.append(", ");
			}
			// Seconds appear even when zero. A ring time already past makes every part zero or
			// negative, so only a non-negative seconds part, or nothing, is wrapped into the tip.
			if(second >= 0){
				remain.append(String.format(r.getString(R.string.lebo_alarm_ring_time_remain_tip_second), second + ""));
			}

			tip = String.format(context.getResources().getString(R.string.lebo_alarm_ring_time_remain_tip), remain.toString());
		}
		return tip;
	}


	public void logDebug(String log){
		// Wraps the text in markers under the AlarmHelper tag.
		LeboLogger.debug("AlarmHelper", "[see debug log]  -------- " + log + " --------");
	}
	
    /**
     * 通知所有监听器闹钟已变化
     */
    private void notifyListeners() {
    	// Rereads the alarm from file once and passes the same object to every listener.
    	// A copy, since a listener may remove itself while being called.
    	ArrayList<AlarmChangeListener> copy;
    	synchronized(listeners){
    	    copy = new ArrayList<AlarmChangeListener>(listeners);
    	}
    	// With no listener registered, the file is not reread.
    	if(copy.size()>0){
    	    Alarm alarm = getAlarm();
    	    for(AlarmChangeListener listener : copy){
    		    listener.onAlarmChanged(alarm);
    	    }
    	}
    }
    
    /**
     * 增加闹钟变化监听器
     */
    public void addListener(AlarmChangeListener listener) {
    	synchronized(listeners){
    	// contains uses equals, so adding an equal listener twice still notifies it once.
    	if(!listeners.contains(listener)){
    		LeboLogger.debug("AlarmHelper", "addAlarmChangeListener " + listener.toString());
    		listeners.add(listener);
    	}
    	}
    }
    
    /**
     * 移除闹钟变化监听器
     * @param listener
     */
    public void removeListener(AlarmChangeListener listener) {
    	synchronized(listeners){
    	// Removing a listener that is not registered does nothing.
    	if(listeners.contains(listener)){
    		LeboLogger.debug("AlarmHelper", "removeAlarmChangeListener " + listener.toString());
    		listeners.remove(listener);
    	}
    	}
    }
}
