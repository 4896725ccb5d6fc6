/*
 * Fills a GridLayout with one large IconView followed by TagView cells built from a list of
 * IconData. setData caches screen width and density on first use, clears the grid, and pads the
 * small cells with blank, non-clickable placeholders so the cell total is a multiple of four.
 * Every child takes this view's page path as its statistics source.
 */
package com.baidu.music.lebo.ui.view;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.music.lebo.R;

import java.util.List;

public class CategoryGirdView extends BaseViewRelativeLayout {
	public static final int TAG_TYPE_NONE = 0;
	public static final int TAG_TYPE_LEVEL_ONE = TAG_TYPE_NONE + 1;
	public static final int TAG_TYPE_LEVEL_TWO = TAG_TYPE_NONE + 2;
	public static final int TAG_TYPE_HOT_WORD = TAG_TYPE_NONE + 3;
	public static final int TAG_TYPE_PROGRAM = TAG_TYPE_NONE + 4;

	public static final int TAG_NONE = 0;
	public static final int TAG_NEW = TAG_NONE + 1;
	public static final int TAG_HOT = TAG_NONE + 2;

	private boolean mInit = false;
	private GridLayout mGird;
	private List<IconData> mData;
	private int mScreenWidth;
	private float mDensity;
	private Context mCtx;

	public CategoryGirdView(Context context) {
		super(context);
		mCtx = context;
		mContentView = LayoutInflater.from(mCtx).inflate(R.layout.category_grid_view, this, true);
	}

	public CategoryGirdView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		mCtx = ctx;
		mContentView = LayoutInflater.from(mCtx).inflate(R.layout.category_grid_view, this, true);
	}

	public CategoryGirdView(Context ctx, AttributeSet attrs, int defStyle) {
		super(ctx, attrs, defStyle);
		mCtx = ctx;
		mContentView = LayoutInflater.from(mCtx).inflate(R.layout.category_grid_view, this, true);
	}

	private View mContentView;

	public void setData(List<IconData> data) {
		mData = data;

		initView();
		// With null or empty data the method returns before removeAllViews, so cells from an
		// earlier call stay on screen.
		if ((mData == null) || (mData.size() == 0)) {
			return;
		}

		mGird.removeAllViews();
		
		// show big program item
		IconView bigView = new IconView(mCtx);
		bigView.mStatisticsContext.setFromContext(mStatisticsContext.getPagePath());
		bigView.setGravity(Gravity.CENTER);
		bigView.setData(mData.get(0));
		// The first argument of the four-argument genLayoutParam is the row start and the third
		// the column start, so this cell starts at row 0, column 0 and spans two rows and one
		// column.
		mGird.addView(bigView, genLayoutParam(0, 2, 0, 1));

		// show small category item
		int count = mData.size();
		// check if the last line has empty item
		int suffix = 4 - (mData.size() + 1) % 4;
		if (suffix != 4) {
			count += suffix;
		}
		// if the card list is empty, we should also show a default line
		if (count < 4) {
			count = 7;
		}
		for (int i = 1; i < count; ++i) {
			TagView smallView = new TagView(mCtx);
			smallView.mStatisticsContext.setFromContext(mStatisticsContext.getPagePath());
			if (i < mData.size()) {
				smallView.setData(mData.get(i));
			} else {
				// if its a card placeholder, we clear all click interaction
				IconData invalidData = new IconData();
				invalidData.name = "";
				invalidData.label = TAG_NONE;
				smallView.setData(invalidData);
				smallView.clearClick();
			}
			// addview by auto layout
			mGird.addView(smallView, genLayoutParam());
		}
	}

	private void initView() {
		if (!mInit) {
			mInit = true;
			mGird = (GridLayout) mContentView.findViewById(R.id.grid_cate);
			new DisplayMetrics();
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			mScreenWidth = metrics.widthPixels;
			mDensity = metrics.density;
		}
	}

	private GridLayout.LayoutParams genLayoutParam(int col, int row) {
		return genLayoutParam(col, 1, row, 1);
	}

	private GridLayout.LayoutParams genLayoutParam(int col, int rowSpan, int row, int colSpan) {
		GridLayout.Spec rowSpec = GridLayout.spec(col, rowSpan);
		GridLayout.Spec colSpec = GridLayout.spec(row, colSpan);
		GridLayout.LayoutParams param = new GridLayout.LayoutParams(rowSpec, colSpec);
		// A quarter of the screen after a doubled 7dp inset: at 1080 px and density 3, (1080 - 42)
		// / 4 = 259 px.
		param.width = (mScreenWidth - (int) (2 * mDensity * 7)) / 4;
		// At density 3 this is 283 px, equal to two 141 px small cells plus the 1 px bottom margin
		// between them.
		param.height = (int) (94 * mDensity + 1);
		param.rightMargin = 1;
		param.bottomMargin = 1;
		return param;
	}

	private GridLayout.LayoutParams genLayoutParam() {
		GridLayout.LayoutParams param = new GridLayout.LayoutParams();
		param.width = (mScreenWidth - (int) (2 * mDensity * 7)) / 4;
		param.height = (int) (47 * mDensity);
		param.rightMargin = 1;
		param.bottomMargin = 1;
		return param;
	}

}
