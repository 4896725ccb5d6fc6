/*
 * Grid cell for one discovery entry. setData shows the entry's iconUrl field as the title, loads
 * an image from its label field, and adds to the statistics context. A single click listener on
 * the cover and the title sends the click to one of three goto methods. Each goto method counts
 * the click through MainFragment's start action, then opens a list fragment through PlayLauncher
 * with the bound entry's link and iconUrl. The height is forced to the width plus 40 dp.
 */
package com.baidu.music.lebo.ui.view.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.music.common.utils.DisplayUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.image.ImageManager2;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;
import com.baidu.music.lebo.ui.FindItem;
import com.baidu.music.lebo.ui.MainFragment;
import com.baidu.music.lebo.ui.PlayLauncher;
import com.baidu.music.lebo.ui.view.BaseViewRelativeLayout;

public class CellFindTag extends BaseViewRelativeLayout {
    FindItem mData = null;
    Context mContext = null;
    private LayoutInflater mInflater = null;
    private TextView mTitle = null;
    private ImageView mTagIcon = null;
    private ImageView mTagCover = null;
    private ImageOptions imageDisplayOption = null;

	public CellFindTag(Context context) {
		super(context);
		mContext = context;
		initView();
		// Image options are built only in this constructor, so cells inflated from XML pass a null
		// imageDisplayOption to displayImage.
		imageDisplayOption = new ImageOptionsBuilder().build();
	}

	public CellFindTag(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public CellFindTag(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}
	
	/**
	 * Inflates the layout into this view and shares one FindTagClickListener between the cover and
	 * the title.
	 */
	void initView() {
		mInflater = LayoutInflater.from(mContext);
		View root = mInflater.inflate(R.layout.cell_find_tag, this, true);
		mTitle = (TextView) root.findViewById(R.id.tag_title);
		mTagIcon = (ImageView) root.findViewById(R.id.tag_icon);
		mTagCover = (ImageView) root.findViewById(R.id.tag_cover);
		FindTagClickListener listener = new FindTagClickListener(this);
		mTagCover.setOnClickListener(listener);
		mTitle.setOnClickListener(listener);
	}

	/**
	 * Counts the click through countTop2 with the given id, then opens the hot rank list. It
	 * dereferences mData, which the click listener checks for null before calling.
	 */
	public void gotoRankList(long id) {
        MainFragment.getInstance().getStartAction()
                .countTop2(id);
        PlayLauncher.showHotRankListFragment(
                mData.link, mData.iconUrl,
                mStatisticsContext.getFromContext());
	}

	/**
	 * Category and label lists open through the same PlayLauncher call and differ only in the mode
	 * argument, 1 here and 2 in gotoLabelList.
	 */
	public void gotoCategoryList(long id) {
		MainFragment.getInstance().getStartAction()
				.countCls(id);
		PlayLauncher.showCategoryRankListFragment(
				mData.link, mData.iconUrl, mData.subtitle,
				1, mStatisticsContext.getFromContext());
	}
	
	public void gotoLabelList(long id) {
		MainFragment.getInstance().getStartAction()
				.countCls(id);
		PlayLauncher.showCategoryRankListFragment(
				mData.link, mData.iconUrl, mData.subtitle,
				2, mStatisticsContext.getFromContext());
	}

	public void setData(FindItem data) {
		mData = data;
		if (mData != null) {
			// Adds the dot-prefixed iconUrl to the statistics context, whose origin the goto
			// methods later pass on.
			mStatisticsContext.append("." + mData.iconUrl);
			mTitle.setText(mData.iconUrl);
			// An image loads only when the label is non-empty; otherwise the icon keeps whatever
			// this cell showed before.
			if (mData.label != null && !mData.label.equals("")) {
				ImageManager2.displayImage(mData.label,
						mTagIcon, imageDisplayOption);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));
		float dip = DisplayUtils.getScreenDensity(mContext);
        int childWidthSize = getMeasuredWidth();
        getMeasuredHeight();
        // The height is the width plus 40 dp. For example, at density 3.0 with a width of 360 px,
        // the height is 120 + 360 = 480 px.
        int childHeightSize = (int) (dip * 40) + childWidthSize;
        super.onMeasure(MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY));
	}
}
