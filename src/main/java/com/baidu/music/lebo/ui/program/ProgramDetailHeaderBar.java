/*
 * Header bar above a program's track list, showing the track count, a sort-or-select button and a
 * batch-download button. Clicks are forwarded to the ProgramActionCallback set through
 * setOnBarClickListener; with none set, clicks only change local state. The program type decides
 * the sort button's role: for type 1 it is a selection button that requests play-all, otherwise it
 * toggles mSortFromHead and its arrow icon, the same state setSortType writes.
 */
package com.baidu.music.lebo.ui.program;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.R;

/**
 * Header Bar for Program Detail Page.
 * 
 * 
 */
public class ProgramDetailHeaderBar extends RelativeLayout implements View.OnClickListener {
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    public TextView mTotalTrack;
    public TextView mSelectSortText;
    public View mSelectSort;
    public View mAllDownload;
    public TextView mAllDownloadText;

    public final int SORT_FORM_HEAD = 1;
    public final int SORT_FROM_TAIL = 0;
    /**
     * True means ascending, shown with ic_order_up; false shows ic_order_down.
     */
    public boolean mSortFromHead = false;
    public int mProgramType = 1;

    public ProgramDetailHeaderBar(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public ProgramDetailHeaderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public ProgramDetailHeaderBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    private ProgramActionCallback mListener;

    public void setOnBarClickListener(ProgramActionCallback listener) {
        mListener = listener;
    }

    /**
     * For type 1 the button becomes a selection button; for any other type mProgramType == 1 is
     * false at that point, so setSortType(false) always resets to the descending state.
     */
    public void setProgramType(int type) {
        mProgramType = type;

        //根据ProgramType初始化几排序默认值
        if(mProgramType == 1) {
			mSelectSortText.setText("选集");
			mSelectSortText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_choose, 0, 0, 0);
		}else {
        	setSortType(mProgramType == 1);
		}
    }

    /**
     * Sets the flag and the icon together so the label and mSortFromHead stay in step with
     * onSortClick's toggle.
     */
    public void setSortType(boolean isHead) {
    	if(isHead) {
    		mSortFromHead = true;
    		mSelectSortText.setText("排序");
            mSelectSortText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_order_up, 0, 0, 0);
    	}else {
    		mSortFromHead = false;
			mSelectSortText.setText("排序");
			mSelectSortText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_order_down, 0
                    , 0, 0);
    	}
    }

    public void setTrackCount(int total) {
        mTotalTrack.setText("共" + String.valueOf(total) + "期");
    }

    private void initView() {
        mInflater = LayoutInflater.from(mContext);
        View cellView = mInflater.inflate(R.layout.view_detail_header_operbar, this, true);
        mTotalTrack = (TextView) cellView.findViewById(R.id.track_count);
        mSelectSortText = (TextView) cellView.findViewById(R.id.text_all_sort);
        mSelectSort = cellView.findViewById(R.id.select_sort);
        mSelectSort.setOnClickListener(this);
        mAllDownload = cellView.findViewById(R.id.all_download);
        mAllDownload.setOnClickListener(this);
        // The count label starts at zero until setTrackCount receives the real total.
        setTrackCount(0);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.select_sort:
			onSortClick(v);
			break;
        case R.id.all_download:
            onBatchDownClick(v);
            break;                
        default:
            break;
        }
    }

    /**
     * For other program types the listener's onShare runs before the toggle, so it still sees the
     * old mSortFromHead; a false value then becomes true with the up icon.
     */
    private void onSortClick(View v) {
    	if(mProgramType == 1) {
    		if(mListener!=null)
                mListener.onPlayAll();
    	}else {
    		if(mListener!=null)
				mListener.onShare();
            
            if (mSortFromHead) {
        		mSortFromHead = false;
        		mSelectSortText.setText("排序");
                mSelectSortText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_order_down, 0, 0, 0);
        	}else {
        		mSortFromHead = true;
    			mSelectSortText.setText("排序");
    			mSelectSortText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_order_up, 0, 0, 0);
        	}
    	}
    }

    /**
     * Offline, only a toast is shown and the listener is not called.
     */
    private void onBatchDownClick(View v){
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext,
                    getResources().getString(R.string.lebo_no_net_please_set),
                    Toast.LENGTH_SHORT).show();
        } else {
            if(mListener!=null)
                mListener.onDownload();

        }
    }

}
