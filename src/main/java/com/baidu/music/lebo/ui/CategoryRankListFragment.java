/*
 * Shows the programs of one category as ranked list pages in a ViewPager, with tab buttons, an
 * underline indicator and a sub-category selector. The "type" argument picks the layout: 1 gives
 * three pages (HOTTEST, SURGE, LATEST), and any other value gives two (HOTTEST, LATEST). Per-page
 * state lives in maps keyed by Type, and CategoryRankPagerAdapter and the helper listeners reach
 * those maps through this fragment. Choosing a different sub-category resets the page numbers and
 * asks the pager adapter to reload each page in use with the new id.
 */
package com.baidu.music.lebo.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.music.common.task.Job;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Category;
import com.baidu.music.lebo.common.widget.AbstractSlidingBackFragment;
import com.baidu.music.lebo.logic.settings.AppSettings;
import com.baidu.music.lebo.ui.adapter.ProgramAdapter;
import com.baidu.music.lebo.ui.view.CategorySelectorListener;
import com.baidu.music.lebo.ui.view.CategorySelectorView;
import com.baidu.music.lebo.ui.view.FootView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.HashMap;

/**
 *  对应fragment_category。
 *  以及主要功能是实现节目分类下的ViewPager与子View功能。
 */
public class CategoryRankListFragment extends AbstractSlidingBackFragment
	implements OnPageChangeListener, OnClickListener,
	CategorySelectorListener{
	
	private ViewPager categoryPager;
	CategoryRankPagerAdapter pagerAdapter;
	private UnderlinePageIndicator indicator;
	
	private TextView hottestButton;
	private TextView classicsButton;
	private TextView latestButton;
	
	private TextView showCategoryButton;
	private LinearLayout showCategoryLayout;
	
	CategorySelectorView categorySelector;
	
	String tagId;
	String subCategoryId;
	private String subCategoryName;
	private String tagLevel;
	private int tabType = 0;
	Job job;
	/**
	 * SURGE is present only on the three-page layout, so lookups for it return null otherwise.
	 */
	HashMap<Type, ProgramAdapter> pageViews = new HashMap<Type, ProgramAdapter>();
	/**
	 * Page numbers per Type, all put back to 1 by resetPageNumbers.
	 */
	HashMap<Type, Integer> pageNumbers = new HashMap<Type, Integer>();
	
	/**
	 * showLoadingFooter and hideFooter dereference the entry for their Type, so that entry must be
	 * present before either one is called.
	 */
	HashMap<Type,PullToRefreshListView> listViews = new HashMap<Type,PullToRefreshListView>();
	HashMap<Type,FootView> footViews = new HashMap<Type,FootView>();
	HashMap<Type,Boolean> loadedFlags = new HashMap<Type,Boolean>();
	boolean isLoading = false;
	HashMap<Type,Integer>  pageIndexes = new HashMap<Type,Integer>();
	/**
	 * Index of the selected pager page, kept in step by onPageSelected.
	 */
	int currentPage = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 对应fragment_category。初始化 UI 部件。
	 */
	@Override
	public View onCreateView(ViewGroup container, Bundle savedInstanceState) {
		
		// Page indexes start at 0 and loaded flags start at false for all three Types, including
		// SURGE on the two-page layout.
		pageIndexes.put(Type.HOTTEST, 0);
		pageIndexes.put(Type.SURGE, 0);
		pageIndexes.put(Type.LATEST, 0);
		
		loadedFlags.put(Type.HOTTEST, false);
		loadedFlags.put(Type.SURGE, false);
		loadedFlags.put(Type.LATEST, false);
		
		tagId = getArguments().getString("id");
		subCategoryId = getArguments().getString("sub_category_id");
		// An absent or empty sub-category id means the whole tag. subCategoryId equal to tagId is
		// therefore the all-categories state that the button label logic checks.
		if (subCategoryId == null || subCategoryId.equals("")) {
			subCategoryId = tagId;
		}
		
		tagLevel = getArguments().getString("tagLevel");

        // Read before resetPageNumbers and the adapter setup, since both branch on isSurgeTab().
        tabType = getArguments().getInt("type");
		LeboLogger.info("CategoryRankListFragment", "tagid: " + tagId);
		resetPageNumbers();
		
		contentView = inflater.inflate(R.layout.fragment_category, container, false);
		TextView tvName = (TextView)contentView.findViewById(R.id.back);
		categoryPager = (ViewPager)contentView.findViewById(R.id.category_pager);
		indicator = (UnderlinePageIndicator)contentView.findViewById(R.id.category_indicator);
		
		hottestButton = (TextView)contentView.findViewById(R.id.rank_hottest_btn);
		classicsButton = (TextView)contentView.findViewById(R.id.rank_classics_btn);
		latestButton = (TextView)contentView.findViewById(R.id.rank_latest_btn);
		
		// All three adapters are always built, but classicsAdapter is attached only as the SURGE
		// page.
		ProgramAdapter hottestAdapter = new ProgramAdapter(hostActivity).setShowRankNumber(false);
		ProgramAdapter classicsAdapter = new ProgramAdapter(hostActivity).setShowRankNumber(false);
		ProgramAdapter latestAdapter = new ProgramAdapter(hostActivity).setShowRankNumber(false).setShowStats(false);

		//设置各节目adapter的统计参数
		hottestAdapter.statInfo.setFromPath(statTracker.getFromPath() + "-HOTTEST");
		hottestAdapter.statInfo.setFromContext(statTracker.getPagePath());
		
		classicsAdapter.statInfo.setFromPath(statTracker.getFromPath() + "-CLASSICS");
		classicsAdapter.statInfo.setFromContext(statTracker.getPagePath());
		
		latestAdapter.statInfo.setFromPath(statTracker.getFromPath() + "-LATTEST");
		latestAdapter.statInfo.setFromContext(statTracker.getPagePath());
		
		hottestAdapter.setShowStatusOnly(false);

		classicsAdapter.setShowStatusOnly(false);
		classicsAdapter.setShowDesc(false);
		classicsAdapter.setShowShare(false);
		latestAdapter.setShowStatusOnly(true);
		
		//pageViews 存放 Type 与节目adapter的对应。
		pageViews.put(Type.HOTTEST, hottestAdapter);
		if(isSurgeTab()){
			pageViews.put(Type.SURGE, classicsAdapter);
		}
		pageViews.put(Type.LATEST, latestAdapter);
		//创建页面适配器
		pagerAdapter = new CategoryRankPagerAdapter(this);
		categoryPager.setAdapter(pagerAdapter);
		
		categoryPager.setCurrentItem(0);

        // With three pages, a limit of 2 keeps every page built from any position; at page 0, for
        // example, pages 1 and 2 both stay. Two pages need only 1.
        if(isSurgeTab()){
            categoryPager.setOffscreenPageLimit(2);
        } else {
            categoryPager.setOffscreenPageLimit(1);
        }

		indicator.setFades(false);
		indicator.setViewPager(categoryPager);
		indicator.setSelectedColor(getResources().getColor(R.color.color_main));
		// Registered on the indicator because setViewPager makes the indicator the pager's
		// page-change listener, and it forwards the events here.
		indicator.setOnPageChangeListener(this);


		// Matches setCurrentItem(0) so the hottest tab starts highlighted.
		hottestButton.setSelected(true);
		classicsButton.setSelected(false);
		latestButton.setSelected(false);

		//使用 onClick()
		hottestButton.setOnClickListener(this);
		classicsButton.setOnClickListener(this);
		latestButton.setOnClickListener(this);

        if(isSurgeTab()){
            classicsButton.setVisibility(View.VISIBLE);
        }else{
            classicsButton.setVisibility(View.GONE);
        }

		categorySelector = (CategorySelectorView) contentView.findViewById(R.id.category_selector);
		categorySelector.setListener(this);
		
		showCategoryButton = (TextView) contentView.findViewById(R.id.show_category_btn);
		showCategoryLayout = (LinearLayout) contentView.findViewById(R.id.show_category_btn_layout);
		showCategoryLayout.setOnClickListener(this);
		
		subCategoryName = getArguments().getString("sub_category_name");
		// The label shows the passed sub-category name only when that sub-category differs from
		// the tag; otherwise it keeps the layout's text.
		if (!tagId.equals(subCategoryId)) {
			showCategoryButton.setText(subCategoryName);
		}

		tvName.setText(getArguments().getString("name"));

		return contentView;
	}

	/**
	 * 监听按键。
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The root must be focusable and focused to receive the key events handled by
		// CategoryRankKeyListener.
		getView().setFocusableInTouchMode(true);
		getView().setFocusable(true);
		getView().requestFocus();
		getView().setOnKeyListener(new CategoryRankKeyListener(this));
	}

	/**
	 * 加载数据时初始化子分类选择器。
	 */
	@Override
	protected void loadData() {
		//选择子分类
		if (null != categorySelector) {
			// Guarded because onDestroyView sets categorySelector to null.
			categorySelector.init(tagId, subCategoryId);
		}
		if(null != pagerAdapter) {
		}
	}
	
	/**
	 * Sets page 1 for HOTTEST and LATEST, and for SURGE only on the three-page layout.
	 */
	private void resetPageNumbers(){
		pageNumbers.put(Type.HOTTEST, 1);
		pageNumbers.put(Type.LATEST, 1);
		if(isSurgeTab()){
			pageNumbers.put(Type.SURGE, 1);
		}
	}
	
	@Override
	/**
	 * click事件监听接口。
	 * 用于选择子分类及切换排行页面。
	 */
	public void onClick(View v) {
		// Taps are ignored while viewCreated is false.
		if(!viewCreated) {
			return;
		}
		
		switch (v.getId()) {
		//子分类
		case R.id.show_category_btn_layout:
			toggleCategorySelector();
			break;
		//排行按钮
		case R.id.rank_hottest_btn:
			categoryPager.setCurrentItem(0);
			break;
		// Only reachable on the three-page layout, where classicsButton is visible and page 1 is
		// SURGE.
		case R.id.rank_classics_btn:
			categoryPager.setCurrentItem(1);
			break;
		case R.id.rank_latest_btn:
			// LATEST is page 2 with three pages and page 1 with two.
			if(isSurgeTab()){
				categoryPager.setCurrentItem(2);
			} else {
				categoryPager.setCurrentItem(1);
			}
            break;
		}
	}
	/**
	 * 子分类展开收起toggle
	 */
	final void toggleCategorySelector(){
		// Checks isVisible before toggling. When the open selector is about to close, the label
		// goes back to the all-category text if subCategoryId equals tagId, or otherwise to the
		// sub-category name; opening only marks the button selected. Any exception is printed and
		// swallowed.
		try{
			if(null != categorySelector){
				if(categorySelector.isVisible()){
					//是否subCategoryId与tagId相等。
					if(subCategoryId.equals(tagId)){
						showCategoryButton.setText(appContext.getResources().getString(R.string.lebo_all_category));
					} else {
						//否则显示子分类名称。
						showCategoryButton.setText(subCategoryName);
					}
					showCategoryButton.setSelected(false);
				}else{
					showCategoryButton.setSelected(true);
				}
				categorySelector.toggleVisibility();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
    final boolean isSurgeTab(){
        return tabType == 1;
    }
    
	/**
	 * Maps a pager position to its Type on the three-page layout; positions outside 0 to 2 give
	 * null.
	 */
	Type typeAt(int position) {
		Type type = null;
		switch(position) {
		case 0:
			type = Type.HOTTEST;
			break;
		case 1:
			type = Type.SURGE;
			break;
		case 2:
			type = Type.LATEST;
			break;
		}
		return type;
	}
	
	/**
	 * Two-page mapping: 0 is HOTTEST and every other position is LATEST.
	 */
	final Type typeForSimplePage(int position){
		return  position == 0 ? Type.HOTTEST : Type.LATEST ;
	}
	
	/**
	 * 子分类的第一次提示。
	 */
	private void showCategoryHintOnce() {
		// The flag is set right after the first toggle, so later calls skip the toggle while it
		// stays set.
		if (!AppSettings.getInstance().isHasVisitedCategory()) {
			toggleCategorySelector();
			AppSettings.getInstance().setHasVisitedCategory(true);
		}
	}
	
	/**
	 * CategoryRankListFragment 销毁。
	 * 置空视图引用
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A running job is cancelled before the view references are dropped, while the Type maps
		// are kept.
		if (null !=  job) {
			job.cancel();
		}
		categoryPager = null;
		pagerAdapter = null;
		indicator = null;
		
		hottestButton = null;
		classicsButton = null;
		latestButton = null;
		
		categorySelector = null;
		showCategoryButton = null;
		showCategoryLayout = null;
	}
	
	//==========================================implements====================================
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		if(position == 0) {
			hottestButton.setSelected(true);
			classicsButton.setSelected(false);
			latestButton.setSelected(false);
			
			currentPage = 0;
		}else if(position == 1) {
			hottestButton.setSelected(false);
			// Position 1 is SURGE on the three-page layout and LATEST on the two-page one, so the
			// highlight follows isSurgeTab.
			classicsButton.setSelected(isSurgeTab());
			latestButton.setSelected(!isSurgeTab());
			
			currentPage = 1;
		}else if(position == 2) {
			hottestButton.setSelected(false);
			classicsButton.setSelected(false);
			latestButton.setSelected(true);
			
			currentPage = 2;
		}
	}
	
	//==========================================implements====================================
	
	@Override
	public void onCategoryClick(Category category) {
		// Acts only on a real change, and subCategoryId must be numeric or parseInt throws. For
		// example, with subCategoryId "5", clicking category 5 does nothing. Clicking category 7
		// resets the page numbers, reloads each page in use with "7", records the new id and name,
		// and toggles the selector.
		if(viewCreated
				&& !StringUtils.isEmpty(subCategoryId)
				&& category != null 
				&& category.id != Integer.parseInt(subCategoryId)) {
			resetPageNumbers();
			
			
			final String categoryIdParam = ""+category.id;
			pagerAdapter.reloadCategory(categoryIdParam, Type.HOTTEST);
			pagerAdapter.reloadCategory(categoryIdParam, Type.LATEST);
			if(isSurgeTab()){
				pagerAdapter.reloadCategory(categoryIdParam, Type.SURGE);
			}
			subCategoryId = categoryIdParam;
			subCategoryName = category.name;
			// "1" marks the whole tag and "2" a sub-category. onCategoriesLoaded shows the
			// first-visit hint only when tagLevel is not "2".
			tagLevel=subCategoryId.equals(tagId)?"1":"2";
			toggleCategorySelector();
		}
	}

	@Override
	public void onCategoryLongClick(Category category) {
		// Long click, loading and cancel all simply toggle the selector.
		toggleCategorySelector();
	}

	@Override
	public void onLoading() {
		toggleCategorySelector();
	}

	@Override
	public void onCancel() {
		toggleCategorySelector();
	}

	@Override
	public void onCategoriesLoaded() {
		// Does nothing once the view is gone. Otherwise it reveals the category button, and for a
		// non-empty tagLevel other than "2" it may open the selector once as a hint.
		if(viewCreated) {
			showCategoryButton.setVisibility(View.VISIBLE);
			showCategoryLayout.setVisibility(View.VISIBLE);
			if(null !=tagLevel&&!StringUtils.isEmpty(tagLevel)&&!tagLevel.equals("2")){
				showCategoryHintOnce();
			}
		}
	}
	/**
	 * 用于分页加载操作中， listView 的 footView 展示。
	 */
	void showLoadingFooter(Type type){
		// Disables pull-to-refresh while paging. The footer for a Type is built, added to the
		// inner ListView and put in its loading state only on the first call; later calls reuse it
		// as it is.
		PullToRefreshListView pullRefreshView = listViews.get(type);
		pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);

		FootView footView = footViews.get(type);
		if(null ==  footView){
			footView = new FootView(appContext);
			footViews.put(type,  footView);
			footView.setLoadingText(appContext.getString(R.string.loading_content));
			footView.setOnClickListener(new CategoryRankClickListener(this, pullRefreshView));

			pullRefreshView.getRefreshableView().addFooterView(footView);
			footView.setLoadState();
		}
	}
	
	/**
	 * 隐藏footview
	 */
	void hideFooter(Type type) {
		// Also disables pull-to-refresh. A Type without a footer is left alone, and errors from
		// setGone are printed and swallowed.
		PullToRefreshListView pullRefreshView = listViews.get(type);
		pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
		FootView footView = footViews.get(type);
        if(null != footView) {
            try {
                footView.setGone();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}

	/**
	 * Page kinds, listed in pager order for the three-page layout.
	 */
	enum Type { HOTTEST, SURGE, LATEST}
	
}
