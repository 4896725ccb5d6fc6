/*
 * One selectable block in the batch download block selector. It inflates a text cell, labels it
 * with the 1-based song range of its block, and shows its checked state through the text's
 * selected state. Clicking an unchecked cell checks it and tells the listener; clicking a checked
 * cell does nothing, so unchecking is left to the listener through setIsChecked.
 */
package com.baidu.music.lebo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.music.lebo.R;

public class BatchDownloadBlockSelectorItemView extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    private TextView mTextView;
    private boolean mIsChecked = false;
    private BatchDownloadItemCheckListener mListener;
    
    private int mIndex;
    private int mStartIndex;
    private int mEndIndex;
    
    public BatchDownloadBlockSelectorItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    public BatchDownloadBlockSelectorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }
    
    public BatchDownloadBlockSelectorItemView(Context context, float x) {
        super(context);
        mContext = context;
        initView();
    }
    
    public BatchDownloadBlockSelectorItemView(Context context) {
        super(context);
        mContext = context;
        initView();
    }
    
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.view_download_block_selector_item, this, true);
        mTextView = (TextView)view.findViewById(R.id.text);
        mTextView.setOnClickListener(this);
    }
    
    /**
     * 
     * @param index	block index in list
     * @param blockLenth	length of each block
     * @param totalCount	song total count
     * @param orderType	0 = 倒序  1 = 正序
     */
    public void setData(int index, int blockLenth, int totalCount, int orderType) {
        mIndex = index;
        // Indices are 0-based, and the end is clamped to the last song. For example, index 2 with
        // block length 20 and 45 songs gives 40 to 44.
        mStartIndex = index * blockLenth;
        mEndIndex = Math.min(mStartIndex + blockLenth - 1, totalCount - 1);
        // A one-song block shows a single number. For example, 41 songs with index 2 give start
        // and end 40 and the label 41.
        if (mStartIndex == mEndIndex) {
            mTextView.setText(String.valueOf(mStartIndex + 1));
        } else {
            // Order 1 labels the example block 41-45, and any other order labels it 45-41. The
            // stored start and end indices are the same either way.
            if (orderType == 1) {
                mTextView.setText(mStartIndex + 1 + "-" + (mEndIndex + 1));
            } else {
                mTextView.setText(mEndIndex + 1 + "-" + (mStartIndex + 1));
            }
        }
    }
    
    public int getIndex() {
        return mIndex;
    }
    
    public int getStartIndex() {
        return mStartIndex;
    }
    
    public int getEndIndex() {
        return mEndIndex;
    }
    
    public void setIsChecked(boolean checked) {
        // Only a change of state touches the view, so repeated calls with the same value do
        // nothing.
        if (mIsChecked != checked) {
            mIsChecked = checked;
            if (mIsChecked) {
                mTextView.setSelected(true);
            } else {
                mTextView.setSelected(false);
            }
        }
    }

    public boolean getIsChecked() {
        return mIsChecked;
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.text:
            // The listener hears only unchecked-to-checked changes made by a click, not calls to
            // setIsChecked.
            if (!mIsChecked) {
                setIsChecked(true);
                if (mListener != null) {
                    mListener.onCheck(this);
                }
            }
            break;
        }   
    }

    public void setOnCheckListener(BatchDownloadItemCheckListener listener) {
        mListener = listener;
    }
}
