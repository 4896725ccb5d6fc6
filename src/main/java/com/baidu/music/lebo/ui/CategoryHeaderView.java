/*
 * Provides a header bar for category listings with three rows: a sort choice, a filter choice and
 * a horizontal list of sub-categories. Tapping a sort or filter label moves the highlight and
 * stores a string code, which callers read back through getSortType and getFilterType. When a
 * value changes, the registered OnCategorySelectedListener is told. Setting the main category id
 * requests its sub-categories from ApiRequests with a CategoryListCallback, while
 * CategoryHeaderAdapter and CategoryItemClickListener, both given this view, back the list.
 */
package com.baidu.music.lebo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.Category;
import com.baidu.music.lebo.common.widget.HorizontalListView;

import java.util.ArrayList;

public class CategoryHeaderView extends RelativeLayout implements OnClickListener
{
	/**
	 * Filter codes. They are the same strings onClick passes for the filter_all, filter_on and
	 * filter_end labels, and FILTER_ALL matches the initial mTypeFilter.
	 */
	public static final String FILTER_ALL = "-1"; 
	public static final String FILTER_ON = "0";
	public static final String FILTER_END = "1";
	
	Context mCtx;
	private View mView;
	//sort
	private LinearLayout mSort_type;
	private TextView mSort_hot, mSort_time, mSort_biaosheng;
	//filter
	private LinearLayout mFilter_type;
	private TextView mFilter_all, mFilter_on, mFilter_end;
	
	//category
	LinearLayout mCateLayout;
	private HorizontalListView mSub_cate_list;
	private View mCateDivider;
	
	ArrayList<Category> mCatList = new ArrayList<Category>();
	String mMainCategoryId = "";
	
	/**
	 * The initial codes match the hot sort label and the all filter label, so the getters return
	 * usable codes before any tap.
	 */
	private String mTypeSort = "hot_desc";
	private String mTypeFilter = "-1";
	Category mSelectCategory = null;
	
	CategoryHeaderAdapter mSubCategoryAdapter = null;
	
	//category change listener
	OnCategorySelectedListener mListener;
	
	public CategoryHeaderView(Context ctx) {
		super(ctx);
		this.mCtx = ctx;
		initView();
	}

	public CategoryHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mCtx = context;
		initView();
	}

	public CategoryHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mCtx = context;
		initView();
	}
	
	
	// 获取排序type 
	public String getSortType()
	{
		return mTypeSort;
	}
	// 获取筛选type 
	public String getFilterType()
	{	
		return mTypeFilter;
	}
	// 获取筛选category 
	public Category getFilterCategory()
	{	
		return mSelectCategory;
	}
	
	//listener category change
	public void setOnSelectedChangedListener(OnCategorySelectedListener listener){
		this.mListener = listener;
	}
	//set category main id
	public void setMainCategoryId(String mainId){
		// Every call stores the id and at once starts a new sub-category request for it.
		this.mMainCategoryId = mainId;
		LoadSubCategoryData();
	}
	//设置view gone
	public void setFilterViewGone(){
		// Hides the filter row and its divider, and resets the filter to the all code without
		// notifying the listener, so getFilterType returns "-1" afterwards.
		mFilter_type.setVisibility(View.GONE);
		mCateDivider.setVisibility(View.GONE);
		mTypeFilter = "-1";
	}
	//is show filter type
	public boolean isShowFilterType(){
		// Reflects the filter row's current visibility, which setFilterViewGone turns off.
		return mFilter_type.getVisibility()==View.VISIBLE;
	}
	
	/**
	 * 初始化子视图。
	 */
	private void initView() 
	{
		// With attachToRoot true, inflate adds the layout to this view and returns this view as
		// the root, so mView is the header itself and its tag points back to it.
		mView = LayoutInflater.from(mCtx).inflate(R.layout.category_header_view, this, true);
		mView.setTag(this);
		//sort
		mSort_type = (LinearLayout)mView.findViewById(R.id.sort_type);
		mSort_hot = (TextView)mView.findViewById(R.id.sort_hot);
		mSort_time = (TextView)mView.findViewById(R.id.sort_time);
		mSort_biaosheng = (TextView)mView.findViewById(R.id.sort_biaosheng);
		//filter
		mFilter_type = (LinearLayout)mView.findViewById(R.id.filter_type);
		mFilter_all = (TextView)mView.findViewById(R.id.filter_all);
		mFilter_on = (TextView)mView.findViewById(R.id.filter_on);
		mFilter_end = (TextView)mView.findViewById(R.id.filter_end);
		//category
		mCateLayout = (LinearLayout)mView.findViewById(R.id.cate_layout);
		mSub_cate_list = (HorizontalListView)mView.findViewById(R.id.sub_cate_list);
		mCateDivider = mView.findViewById(R.id.cate_divider);
		
		mSort_hot.setOnClickListener(this);
		mSort_time.setOnClickListener(this);
		mSort_biaosheng.setOnClickListener(this);
		
		mFilter_all.setOnClickListener(this);
		mFilter_on.setOnClickListener(this);
		mFilter_end.setOnClickListener(this);
		//category
		mSubCategoryAdapter = new CategoryHeaderAdapter(this,mCtx);
		mSub_cate_list.setAdapter(mSubCategoryAdapter);
		mSub_cate_list.setOnItemClickListener(new CategoryItemClickListener(this));
	}
	
	@Override
	public void onClick(View v) 
	{
		switch(v.getId()){
		//sort
		case R.id.sort_hot:
			onFilterSort(mSort_hot,"hot_desc");
			break;
		case R.id.sort_time:
			onFilterSort(mSort_time,"updatetime_desc");
			break;
		case R.id.sort_biaosheng:
			onFilterSort(mSort_biaosheng,"surge_desc");
			break;
		//filter
		case R.id.filter_all:
			onFilterEnd(mFilter_all,"-1");
			break;
		case R.id.filter_on:
			onFilterEnd(mFilter_on, "0");
			break;
		case R.id.filter_end:
			onFilterEnd(mFilter_end, "1");
			break;
		default:
			break;
		}
	}
	
	/**
	 * Clears the background of all three sort labels before highlighting the tapped one, so
	 * exactly one of them shows the selection drawable.
	 */
	private void onFilterSort(TextView filter,String typeSort){
		mSort_hot.setBackgroundDrawable(null);
		mSort_time.setBackgroundDrawable(null);
		mSort_biaosheng.setBackgroundDrawable(null);
		filter.setBackgroundResource(R.drawable.list_selection);
		//set flag
		boolean changed = (mTypeSort!=typeSort);
		mTypeSort = typeSort;
		//change
		if(changed && mListener!=null){
			mListener.onCategoryChanged();
		}
	}
	
	/**
	 * Uses the same highlight pattern for the filter row. The listener fires only when the new
	 * code differs by equals; for example, tapping filter_on while the code is already "0" changes
	 * only the highlight.
	 */
	private void onFilterEnd(TextView filter,String typeFilter){
		mFilter_all.setBackgroundDrawable(null);
		mFilter_on.setBackgroundDrawable(null);
		mFilter_end.setBackgroundDrawable(null);
		filter.setBackgroundResource(R.drawable.list_selection);
		//set flag
		boolean changed = !mTypeFilter.equals(typeFilter);
		//change type
		mTypeFilter = typeFilter;
		//change
		if(changed && mListener!=null){
			mListener.onCategoryChanged();
		}
	}
	//获取子分类数据。
	public void LoadSubCategoryData()
	{
		// Nothing is returned here; results go to CategoryListCallback, which is handed this view.
		ApiRequests.getCategoriesByTag(mMainCategoryId, new CategoryListCallback(this));
	}
	
}
