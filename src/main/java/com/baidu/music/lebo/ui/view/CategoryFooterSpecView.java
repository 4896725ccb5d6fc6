/*
 * Footer that lays out CategoryPageHolder items in a fixed-height grid. The constructors inflate
 * the layout, and setData finds the grid on first use, stores the list and installs a new adapter
 * and item click listener, both built from this view.
 */
package com.baidu.music.lebo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.common.widget.FixHeightGridView;
import com.baidu.music.lebo.ui.CategoryPageHolder;

import java.util.ArrayList;
import java.util.List;

public class CategoryFooterSpecView extends BaseViewRelativeLayout {
	private boolean mInit = false;
	private FixHeightGridView mGrid;
	List<CategoryPageHolder> mData = new ArrayList<CategoryPageHolder>();
	Context mCtx;

	public CategoryFooterSpecView(Context context) {
		super(context);
		mCtx = context;
		mContentView = LayoutInflater.from(mCtx).inflate(R.layout.category_foot_spec_view, this, true);
	}

	public CategoryFooterSpecView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		mCtx = ctx;
		mContentView = LayoutInflater.from(mCtx).inflate(R.layout.category_foot_spec_view, this, true);
	}

	public CategoryFooterSpecView(Context ctx, AttributeSet attrs, int defStyle) {
		super(ctx, attrs, defStyle);
		mCtx = ctx;
		mContentView = LayoutInflater.from(mCtx).inflate(R.layout.category_foot_spec_view, this, true);
	}

	private View mContentView;

	/**
	 * Each call replaces mData and builds a fresh adapter and listener, so calling it again
	 * rebinds the grid instead of appending; the list is kept by reference.
	 */
	public void setData(List<CategoryPageHolder> data) {
		initView();
		mData = data;
		CategoryFooterSpecAdapter adapter = new CategoryFooterSpecAdapter(this);
		mGrid.setAdapter(adapter);
		mGrid.setOnItemClickListener(new CategoryFooterSpecItemClickListener(this));
	}

	private void initView() {
		// The grid lookup runs once; later calls reuse the cached mGrid.
		if (!mInit) {
			mInit = true;
			mGrid = (FixHeightGridView) mContentView.findViewById(R.id.glist);
		}
	}

}
