/*
 * Alarm time picker made of three wheels: hour (0-11, cyclic), minute (0-59, cyclic) and a
 * non-cyclic day-moment wheel fed from a string array. The constructor inflates the layout and
 * configures the wheels, then posts a message. When that message is handled, the adapters are
 * built, the wheels are filled from the stored alarm, and the load listener is told. Wheel changes
 * update mHour, mMinute and mDayMoment, and the confirm button reports those three values to
 * OnTimeChangedListener.
 */
package com.baidu.music.lebo.ui.view.alarm;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.common.widget.scrollpicker.OnWheelChangedListener;
import com.baidu.music.lebo.common.widget.scrollpicker.WheelView;
import com.baidu.music.lebo.logic.alarm.AlarmHelper;
import com.baidu.music.lebo.logic.alarm.model.Alarm;

import java.util.Calendar;

/**
 * 自定义闹铃时间设置控件
 * @ClassName: TimePickerView
 */
public class TimePickerView extends RelativeLayout implements View.OnClickListener{

    static final String TAG = TimePickerView.class.getSimpleName();
    private Context mContext=null;
    private LayoutInflater mInflater=null;
    
    /**
     * Day-moment wheel labels, loaded in initView before the adapters are built.
     */
    String[] dayMoment;
    
    private TextView mTitle;
    private TextView mSureBtn;
    
    WheelView wheelHour;
    WheelView wheelMinute;
    WheelView wheelDay;
    
    /**
     * Written by the change listener and read by onClick as the chosen time.
     */
    int mHour;
    int mMinute;
    int mDayMoment;
    
    private OnWheelChangedListener onWheelChangeListener = new OnWheelChangedListener() {
    	public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// Any wheel other than the hour and minute wheels is taken to be the day-moment wheel.
			if (wheel == wheelHour) {
			    mHour = newValue;
		    } else if (wheel == wheelMinute){
		        mMinute = newValue;
		    }else{
		    	mDayMoment = newValue;
		    }
    	}
    };
    
    // 创建并刷新滚轮后通知加载监听
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Adapters must exist first, because the refresh hands them to the wheels.
            createTimePickerAdapters();
            refreshTimePickerViews();
            // The message is posted from the constructor, so a listener set right after
            // construction on the same looper thread is already in place here.
            if(mLoadListener!=null){
                mLoadListener.onLoadEnd();
            }
        }
    };
    
    private NumericWheelAdapter hourAdapter;
    private NumericWheelAdapter minuteAdapter;
    private  DateWheelAdapter dayMomentAdapter;
    
    private boolean is24H   =   false;
    
    private OnTimeChangedListener mTimeSetListener=null;
    LoadListener mLoadListener;
    
    String format = "%02d";
    
    
    public TimePickerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext=context;
		initView();
	}

	public TimePickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		initView();
	}

	public TimePickerView(Context context) {
		super(context);
		mContext=context;
		initView();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	
	private void initView(){
		mInflater=LayoutInflater.from(mContext);
		View view=mInflater.inflate(R.layout.view_picker_time, this,true);
		
		dayMoment=getResources().getStringArray(R.array.day_moment);
		
		mTitle=(TextView)view.findViewById(R.id.title);
		mSureBtn=(TextView)view.findViewById(R.id.sure);
		mSureBtn.setOnClickListener(this);
		
		wheelHour = (WheelView) view.findViewById(R.id.time_hour);
		wheelMinute = (WheelView) view.findViewById(R.id.time_minute);
		wheelDay = (WheelView) view.findViewById(R.id.time_day);
		
        wheelHour.setCyclic(true);
        wheelHour.setVisibleItems(5);
        wheelHour.addChangingListener(onWheelChangeListener);
        
        wheelMinute.setCyclic(true);
        wheelMinute.setVisibleItems(5);
        wheelMinute.addChangingListener(onWheelChangeListener);
        
        wheelDay.setCyclic(false);
        wheelDay.setVisibleItems(5);
        wheelDay.addChangingListener(onWheelChangeListener);
        // Wheels have no adapters until this message is handled on a later pass of the handler's
        // looper.
        mHandler.sendEmptyMessage(0);
	}

	private void set24HMode(boolean is24HMode) {
	    is24H = is24HMode;
    }
	
	/**
	 * 更改24小时计时
	 */
	private void change224H(){
		wheelDay.setVisibility(View.GONE);
	    NumericWheelAdapter adapter24H = new NumericWheelAdapter(this, mContext, 0, 23, 5);
	    adapter24H.setLabel(getResources().getString(R.string.lebo_alarm_time_set_label_hour));
	    wheelHour.setViewAdapter(adapter24H);
	}
	
    private void convertHour224H() {
        // Day moment 1 adds 12, e.g. 7 becomes 19; any other moment leaves the hour unchanged.
        if(1 == mDayMoment){
        	mHour += 12;
        }
    }
    
    final void refreshTimePickerViews() {
    	
    	hourAdapter.setLabel(getResources().getString(R.string.lebo_alarm_time_set_label_hour));
        wheelHour.setViewAdapter(hourAdapter);
        minuteAdapter.setLabel(getResources().getString(R.string.lebo_alarm_time_set_label_minute));
        wheelMinute.setViewAdapter(minuteAdapter);
        wheelDay.setViewAdapter(dayMomentAdapter);
        
        // Starts from the stored alarm's next trigger time when there is one, otherwise from 0:00
        // and the first day moment.
        Alarm alarm = AlarmHelper.getInstance().getAlarm(); 
        if(alarm!=null){
        	Calendar calendar = alarm.getNextAlarmTime();
        	int h = calendar.get(Calendar.HOUR_OF_DAY);
        	// The 24-hour value is folded onto the 0-11 wheel, e.g. 19 gives item 7 and 0 stays 0.
        	// The half of the day comes from the alarm's day moment, not from this hour.
        	wheelHour.setCurrentItem(h>=12?h-12:h);
        	wheelMinute.setCurrentItem(calendar.get(Calendar.MINUTE));
        	wheelDay.setCurrentItem(alarm.getDayMoment());
        }else{
        	wheelHour.setCurrentItem(0);
        	wheelMinute.setCurrentItem(0);
        	wheelDay.setCurrentItem(0);
        }
    }
    
    final void createTimePickerAdapters() {
        // Hours span 0-11 because the day-moment wheel carries the half of the day, matching the
        // fold in refreshTimePickerViews.
        hourAdapter = new NumericWheelAdapter(this, mContext, 0, 11, 5);
        minuteAdapter = new NumericWheelAdapter(this, mContext, 0, 59, 5);
        dayMomentAdapter = new DateWheelAdapter(this, mContext, dayMoment);
    }

	@Override
	public void onClick(View v) {
		if(mTimeSetListener!=null){
			// Values go out as stored: a 12-hour hour plus the day moment, with no 24-hour
			// conversion.
			mTimeSetListener.onTimeChanged(mHour, mMinute, mDayMoment);
		}
	}
	
	public void setTitle(String title){
		mTitle.setText(title);
	}
	
	public void setSureBtnText(String text){
		mSureBtn.setText(text);
	}
	
	public void setOnTimesetListener(OnTimeChangedListener timeSetListener){
		mTimeSetListener=timeSetListener;
	}
	
	public void setOnTimePickerLoadListener(LoadListener loadListener) {
		mLoadListener=loadListener;
	}

}
