/*
 * A ViewPager forced to one exact pixel height, either set through setViewHeight or, when none is
 * set, computed once on first measure from the screen height less a 194 dp band, the status bar
 * and the navigation bar. Measuring reads the window of the running LeboMain instance, so that
 * instance must exist before layout.
 */
package com.baidu.music.lebo.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.baidu.music.common.utils.DisplayUtils;
import com.baidu.music.lebo.ui.LeboMain;

public class FixedHeightViewPager extends ViewPager {

	private Context mContext;

	private int mHeight = 0;

	public FixedHeightViewPager(Context context) {
		super(context);
		mContext = context;
	}

	public FixedHeightViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public void setViewHeight(int height) {
		mHeight = height;

		// 重新设置布局参数的高度
		ViewGroup.LayoutParams params = this.getLayoutParams();
		// getLayoutParams must already be non-null here, so call this after the view has layout
		// params; passing 0 makes the next measure recompute the height.
		params.height = height;
		this.setLayoutParams(params);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));

		Rect outRect1 = new Rect();
		LeboMain.getInstance().getWindow().getDecorView() .getWindowVisibleDisplayFrame(outRect1);
		int statusBarHeight = outRect1.top;
		float dpi = DisplayUtils.getScreenWidth(mContext);
		float dpi_h = DisplayUtils.getScreenHeight(mContext);
		float density = DisplayUtils.getScreenDensity(mContext);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		int navbar_height = LeboMain.getNavBarHeight();

		// Adapt height
		if (mHeight == 0) {
			// Example: screen height 1920 px, density 3, status bar 75 and nav bar 0 give 1920 -
			// 582 - 75 - 0 = 1263.
			mHeight = (int) (dpi_h - density * 194 - statusBarHeight - navbar_height);
		}
		height = mHeight;

		super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}
	
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
