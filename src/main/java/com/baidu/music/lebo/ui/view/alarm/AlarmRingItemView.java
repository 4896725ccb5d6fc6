/*
 * Base row view for alarm ring settings. It inflates a title, an icon and a right-hand check box,
 * and offers chainable setters plus layout helpers that subclasses use to restyle itself. Icon
 * taps reach AlarmRingItemViewListener as image clicks, taps on the row or title as item clicks,
 * and check-state changes arrive separately, each with this view. Subclasses adjust the protected
 * mRightCheckBox and mContext only after the super constructor has run initView.
 */
package com.baidu.music.lebo.ui.view.alarm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.music.lebo.R;

/**
 * 闹铃 >> 铃声
 * setting item class
 * @ClassName: AlarmRingItemView
 */
public class AlarmRingItemView extends RelativeLayout implements 
View.OnClickListener,CompoundButton.OnCheckedChangeListener{
	/**
	 * Protected so subclasses can use it after construction, e.g. to convert dp to pixels.
	 */
	protected Context mContext=null;
	private LayoutInflater mInflater=null;
	private View mMainLayout;
	private TextView mTitle;
	private ImageView mIcon;
	/**
	 * Protected so subclasses can restyle it; it is set by initView in every constructor.
	 */
	protected CheckBox mRightCheckBox;
	private AlarmRingItemViewListener mOnItemViewClickListener;
	
	public AlarmRingItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext=context;
		initView();
	}

	public AlarmRingItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		initView();
	}

	public AlarmRingItemView(Context context) {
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
		// attachToRoot is true, so the returned view is this row and the children live inside it.
		View view =mInflater.inflate(R.layout.view_item_alarm_ring, this,true); 
		mMainLayout=view.findViewById(R.id.itemLayout);
		mMainLayout.setOnClickListener(this);
		
		mTitle=(TextView)view.findViewById(R.id.item_title);
		mTitle.setOnClickListener(this);
		
		mIcon=(ImageView)view.findViewById(R.id.item_icon);
		mIcon.setOnClickListener(this);
		
		mRightCheckBox=(CheckBox)view.findViewById(R.id.item_check_box);
		// The check box reports only through onCheckedChanged; it gets no click listener.
		mRightCheckBox.setOnCheckedChangeListener(this);
	}
	/** 各个子项的子项的模式 */
	public AlarmRingItemView setItemMode(int mode) {
		// Mode 0 selects the top-rounded background, 2 the bottom-rounded one, 3 the default round
		// one; any other value, e.g. 1, gets the plain rectangle.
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
	/**组装使用的背景资源*/
	public AlarmRingItemView setMainBackground(int bgResourceId) {
		// Ids of zero or below are ignored.
		if (bgResourceId > 0) {
			mMainLayout.setBackgroundResource(bgResourceId);
		}
		return this;
	}
	
	public AlarmRingItemView setMainLabel(String label){
		mTitle.setText(label);
		return this;
	}
	
	public TextView getMainLabelView() {
		return mTitle;
	}
	
	public AlarmRingItemView setLabelColor(int color){
		mTitle.setTextColor(color);
		return this;
	}
	
	public AlarmRingItemView showCheckBox(boolean isShow){
		if(isShow){
			mRightCheckBox.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE keeps the box's space, so the title does not shift.
			mRightCheckBox.setVisibility(View.INVISIBLE);
		}
		return this;
	}
	public AlarmRingItemView setCheckBox(boolean isChecked){
		mRightCheckBox.setChecked(isChecked);
		return this;
	}
	
	public boolean isCheckBoxChecked(){
		return mRightCheckBox.isChecked();
	}
	
	public AlarmRingItemView setCheckBoxBackground(int reourceId){
	    mRightCheckBox.setBackgroundResource(reourceId);
		return this;
	}
	
	/**设置点击可用*/
	public void setCheckBoxEnable(boolean enable){
		// A disabled box ignores taps, but setCheckBox still changes it and fires the listener.
		mRightCheckBox.setEnabled(enable);
	}
	
	public CheckBox getCheckBox() {
		return mRightCheckBox;
	}
	
	public ImageView getIconImageView() {
		return mIcon;
	}
	
	public AlarmRingItemView showIcon(boolean isShow){
		if(isShow){
			mIcon.setVisibility(View.VISIBLE);
		}else{
			mIcon.setVisibility(View.INVISIBLE);
		}
		return this;
	}
	
	 
	public AlarmRingItemView setIcon(int resourceId){
		// Ids of zero or below are ignored, keeping the current image.
		if (resourceId > 0) {
			mIcon.setImageResource(resourceId);
		}
		return this;
	}
	
	public void updateIconLayoutParams2Wrap(){
		// The existing params object is edited and set back, so RelativeLayout alignment rules are
		// kept and only the size changes.
		ViewGroup.LayoutParams lp=mIcon.getLayoutParams();
		lp.width=ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.height=ViewGroup.LayoutParams.WRAP_CONTENT;
		mIcon.setLayoutParams(lp);
	}
	
	/**
	 * w and h are in pixels; callers convert from dp first.
	 */
	public void updateCheckBoxLayoutParams2WH(int w,int h){
		ViewGroup.LayoutParams lp=mRightCheckBox.getLayoutParams();
		lp.width=w;
		lp.height=h;
		mRightCheckBox.setLayoutParams(lp);
	}
	
	public void setIconVisibility(int visibility) {
		mIcon.setVisibility(visibility);
	}

	@Override
	public void onClick(View v) {
		if(mOnItemViewClickListener !=null){
			// Only the icon id gets its own callback; the row layout and the title both fall to
			// onRingItemClick.
			switch (v.getId()) {
			case R.id.item_icon:
				mOnItemViewClickListener.onRingImageClick(this,mIcon);
				break;
			default:
				mOnItemViewClickListener.onRingItemClick(this);
				break;
			}
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(mOnItemViewClickListener !=null){
			// Also fires when setCheckBox changes the state, not only on user taps.
			mOnItemViewClickListener.onRingCheckedChanged(this, buttonView, isChecked);
		}
	}
	
	public void setOnItemViewClickListener(AlarmRingItemViewListener listener){
		mOnItemViewClickListener = listener;
	}
}
