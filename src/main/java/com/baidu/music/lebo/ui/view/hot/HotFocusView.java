/*
 * Runs the rotating focus banner at the top of the recommendation page. loadData requests the
 * banners, and onDateGet passes a non-null result to setData. updateView then builds one
 * HotFocusItemView per item into mPageViews, capped at MAX_FOUCS_IMGAE_COUNT. After each rebuild,
 * startScroll schedules a HotFocusAutoScroller VIEW_SCROLL_TIMESPAN ms later while the view is not
 * released and isContinue is set. release cancels it by clearing the handler queue.
 */
package com.baidu.music.lebo.ui.view.hot;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.FocusItem;
import com.baidu.music.lebo.common.widget.DocIndicator;
import com.baidu.music.lebo.ui.view.BaseViewRelativeLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 推荐页顶部滚动焦点
 */
public class HotFocusView extends BaseViewRelativeLayout implements
		DataCallback<FocusItem> {
	private static final String TAG = HotFocusView.class.getSimpleName();
	private Context mContext = null;
	private LayoutInflater mInflater = null;

	private List<Object> mData = null;

	/**
	 * Set by release; while it is true, startScroll schedules nothing.
	 */
	boolean mIsReleased = false;
	boolean isContinue = true;

	ViewPager mFoucsPager;

	List<View> mPageViews = new ArrayList<View>();
	private HotFocusPagerAdapter mPagerAdapter;
	DocIndicator mDocIndicator;

	/*
	 * 请求多张聚焦图
	 */
	private String args = "album.*,song.*,song.album.baseinfo";

	/* 最大的聚焦图数量 */
	static final int MAX_FOUCS_IMGAE_COUNT = 10;
	/* 定时轮播的时间间隔 */
	static final int VIEW_SCROLL_TIMESPAN = 5000;
	/* 图片切换动画时长 */
	static final int VIEW_SCROLL_DURATION = 500;

	/**
	 * Created with the view, so it posts to the looper of the constructing thread. release and
	 * startScroll clear its whole queue with removeCallbacksAndMessages(null).
	 */
	Handler mHandler = new Handler();

	public HotFocusView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public void initView() {
		mInflater = LayoutInflater.from(mContext);
		View content_view = mInflater
				.inflate(R.layout.view_hot_foucs, this, true);

		mFoucsPager = (ViewPager) content_view.findViewById(R.id.foucs_pager);
		// mWorkspaceListener is a field initializer, so it is already assigned when the
		// constructor calls initView.
		mFoucsPager.setOnPageChangeListener(mWorkspaceListener);

		mDocIndicator = (DocIndicator) content_view
				.findViewById(R.id.indicator);
		// Shows no dots and stays hidden until updateView sets the real total and shows it.
		mDocIndicator.setTotal(0);
		mDocIndicator.setVisibility(View.GONE);

		mPagerAdapter = new HotFocusPagerAdapter(this);
		mFoucsPager.setAdapter(mPagerAdapter);
		// Keeps one page on each side of the current one attached.
		mFoucsPager.setOffscreenPageLimit(1);
		mFoucsPager.setOnTouchListener(new HotFocusTouchListener(this));
	}

	/**
	 * 加载焦点图数据
	 */
	public void loadData() {
		ApiRequests.getFocusBanners(args, this);
	}

	private void updateView() {
		if (null != mData) {
			int dataSize = mData.size();
			int cnt = 0;
			// Example: 14 items give 10 pages, and 3 items give 3.
			if (dataSize > MAX_FOUCS_IMGAE_COUNT) {
				cnt = MAX_FOUCS_IMGAE_COUNT;
			} else {
				cnt = dataSize;
			}

			mDocIndicator.setTotal(cnt);
			mDocIndicator.setVisibility(View.VISIBLE);
			// Old pages are dropped before new ones are built, so a repeat response replaces the
			// pages rather than adding to them.
			mPageViews.clear();
			for (int i = 0; i < cnt; i++) {
				HotFocusItemView focusItem = new HotFocusItemView(mContext);
				focusItem.setData(mData.get(i));
				focusItem.setIndex(i);
				mPageViews.add(focusItem);
			}
			mFoucsPager.removeAllViews();
			// The adapter gets Integer.MAX_VALUE as its count instead of cnt, while mPageViews
			// holds only cnt views.
			mPagerAdapter.setCount(Integer.MAX_VALUE);
			mPagerAdapter.notifyDataSetChanged();

			// Restarts the timer, so a fresh data set waits a full interval before its first
			// automatic move.
			startScroll();
		}
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		LeboLogger.error(TAG, "error");
	}

	@Override
	public void onDateGet(FocusItem result) {
		if (result != null) {
			setData(result);
		}
	}

	public void setData(FocusItem data) {
		mData = data.objects;
		// mData is already replaced here. An empty or missing list still returns before
		// updateView, so the pages, indicator and timer stay as they were.
		if (mData == null || mData.size() == 0) {
			return;
		}
		updateView();
	}

	/**
	 * 停止滚动
	 */
	public void release() {
		mIsReleased = true;
		// Passing null removes every pending callback and message, including a queued
		// HotFocusAutoScroller.
		mHandler.removeCallbacksAndMessages(null);
	}

	final void startScroll() {
		if (!mIsReleased && isContinue) {
			// Clearing first keeps a single scroller pending however often this is called.
			mHandler.removeCallbacksAndMessages(null);
			mHandler.postDelayed(new HotFocusAutoScroller(this),
					VIEW_SCROLL_TIMESPAN);
		}
	}

	// 监听焦点图切换
	private ViewPager.OnPageChangeListener mWorkspaceListener = new FocusPageChangeListener(
			this);

	/**
	 * 通过反射替换ViewPager的Scroller，以设置切换动画时长
	 */
	private void setScollDuration(int duration) {
		// Swaps the pager's private mScroller field for a HotFocusScroller with an accelerating
		// curve, then sets its duration. A failure before field.set, such as the field not
		// existing, is swallowed and leaves the pager's own scroller.
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			HotFocusScroller hotFocusScroller = new HotFocusScroller(this,
					mFoucsPager.getContext(), new AccelerateInterpolator());
			field.set(mFoucsPager, hotFocusScroller);
			hotFocusScroller.setScrollDuration(duration);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));
		// Example: a 1080 px screen at density 3 gives 1080 - 48 = 1032 px wide and 1032 * 260 /
		// 690 = 388 px high. Both sizes are forced as EXACTLY, whatever the parent asked.
		float width = getScreenWidth(mContext) - dip2px(mContext, 16);
		float density = getScreenDensity(mContext);
		int width2 = (int) (width);
		int height = (int) (width * 260f / 690.0);
		super.onMeasure(MeasureSpec.makeMeasureSpec(width2, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	public int getScreenWidth(Context context){
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			return dm.widthPixels;
	}

	public int getScreenHeight(Context context){
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			return dm.heightPixels;
	}

	public float getScreenDensity(Context context){
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			return dm.density;
	}

	public int dip2px(Context context, float dpValue) {
			final float scale = context.getResources().getDisplayMetrics().density;
			// Adding 0.5 before the int cast rounds to nearest: 5dp at density 1.5 gives 7.5 + 0.5
			// = 8.
			return (int) (dpValue * scale + 0.5f);
	}
}
