/*
 * List adapter for the category screen that hands out prebuilt views instead of recycled ones.
 * Position 0 is the fragment's footer, then comes one CategoryGirdView per itemsWithChildren
 * entry, then the specFooter when it exists. Each grid view is created on its first request, kept
 * in gridViews by index and returned again on every later call.
 */
package com.baidu.music.lebo.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.music.lebo.ui.view.CategoryGirdView;

import java.util.HashMap;

public class CategoryPagerAdapter extends BaseAdapter {
	final MainCategoryFragment fragment;
	/**
	 * These constants are the values getItemViewType returns, and there are three of them to match
	 * getViewTypeCount.
	 */
	public final int TYPE_GRID;
	public final int TYPE_SPEC;
	public final int TYPE_FOOTER;

	public HashMap<Integer,View> gridViews;
	
	public CategoryPagerAdapter(MainCategoryFragment fragment) {
		
		this.fragment=fragment;
		
		TYPE_GRID=0;
		TYPE_SPEC=1;
		TYPE_FOOTER=2;
		gridViews=new HashMap<Integer, View>();
	}

	@Override
	public int getCount() {
		// Count is the category rows plus one for each footer that exists; for example, 4 rows
		// with both footers gives 6.
		int count = 0;
		if (fragment.specFooter != null) {
			count++;
		}
		if (fragment.footer != null) {
			count++;
		}

		return count + fragment.itemsWithChildren.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		int type=TYPE_GRID;
		// Example with 3 rows: position 0 is the footer, 1 to 3 are grid rows, and 4 is the spec
		// footer.
		if (position == 0) {
			type=TYPE_FOOTER;
		} else if (position > 0 && position <= fragment.itemsWithChildren.size()) {
			// category rows keep TYPE_GRID
		} else if(position==fragment.itemsWithChildren.size()+1) {
			if (fragment.specFooter!=null) {
				type=TYPE_SPEC;
			} 	
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=null;
		int type=getItemViewType(position);
		if (type==TYPE_GRID) {
			// Grid rows start at position 1, so position 1 maps to itemsWithChildren index 0.
			int index=position-1;
			if (gridViews.get(index)==null) {
				CategoryGirdView dataView=new CategoryGirdView(fragment.appContext);
				// A new grid view gets the fragment's page path as its statistics source before
				// its data is set.
				dataView.mStatisticsContext.setFromContext(fragment.statTracker.getPagePath());
				dataView.setData(fragment.itemsWithChildren.get(index).items);
				gridViews.put(index, dataView);
			}
			
			view=gridViews.get(index);
		} else if (type==TYPE_SPEC) {
			view=fragment.specFooter;
		} else if (type==TYPE_FOOTER) {
			view=fragment.footer;
		}
		
		return view;
	}

}
