/*
 * Grid cell for a category guide. setData binds a category's name, its icon and its selection
 * overlays. Taps on the cover or the title flip the selected flag on the bound data object, so the
 * caller sees the change without any callback. The cell's height is forced to its width plus 45
 * dp.
 */
package com.baidu.music.lebo.ui.view.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.music.common.utils.DisplayUtils;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.image.ImageManager2;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;
import com.baidu.music.lebo.ui.CategoryGuideAdapter;
import com.baidu.music.lebo.ui.CategoryGuideFragment.CategoryInfo;

public class CellAddCategory extends RelativeLayout {
    private CategoryInfo mData = null;
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private TextView mTitle = null;
    private ImageView mTagIcon = null;
    private ImageView mTagCover = null;
    private ImageView mTagSelcect = null;
    private ImageView mTagCoverOrange = null;
    private CategoryGuideAdapter mAdapter = null;
    private ImageOptions imageDisplayOption = null;

	public CellAddCategory(Context context) {
		super(context);
		mContext = context;
		initView();
		// Image options are built only in this constructor, so cells inflated from XML pass a null
		// imageDisplayOption when they load a remote icon.
		imageDisplayOption = new ImageOptionsBuilder().build();
	}

	public CellAddCategory(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public CellAddCategory(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}
	
	/**
	 * Inflates the layout with this view as its root and wires both the cover and the title to
	 * onButtonClick. Every constructor runs this before any setData call.
	 */
	void initView() {
		mInflater = LayoutInflater.from(mContext);
		View root = mInflater.inflate(R.layout.cell_category_add_guide, this,
                true);
		mTitle = (TextView) root.findViewById(R.id.tag_title);
		mTagIcon = (ImageView) root.findViewById(R.id.tag_icon);
		mTagCover = (ImageView) root.findViewById(R.id.tag_cover);
		mTagSelcect = (ImageView) root.findViewById(R.id.tag_select);
		mTagCoverOrange = (ImageView) root.findViewById(R.id.tag_cover_orange);
		mTagCover.setOnClickListener(new AddCategoryClickListener(this));
		mTitle.setOnClickListener(new AddCategoryTitleClickListener(this));
	}
	
	/**
	 * Flips mData.selcect and shows or hides the check mark and the orange cover to match. It does
	 * nothing when there is no data or when canSelect is false.
	 */
	final void onButtonClick() {
		if (mData != null) {
		    if (mData.canSelect) {
		        if (mData.selcect) {
		            mData.selcect = false;
					mTagSelcect.setVisibility(GONE);
					mTagCoverOrange.setVisibility(GONE);
		        } else {
		            mData.selcect = true;
					mTagSelcect.setVisibility(VISIBLE);
					mTagCoverOrange.setVisibility(VISIBLE);
		        }
		    }
		}
	}

	public void setData(CategoryInfo data) {
		mData = data;
		if (mData != null) {
			mTitle.setText(mData.categoryName);
			// A non-empty remote URL takes priority over the bundled resource id.
			if (!StringUtils.isEmpty(mData.resUrl)) {
				ImageManager2.displayImage(mData.resUrl, mTagIcon,
						imageDisplayOption);
			} else {
				mTagIcon.setImageResource(mData.resId);
			}
			// The inner branch overrides the VISIBLE calls just above it, so the final state
			// follows the selected flag.
			if (mData.canSelect) {
			    mTagSelcect.setVisibility(VISIBLE);
				mTagCoverOrange.setVisibility(VISIBLE);
				if (mData.selcect) {
					mTagSelcect.setVisibility(VISIBLE);
					mTagCoverOrange.setVisibility(VISIBLE);
				} else {
					mTagSelcect.setVisibility(GONE);
					mTagCoverOrange.setVisibility(GONE);
				}
			} else {
				// A category that cannot be selected shows the orange cover without the check
				// mark, and onButtonClick never changes this.
				mTagSelcect.setVisibility(GONE);
				mTagCoverOrange.setVisibility(VISIBLE);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width comes from the parent's spec, while the height set here is replaced below.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));
		float dip = DisplayUtils.getScreenDensity(mContext);
        int childWidthSize = getMeasuredWidth();
        getMeasuredHeight();
        // The height is the width plus 45 dp. For example, at density 2.0 with a width of 300 px,
        // the height is 90 + 300 = 390 px.
        int childHeightSize = (int) (dip * 45) + childWidthSize;
        // Both sizes are passed as EXACTLY specs, so the children are laid out within this fixed
        // shape.
        super.onMeasure(MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY));
	}
}
