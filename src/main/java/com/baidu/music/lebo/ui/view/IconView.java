/*
 * Tile showing a category name and icon that opens the category detail page when tapped. setData
 * sets up the views and click listener on its first call and binds the data, onClickCategory
 * handles a tap, and onMeasure keeps the parent's width but fixes the height.
 */
package com.baidu.music.lebo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.image.ImageManager2;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.ui.MainFragment;
import com.baidu.music.lebo.ui.PlayLauncher;

public class IconView extends BaseViewRelativeLayout {
	
	private Context mCtx;
	private View mContentView;
	private boolean mInit = false;
	private IconData mData;
	private TextView mText;
	private ImageView mTagImage;
	
	/**
	 * Reset to zero by every setData call.
	 */
	long mLastClick = 0l;
	
	/**
	 * Passed to ImageManager2 so a default square drawable is the empty image.
	 */
	private ImageOptions options = new ImageOptionsBuilder().withEmptyResId(R.drawable.program_default_squre).build();

	public IconView(Context context) {
		super(context);
		mCtx = context;
		mContentView = LayoutInflater.from(mCtx).inflate(R.layout.icon_view, this, true);
	}

	public IconView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		mCtx = ctx;
		mContentView = LayoutInflater.from(mCtx).inflate(R.layout.icon_view, this, true);
	}

	public IconView(Context ctx, AttributeSet attrs, int defStyle) {
		super(ctx, attrs, defStyle);
		mCtx = ctx;
		mContentView = LayoutInflater.from(mCtx).inflate(R.layout.icon_view, this, true);
	}

	public void setData(IconData data) {
		initView();
		mData = data;
		mLastClick = 0;
		// Null data is stored but leaves the text and icon showing whatever was there before.
		if (mData != null) {
			mText.setText(data.name);
			ImageManager2.displayImage(data.iconUrl, mTagImage, options);
		}
	}

	private void initView() {
		if (!mInit) {
			mInit = true;
			mText = (TextView) mContentView.findViewById(R.id.icon_name);
			mTagImage = (ImageView) mContentView.findViewById(R.id.icon);
			mContentView.setOnClickListener(new IconViewClickListener(this));
		}
	}

	/**
	 * Does nothing without data; otherwise it counts the parsed id when present and logs the key
	 * event before the network check, so both happen even offline, then shows a toast or opens the
	 * category detail fragment.
	 */
	final void onClickCategory() {
	    if (mData != null) {
    	    if(!StringUtils.isEmpty(mData.id)) {
    			MainFragment.getInstance().getStartAction().countCls(StringUtils.parseLongSafely(mData.id));
    	    }
    	    StatisticsManager.getInstance(mCtx).logKeyEvent("11", "", "", "classify", mStatisticsContext.getFromContext(), "", "", "", mData.id);
            if (!NetworkUtils.isNetworkAvailable(mCtx)) {
                Toast.makeText(mCtx, getResources().getString(R.string.lebo_no_net_please_set), Toast.LENGTH_SHORT).show();
            } else {
                PlayLauncher.showCategoryDetailFragment(mData.id,mData.name,mStatisticsContext.getFromContext());
            }
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize with a minimum of 0 takes the parent's size for EXACTLY and AT_MOST specs
		// and 0 for UNSPECIFIED.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

		DisplayMetrics metrics = new DisplayMetrics();
		metrics = getResources().getDisplayMetrics();
		int w = getMeasuredWidth();
		// Same formula as the large cell in CategoryGirdView; at density 2 it gives 189 px.
		int h = (int) (94 * metrics.density + 1); // hard code the display height
		super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
	}
}
