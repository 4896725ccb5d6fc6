/*
 * Ring-setting row built on AlarmRingItemView. After the base constructor has inflated the layout,
 * it leaves the check box unchecked and enabled and draws it with the ring-play drawable.
 */
package com.baidu.music.lebo.ui.view.alarm;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.music.lebo.R;

/**
 * 闹铃  >> 响铃
 * @ClassName: AlarmRingDefaultView
 */
public class AlarmRingDefaultView extends AlarmRingItemView{
	/**
	 * Hides the base class's protected mContext; both hold the same context.
	 */
	private Context mContext=null;
	
	public AlarmRingDefaultView(Context context ) {
		super(context);
		mContext=context;
		doIndividuation();
	}

	public AlarmRingDefaultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		doIndividuation();
	}

	public AlarmRingDefaultView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
		mContext=context;
		doIndividuation();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	
	private void doIndividuation(){
		// mRightCheckBox already exists because the super constructor ran initView. No listener
		// can be attached yet, so this state change is reported to no one.
		mRightCheckBox.setChecked(false);
		setCheckBoxEnable(true);
        setCheckBoxBackground(R.drawable.bt_alarm_cb_ring_play);
	}
	
	
}
