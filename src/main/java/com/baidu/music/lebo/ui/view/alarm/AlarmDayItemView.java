/*
 * Row view for the alarm's repeat settings. It inflates its layout into itself and offers
 * chainable setters for the label, result text, background, check box and tip icon. Clicks on the
 * row, main label or result label, and check-state changes on the box, are forwarded with this
 * view to a single AlarmDayItemViewListener. Every constructor runs initView, so the child views
 * exist before any setter is called.
 */
package com.baidu.music.lebo.ui.view.alarm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.music.lebo.R;

/**
 * 闹铃  >> 重复
 * @ClassName: AlarmDayItemView
 */
public class AlarmDayItemView extends RelativeLayout implements 
View.OnClickListener,CompoundButton.OnCheckedChangeListener{
	private Context mContext=null;
	private LayoutInflater mInflater=null;
	private View mMainLayout;
	private TextView mMainLabel;
	private TextView mSubLabel;
	private CheckBox mRightCheckBox;
	/**新功能提示图标*/
	private ImageView mDotTip;
	/**
	 * Receives both click and check events; while null, both are silently dropped.
	 */
	private AlarmDayItemViewListener mOnItemViewClickListener;
	
	public AlarmDayItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Stored before initView, which needs it to obtain the inflater.
		mContext=context;
		initView();
	}

	public AlarmDayItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		initView();
	}

	public AlarmDayItemView(Context context) {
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
		// attachToRoot is true, so the layout's children become children of this view and the
		// returned view is this view itself.
		View view=mInflater.inflate(R.layout.view_item_alarm_day, this,true);
		mMainLayout=view.findViewById(R.id.itemLayout);
		mMainLayout.setOnClickListener(this);
		mMainLabel=(TextView)view.findViewById(R.id.itemFunction);
		mMainLabel.setOnClickListener(this);
		// The tip icon gets no click listener of its own.
		mDotTip=(ImageView)view.findViewById(R.id.itemNewTipIcon);
		mSubLabel=(TextView)view.findViewById(R.id.itemResult);
		mSubLabel.setOnClickListener(this);
		mRightCheckBox=(CheckBox)view.findViewById(R.id.item_check_box);
		// The check box reports through onCheckedChanged, not onClick.
		mRightCheckBox.setOnCheckedChangeListener(this);
	}
	/** 各个子项的模式 */
	public AlarmDayItemView setItemMode(int mode) {
		// Mode 0 selects the top-rounded background, 2 the bottom-rounded one, 3 the default round
		// one; any other value, e.g. 1, falls to the plain rectangle.
		switch (mode) {
		case 0:
			setMainBackground(R.drawable.bt_round_top);
			break;
		case 2:
			setMainBackground(R.drawable.bt_round_bottom);
			break;
		case 3:
			setMainBackground(R.drawable.bt_round_default);
			break;
		default:
			setMainBackground(R.drawable.bt_rectangle_default);
			break;
		}
		return this;
	}
	
	public AlarmDayItemView setMainBackground(int bgResourceId) {
		// Ids of zero or below are ignored, leaving the current background in place.
		if (bgResourceId > 0) {
			mMainLayout.setBackgroundResource(bgResourceId);
		}
		return this;
	}
	
	public AlarmDayItemView setMainLabel(String label){
		mMainLabel.setText(label);
		return this;
	}
	
	public AlarmDayItemView setLabelColor(int color){
		mMainLabel.setTextColor(color);
		return this;
	}
	
	public AlarmDayItemView setResultLabel(String label){
		mSubLabel.setText(label);
		// Setting result text also makes the result label visible.
		mSubLabel.setVisibility(View.VISIBLE);
		return this;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(mOnItemViewClickListener !=null){
			// Fires for setCheckBox calls that change the state too, not only for user taps.
			mOnItemViewClickListener.onDayCheckedChanged(this, buttonView, isChecked);
		}
	}
	
	public AlarmDayItemView showCheckBox(boolean isShow){
		if(isShow){
			mRightCheckBox.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE keeps the box's space in the layout, so the row does not reflow.
			mRightCheckBox.setVisibility(View.INVISIBLE);
		}
		return this;
	}
	public AlarmDayItemView setCheckBox(boolean isChecked){
		mRightCheckBox.setChecked(isChecked);
		return this;
	}
	
	public boolean isCheckBoxChecked(){
		return mRightCheckBox.isChecked();
	}
	
	public CheckBox getCheckBox() {
		return mRightCheckBox;
	}
	public AlarmDayItemView showIcon(boolean isShow){
		if(isShow){
			mRightCheckBox.setVisibility(View.VISIBLE);
		}else{
			mRightCheckBox.setVisibility(View.INVISIBLE);
		}
		return this;
	}
	
	public AlarmDayItemView showResult(boolean isShow){
		if(isShow){
			mSubLabel.setVisibility(View.VISIBLE);
		}else{
			mSubLabel.setVisibility(View.INVISIBLE);
		}
		return this;
	}
	 
	public AlarmDayItemView showTipIcon(boolean isShow){
		if(isShow){
			mDotTip.setVisibility(View.VISIBLE);
		}else{
			// Hidden, but still taking up its space.
			mDotTip.setVisibility(View.INVISIBLE); 
		}
		return this;
	}
	
	public AlarmDayItemView setTipIcon(int resourceId){
		// Ids of zero or below are ignored. The id is applied as the background, not as the image.
		if (resourceId > 0) {
			mDotTip.setBackgroundResource(resourceId);
		}
		return this;
	}
	
	@Override
	public void onClick(View v) {
		// Every click source sends the same onDayClick with this row, so the listener cannot tell
		// which child was tapped.
		if(mOnItemViewClickListener !=null){
			mOnItemViewClickListener.onDayClick(this);
		}
	}
	
	/**
	 * Passing null stops all click and check forwarding.
	 */
	public void setOnItemViewClickListener(AlarmDayItemViewListener listener){
		mOnItemViewClickListener = listener;
	}
}
