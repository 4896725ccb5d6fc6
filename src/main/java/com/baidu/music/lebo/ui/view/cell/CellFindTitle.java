/*
 * Section header view that inflates a title layout into itself and shows the given string in it.
 */
package com.baidu.music.lebo.ui.view.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.music.lebo.R;

public class CellFindTitle extends LinearLayout {
    private String mData;
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private TextView mTitle = null;

	public CellFindTitle(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public CellFindTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}
	
	/**
	 * Both constructors call this method, so mTitle exists before setData runs.
	 */
	void initView() {
		mInflater = LayoutInflater.from(mContext);
		View root = mInflater.inflate(R.layout.cell_find_title, this, true);
		
		mTitle = (TextView) root.findViewById(R.id.tag_title);
	}

	/**
	 * Stores the text and hands it to the TextView without any checks.
	 */
	public void setData(String data) {
	    this.mData = data;
		mTitle.setText(mData);
	}
}
