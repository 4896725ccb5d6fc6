/*
 * Shows the home page's category grid. loadData requests the tag categories, and onDateGet
 * receives them. sortCategoryList then puts the user's saved categories first, in their saved
 * order, and follows them with the remaining server categories. It copies at most eight entries
 * into mCategoryList before notifying the grid's CategoryAdapter. When there are more than eight,
 * the eighth slot becomes a synthetic "更多" entry whose id is mIndexEmpty.
 */
package com.baidu.music.lebo.ui.view.hot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.music.common.utils.DisplayUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.Category;
import com.baidu.music.lebo.api.model.Categorys;
import com.baidu.music.lebo.common.widget.FixHeightGridView;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;
import com.baidu.music.lebo.logic.image.display.RoundedBitmapDisplayer2;
import com.baidu.music.lebo.logic.sapi.AccountManager;
import com.baidu.music.lebo.ui.view.BaseViewRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class CategoryView extends BaseViewRelativeLayout implements DataCallback<Categorys> {
	Context mContext = null;
	private final static String TAG = "CategoryView";
	private LayoutInflater mInflater = null;
	private ImageOptions mImageDisplayOption = null;
	private FixHeightGridView mGridView = null;

	private List<Category> mAllCategoryList = new ArrayList<Category>();
	/**
	 * Built during field initialization with this view, before the constructor runs initView and
	 * attaches it to the grid.
	 */
	CategoryAdapter mCategoryAdapter = new CategoryAdapter(this);
	private View rootView = null;

	boolean mIsMore = false;

	private List<Category> mOldCustomCategoryList = null;
	List<Category> mNewCustomCategoryList = new ArrayList<Category>();

	List<Category> mEmptyLocateCategoryList = new ArrayList<Category>();
	/**
	 * Sentinel ids for synthetic entries: -1 marks the "更多" item and -11 marks placeholders made
	 * by generateLocateEmpty.
	 */
	int mIndexEmpty = -1;
	int mIndexEmptyLocate = -11;

	/**
	 * Rebuilt in place by sortCategoryList and holds at most eight entries when the adapter is
	 * notified.
	 */
	List<Category> mCategoryList = new ArrayList<Category>();

	public CategoryView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public void initView() {
		mInflater = LayoutInflater.from(mContext);
		View content_view = mInflater.inflate(R.layout.view_home_page_category,
				this, true);
		mGridView = (FixHeightGridView) content_view
				.findViewById(R.id.grid_view);
		mGridView.setAdapter(mCategoryAdapter);
		rootView = content_view.findViewById(R.id.root);

		// Gives corners rounded by 5dp (converted to pixels), a default square image when there is
		// nothing to show, and caching in memory and on disk.
		mImageDisplayOption = new ImageOptionsBuilder()
				.withDisplayer(
						new RoundedBitmapDisplayer2(DisplayUtils.dipToPx(
								mContext, 5))).withEmptyResId(
						R.drawable.program_default_squre)
				.withCacheInMemory(true).withCacheOnDisc(true).build();
	}

	/**
	 * 加载分类数据
	 */
	public void loadData() {
		// The categories themselves arrive later through onDateGet; the placeholder list is
		// cleared right after the request is sent.
		mIsMore = false;
		ApiRequests.getTagCategories("1", this);
		mEmptyLocateCategoryList.clear();
	}

	private void sortCategoryList() {
		mOldCustomCategoryList = AccountManager.getInstance()
				.getUserCategories();
		mNewCustomCategoryList.clear();
		// Each saved category is matched by equals, and the server's instance is kept. The match
		// is then removed so the addAll below does not append it a second time.
		for (Category category : mOldCustomCategoryList) {

			boolean remove = false;
			for (Category category2 : mAllCategoryList) {
				if (category.equals(category2)) {
					mNewCustomCategoryList.add(category2);
					remove = true;
					break;
				}
			}
			if (remove) {
				// List.remove(Object) drops the first element equal to the saved category, which
				// is the one just added.
				mAllCategoryList.remove(category);
			}
		}
		// Example: saved [C, A] and server [A, B, C, D] give [C, A, B, D].
		mNewCustomCategoryList.addAll(mAllCategoryList);

		mCategoryList.clear();
		// 数据多余８条，截断剩余的
		if (mNewCustomCategoryList.size() > 8) {
			// subList(0, 7) takes indices 0 to 6, so 12 categories show seven real ones plus "更多".
			// Exactly eight categories show all eight, with no "更多" entry.
			mCategoryList.addAll(mNewCustomCategoryList.subList(0, 7));
			Category category = new Category();
			category.id = mIndexEmpty;
			category.name = "更多";
			mCategoryList.add(category);
		} else {
			mCategoryList.addAll(mNewCustomCategoryList);
		}
		mCategoryAdapter.notifyDataSetChanged();
	}

	/**
	 * Each call returns a new placeholder tagged with mIndexEmptyLocate and named "占位".
	 */
	final Category generateLocateEmpty() {
		Category category = new Category();
		category.id = mIndexEmptyLocate;
		category.name = "占位";
		return category;
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
	}

	@Override
        public void onDateGet(Categorys result) {
			// A null result or a null category list leaves the current grid contents untouched.
			if(result != null) {
				if(null != result && null != result.categorys) {
					// The received list itself is kept, not a copy, so the removals in
					// sortCategoryList change it.
					mAllCategoryList = result.categorys;
					sortCategoryList();
				}
			}
		}
}
