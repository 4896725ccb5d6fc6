/*
 * Shows an image and a line of text for the no-data state and is toggled with show and dismiss.
 * Text passed to setString is applied at once. Any non-empty stored text is applied again on show,
 * which is how text given to the constructor reaches the screen. Clicks are passed on to a
 * listener kept in a separate field.
 */
package com.baidu.music.lebo.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.music.lebo.R;

/**
 * 没有数据时显示的视图，包含图片和文字
 */

public class EmptyView extends RelativeLayout implements View.OnClickListener{

	private Context mContext = null;
	private LayoutInflater mInflater = null;
	/** listener */
	private OnClickListener mListener = null; 	//点击事件监听器

	/** variables */
	private ImageView mFlower;		//图片
	private int mCellAngle = 45;
	private int mCurrentAnimationIndex;

	private TextView mTextView;		//文字
	private String mString;			//显示的文字

	public EmptyView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public EmptyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}
	/**
	 * Stores the text and inflates the layout.
	 */
	public EmptyView(Context context, String text){
		super(context);
		mContext = context;
		initView();
		this.mString = text;
	}


	/**
	 * Keeps the caller's listener and registers this view as the real one, so onClick can pass
	 * each click on to it.
	 */
	@Override
	public void setOnClickListener(OnClickListener l){
		this.mListener = l; 
		super.setOnClickListener(this);
	}

	public void initView() {
		mInflater = LayoutInflater.from(mContext);
		mInflater.inflate(R.layout.view_empty_layout, this, true);
		mFlower = (ImageView)findViewById(R.id.empty_drawable);
		mTextView = (TextView)findViewById(R.id.empty_text);
		
	}
	
	public void setImage(int drawableID){
		// Ids of 0 or below are ignored and the current image stays.
		if(drawableID > 0){
			mFlower.setImageResource(drawableID);
		}
	}

	public void setString(String str){
		this.mString = str;
		mTextView.setText(mString);
	}

	public void setTextColor(int color){
		mTextView.setTextColor(color);
	}

	public boolean isShowing(){
		// Only VISIBLE counts; INVISIBLE and GONE both report false.
		if(getVisibility() == View.VISIBLE){
			return true;
		}else{
			return false;
		}
	}

	public void show(){
		setVisibility(View.VISIBLE);
		// Null or empty text leaves whatever the text view already shows.
		if(mString != null && mString.length() != 0){
			mTextView.setText(mString);
		}
	}

	public void dismiss(){
		setVisibility(View.GONE);
	}


	@Override
	public void onClick(View v) {
		if(null != mListener){
			mListener.onClick(v);
		}
	}
}
