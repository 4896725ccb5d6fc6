/*
 * Overlay that shows categories in a grid with fade and slide animations and reports the user's
 * choice to a CategorySelectorListener. The constructors inflate the layout and load the
 * animations, starting hidden, and init must be called next to set the main and current tag ids
 * and attach the adapter and both click handlers. show and hide start the animations and flip
 * mIsVisible, which toggleVisibility reads to choose between them.
 */
package com.baidu.music.lebo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.music.common.task.Job;
import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Category;

/**
 *	加载分类标签的界面，包括他的父类标签
 */
public class CategorySelectorView extends RelativeLayout implements AdapterView.OnItemClickListener {

    Context mContext;

    private CategorySelectorAdapter mAdapter;

    private GridView mGridView;

    private View mContainer;

    private boolean mIsVisible = false;

    /**
     * Id of the selected category as a string; onItemClick compares it case-insensitively with ""
     * + category.id, so init must set it before any click.
     */
    String mCurrentTagId;

    String mMainTagId;

    CategorySelectorListener mListener = null;

    private Animation mSlideDownAnim;

    private Animation mSlideUpAnim;

    private Animation mFadeInAnim;

    private Animation mFadeOutAnim;

    /**
     * Cancelled in onDetachedFromWindow when non-null.
     */
    Job mJob;

    public static final int GRID_COL_NUM = 3;

    public CategorySelectorView(Context ctx) {
        super(ctx);
        mContext = ctx;

        initView();
    }

    public CategorySelectorView(Context ctx, float imageSize) {
        super(ctx);
        mContext = ctx;

        initView();
    }

    public CategorySelectorView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        mContext = ctx;

        initView();
    }

    public CategorySelectorView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        mContext = ctx;

        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_category_selector, this, true);

        mGridView = (GridView) view.findViewById(R.id.gridview);
        mContainer = view.findViewById(R.id.container);

        // mIsVisible is false here, so a newly built selector starts GONE.
        setVisibility(mIsVisible ? View.VISIBLE : View.GONE);

        mSlideDownAnim = AnimationUtils.loadAnimation(mContext, R.anim.slide_down);

        mSlideUpAnim = AnimationUtils.loadAnimation(mContext, R.anim.slide_up);
        // Only the slide-up animation gets a listener; hide itself never calls setVisibility.
        mSlideUpAnim.setAnimationListener(new CategorySelectorAnimation(this));

        mFadeInAnim = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);

        mFadeOutAnim = AnimationUtils.loadAnimation(mContext, R.anim.fade_out);
    }

    public void init(String mainTagId, String currentTagId) {
        mMainTagId = mainTagId;
        mCurrentTagId = currentTagId;

        mAdapter = new CategorySelectorAdapter(this);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);

        mContainer.setOnClickListener(new CategorySelectorClickListener(this));
    }

    /**
     * mAdapter is created in init, so calling show, retry or onItemClick before init throws a
     * NullPointerException.
     */
    public void show() {
        setVisibility(View.VISIBLE);

        mAdapter.notifyDataSetChanged();

        mIsVisible = true;

        mContainer.startAnimation(mFadeInAnim);

        mGridView.startAnimation(mSlideDownAnim);

    }

    public void hide() {

        mContainer.startAnimation(mFadeOutAnim);

        mGridView.startAnimation(mSlideUpAnim);

        mIsVisible = false;
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    public void retry() {
        mAdapter.loadCategories();
    }

    public void toggleVisibility() {
        if (mIsVisible) {
            hide();
        } else {
            show();
        }
    }

    public void setListener(CategorySelectorListener listener) {
        mListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Category category = (Category) mAdapter.getItem(position);

        // A null item sends onLoading; picking the current category sends onCategoryLongClick,
        // e.g. current "12" and id 12; any other pick needs a network connection.
        if (category == null) {
            if (mListener != null) {
                mListener.onLoading();
            }
        } else if (mCurrentTagId.equalsIgnoreCase("" + category.id)) {
            if (mListener != null) {
                mListener.onCategoryLongClick((Category) mAdapter.getItem(position));
            }
        } else {
			// Offline, the current tag id stays unchanged, a toast is shown and onLoading is sent
			// instead of onCategoryClick.
			if (!NetworkUtils.isNetworkAvailable(mContext)) {
				Toast.makeText(mContext, mContext.getResources().getString(R.string.error_no_network), Toast.LENGTH_SHORT).show();
				if (mListener != null) {
					mListener.onLoading();
				}
				return;
			}
            // Updated before the listener runs, so the new category counts as current from here
            // on.
            mCurrentTagId = "" + category.id;
            if (mListener != null) {
                mListener.onCategoryClick((Category) mAdapter.getItem(position));
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mJob != null) {
            mJob.cancel();
        }
    }
}
