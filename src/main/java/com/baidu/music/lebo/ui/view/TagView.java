/*
 * Tag cell that shows an IconData's name with an optional new or hot badge and opens a target
 * screen for it. The layout is inflated in each constructor, but the child views and the click
 * listener are bound lazily by the first setData call. Both click entry points count the tag id
 * through the main fragment's start action and log a classify key event. One then opens a
 * sub-category rank list; the other opens one of three hot word screens, chosen by the item's
 * type.
 */
package com.baidu.music.lebo.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.ui.MainFragment;
import com.baidu.music.lebo.ui.PlayLauncher;

public class TagView extends BaseViewRelativeLayout {

	Context mCtx;
	private View mContentView;
	private TextView mText;
	private ImageView mTags;
	IconData mData;

	/**
	 * Guards initView so the child views are looked up and the click listener is attached only
	 * once.
	 */
	private boolean mInit = false;

	public TagView(Context context) {
		super(context);
		mCtx = context;
		mContentView = LayoutInflater.from(mCtx).inflate(R.layout.tag_view,
				this, true);
		
	}

	public TagView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mCtx = context;
		mContentView = LayoutInflater.from(mCtx).inflate(R.layout.tag_view,
				this, true);
		
	}

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCtx = context;
		mContentView = LayoutInflater.from(mCtx).inflate(R.layout.tag_view,
				this, true);
		
	}
	
	long mLastClick = 0;
	
	public void setData(IconData data) {
		initView();
		mData = data;
		// Resets the click timestamp whenever new data is bound.
		mLastClick = 0;
		// Null data clears mData but leaves the previous text and badge on screen.
		if(data != null)
		{
			mText.setText(data.name);
			// A label of 1 shows the new badge, 2 shows the hot badge, and any other value hides
			// the badge.
			if(data.label == 1)
			{
				mTags.setVisibility(View.VISIBLE);
				mTags.setImageResource(R.drawable.tag_new);
			}
			else if(data.label ==2)
			{
				mTags.setVisibility(View.VISIBLE);
				mTags.setImageResource(R.drawable.tag_hot);
			}
			else
			{
				mTags.setVisibility(View.GONE);
			}
		}
	}

	private void initView() {
		if(!mInit)
		{
			mInit = true;
			mText = (TextView) mContentView.findViewById(R.id.tag_name);
			mTags = (ImageView) mContentView.findViewById(R.id.tag_icon);
			mContentView.setOnClickListener(new TagViewClickListener(this));
		}
	}
	
	public void clearClick(){
		// Once initView has run, removing the listener lasts, because later setData calls do not
		// attach it again; a first setData after this call would still attach it. root_view is
		// painted white.
		mContentView.setOnClickListener(null);
		mContentView.findViewById(R.id.root_view).setBackgroundColor(Color.WHITE);
	}
	
	final void onClickSubCategory() {
		if(mData != null)
		{
			if(!StringUtils.isEmpty(mData.id)) {
				MainFragment.getInstance().getStartAction().countCls(StringUtils.parseLongSafely(mData.id));
			}
			statisticsItemClick(mData.id);
			// The sub-category screen gets the parent id and name along with the tag's own, plus
			// the fixed arguments "2" and 1.
			PlayLauncher.showSubCategoryRankListFragment(mData.parentId, mData.parentName, mData.id, mData.name, "2",1,mStatisticsContext.getFromContext());
		}
	}
	
	final void onClickHotWord() {
		if(mData != null)
		{
			if(!StringUtils.isEmpty(mData.id)) {
				MainFragment.getInstance().getStartAction().countCls(StringUtils.parseLongSafely(mData.id));
			}
			statisticsItemClick(mData.id);
			// Types other than "13", "14" and "15" are counted and logged but open nothing.
			if ("14".equals(mData.type)) {
				PlayLauncher.showHotWordDjDetailFragment(mData.id,mStatisticsContext.getFromContext());
			} else if ("13".equals(mData.type)) {
				PlayLauncher.showHotWordListFragment(mData.name, mData.id, mData.type,mStatisticsContext.getFromContext());
			} else if ("15".equals(mData.type)) {
				PlayLauncher.showHotWordWebViewFragment(mData.id, mData.type, null,
						false, 4,mStatisticsContext.getFromContext());
			}
	
			
			
		}
	}
	
	/**
	 * Logs key event "11" under "classify" with the view's source context and the id last; a null
	 * or empty id is still logged.
	 */
	private void statisticsItemClick(String id) {
		StatisticsManager statisticsManager = StatisticsManager
				.getInstance(mCtx);
		statisticsManager.logKeyEvent("11",
				"", "", "classify",mStatisticsContext.getFromContext(), "", "", "", id);
	}



}
