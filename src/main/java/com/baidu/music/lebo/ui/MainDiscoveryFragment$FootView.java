package com.baidu.music.lebo.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.ui.view.BaseViewRelativeLayout;

/**
 * List footer with a loading state (animated image) and an end state. setVisiable and setGone show
 * or hide the whole footer.
 */
public class MainDiscoveryFragment$FootView extends BaseViewRelativeLayout {
    final MainDiscoveryFragment fragment;
    private Context ctx;
    private View mContentView;
    private View mRootView;
    private View mLoadingView;
    private View mEndView;
    private ImageView mImgLoading;

    public MainDiscoveryFragment$FootView(final MainDiscoveryFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        ctx = context;
        // The layout is inflated with attachToRoot true, so the child lookups in initView search
        // the views attached to this layout.
        mContentView = LayoutInflater.from(ctx).inflate(R.layout.cell_footview, this, true);
        initView();
    }

    public MainDiscoveryFragment$FootView(final MainDiscoveryFragment fragment, Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.fragment = fragment;
        ctx = context;
        mContentView = LayoutInflater.from(ctx).inflate(R.layout.cell_footview, this, true);
        initView();
    }

    public MainDiscoveryFragment$FootView(final MainDiscoveryFragment fragment, Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.fragment = fragment;
        ctx = context;
        mContentView = LayoutInflater.from(ctx).inflate(R.layout.cell_footview, this, true);
        initView();
    }

    public void initView() {
        mEndView = this.mContentView.findViewById(R.id.end_view);
        mLoadingView = this.mContentView.findViewById(R.id.load_view);
        mImgLoading = (ImageView) this.mContentView.findViewById(R.id.image_loading);
        mRootView = this.mContentView.findViewById(R.id.footview);
        ((TextView) this.mContentView.findViewById(R.id.tag_title)).setOnClickListener(new FootViewClickListener(this));
    }

    /**
     * The image_loading drawable must be an AnimationDrawable, or the cast fails. The end view is
     * hidden so that only one state shows.
     */
    public void setLoadState() {
        mEndView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        ((AnimationDrawable) mImgLoading.getDrawable()).start();
    }

    /**
     * The animation is stopped when switching to the end state, so it does not keep running while
     * its view is gone.
     */
    final void setEndState() {
        mLoadingView.setVisibility(View.GONE);
        ((AnimationDrawable) mImgLoading.getDrawable()).stop();
        mEndView.setVisibility(View.VISIBLE);
    }

    final void setVisiable() {
        mRootView.setVisibility(View.VISIBLE);
    }

    final void setGone() {
        mRootView.setVisibility(View.GONE);
    }
}
