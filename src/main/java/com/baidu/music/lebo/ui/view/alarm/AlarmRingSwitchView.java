/*
 * Ring-setting row restyled as an on/off switch. It shows a clock icon at its natural size and a
 * check box drawn with the switch drawable at 42 by 18 dp.
 */
package com.baidu.music.lebo.ui.view.alarm;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.music.common.utils.DisplayUtils;
import com.baidu.music.lebo.R;

/**
 * 闹铃  >> Switch
 * @ClassName: AlarmRingSwitchView
 */
public class AlarmRingSwitchView extends AlarmRingItemView{
	
	public AlarmRingSwitchView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
		doIndividuation();
	}

	public AlarmRingSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		doIndividuation();
	}

	public AlarmRingSwitchView(Context context) {
		super(context);
		doIndividuation();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	
	private void doIndividuation(){
		setIcon(R.drawable.ic_topbar_more_popup_clock);
		updateIconLayoutParams2Wrap();
		setCheckBoxBackground(R.drawable.bt_button_switch);
		// dp values are converted to pixels so the switch keeps its physical size on any density.
		// This uses the base mContext, already set by the super constructor.
		updateCheckBoxLayoutParams2WH(DisplayUtils.dipToPx(mContext, 42.0F),DisplayUtils.dipToPx(mContext, 18.0F));
	}
}
