/*
 * Adapter for a category grid whose first entry is always a synthetic "all" category built from
 * the view's main tag id. The constructor adds that entry and requests the categories for the tag.
 * The response arrives through onDateGet, is appended, is padded with nulls to full rows of three,
 * and is announced to the view's listener. The request job is stored on the view, so a new request
 * cancels the previous one. The entry whose id matches the view's current tag id is drawn in the
 * main color.
 */
package com.baidu.music.lebo.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.Category;
import com.baidu.music.lebo.api.model.Categorys;

import java.util.ArrayList;
import java.util.List;

class CategorySelectorAdapter extends BaseAdapter implements DataCallback {

	final CategorySelectorView mView;
	private ArrayList<Category> mCategories = new ArrayList<Category>();

	@Override
	public void onDateGet(BaseModel data) {
		// The response is cast to Categorys, so any other model type throws ClassCastException.
		addCategories((Categorys)data);
	}

	public CategorySelectorAdapter(CategorySelectorView view){
		mView = view;
		Category recent = new Category();
		// mMainTagId must be a decimal integer string, or parseInt throws during construction.
		recent.id = Integer.parseInt(mView.mMainTagId);
		recent.name = mView.mContext.getResources().getString(R.string.lebo_all_category);
		mCategories.add(recent);
		loadCategories();
	}
	
	public void loadCategories() {
		// This only fetches while the list holds just the "all" entry. Once any response is added,
		// padding leaves at least three entries, so later calls do nothing.
		if (this.mCategories.size() <= 1) {
			// Any previous job stored on the view is cancelled before the new one replaces it.
			if (mView.mJob != null) {
				mView.mJob.cancel();
			}
			mView.mJob = ApiRequests.getCategoriesByTag(mView.mMainTagId, this);
		}
	}
	
	@Override
	public int getCount() {
		return this.mCategories.size();
	}

	@Override
	public Object getItem(int position) {
		return this.mCategories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Category object = (Category) getItem(position);
		// Every call inflates a fresh view and ignores convertView, so no highlight color carries
		// over from an earlier cell.
		View view = LayoutInflater.from(mView.mContext).inflate(R.layout.gridview_category, null);
		TextView mTextView = (TextView) view.findViewById(R.id.category_item);
		// Padding cells are null, which leaves the label as the layout inflates it.
		if (object != null) {
			mTextView.setText(object.name);
			// Compares the current tag id string with the category's numeric id rendered as text,
			// so "12" matches id 12.
			if (mView.mCurrentTagId.equals("" + object.id)) {
				mTextView.setTextColor(mView.mContext.getResources().getColor(R.color.color_main));
			}
		}
		return view;
	}

	/**
	 * Errors are ignored, so after a failed first load the grid keeps only the "all" entry and a
	 * later loadCategories call can retry.
	 */
	@Override
	public void onError(int errorCode, String msg) {
		
	}

	
	public void addCategories(Categorys data) {
		if (data == null || data.categorys == null) {
			return;
		}
		List<Category> categories = data.categorys;
		for (Category category : categories) {
			this.mCategories.add(category);
		}
		// pad with empty cells so the grid rows of three are complete
		if (mCategories.size() % 3 != 0) {
			// Example: "all" plus 4 categories gives 5 entries; 5 % 3 = 2, so 1 null is added to
			// reach 6.
			int add = 3 - mCategories.size() % 3;
			while (add-- > 0) {
				mCategories.add(null);
			}
		}
		// The listener is told only when the response held at least one category, but
		// notifyDataSetChanged runs either way.
		if (mView.mListener != null && categories.size() > 0){
			mView.mListener.onCategoriesLoaded();
		}
		this.notifyDataSetChanged();
	}
}
