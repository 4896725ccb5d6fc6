/*
 * Receives the category list from a DataCallback request and rebuilds SplashFragment's categories
 * list with one CategoryInfo per category, in the order the server sent them. The first five
 * entries, or all of them if there are fewer, start selected. Then the first entry that matches a
 * fixed name or a fixed id is deselected, and the entry just past that default range is selected
 * instead. An error only logs and leaves the list unchanged.
 */
package com.baidu.music.lebo.ui;

import java.util.Iterator;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.Category;
import com.baidu.music.lebo.api.model.Categorys;

class CategoryLoadCallback implements DataCallback
{

	CategoryLoadCallback(SplashFragment splashFragment)
	{
		fragment = splashFragment;
	}

	public void onDateGet(BaseModel entity)
	{
		onCategoriesLoaded((Categorys) entity);
	}

	public void onError(int errorCode, String message)
	{
		LeboLogger.log("CategoryLoad", "无法获取到分类信息");
	}

	public void onCategoriesLoaded(Categorys categorys)
	{
		try
		{
			// The list is cleared before the checks, so a null or empty result leaves it empty.
			fragment.categories.clear();
			if (categorys != null && categorys.categorys != null
					&& categorys.categorys.size() > 0)
			{
				int count = 5;
				int size = categorys.categorys.size();
				// count is min(size, 5): with 3 categories all three are selected, and with 8 only
				// indexes 0 to 4 are.
				if (size < 5)
					count = size;
				int indexcount = 0;
				while (indexcount < size)
				{
					Category category = categorys.categorys
							.get(indexcount);
					CategoryGuideFragment.CategoryInfo categoryInfo = new CategoryGuideFragment.CategoryInfo();
					categoryInfo.canSelect = true;
					categoryInfo.categoryId = category.id;
					categoryInfo.categoryName = category.name;
					categoryInfo.resId = 0;
					categoryInfo.resUrl = category.iconUrl;
					if (indexcount < count)
						categoryInfo.selcect = true;
					else
						categoryInfo.selcect = false;
					fragment.categories.add(categoryInfo);
					indexcount++;
				}

				// Deselect the first matching special category and select the next one after the default range
				Iterator<CategoryGuideFragment.CategoryInfo> iterator = fragment.categories
						.iterator();
				CategoryGuideFragment.CategoryInfo categoryInfo1;
				// The loop returns when no entry matches, so the swap below runs only for a match.
				do
				{
					if (!iterator.hasNext())
						return;
					categoryInfo1 = iterator
							.next();
				} while (!"世界杯".equalsIgnoreCase(categoryInfo1.categoryName)
						&& !"11373645".equalsIgnoreCase((new StringBuilder(
								String.valueOf(categoryInfo1.categoryId)))
								.toString()));
				categoryInfo1.selcect = false;
				// Example: with 8 categories and the match at index 2, indexes 0, 1, 3, 4 and 5
				// end up selected; with exactly 5 categories there is no index 5, so only four
				// stay selected.
				if (fragment.categories.size() > count)
					fragment.categories.get(count).selcect = true;
			}
		} catch (Exception e)
		{
			// Exceptions are printed and swallowed, which keeps whatever part of the list was
			// already built.
			e.printStackTrace();
		}
	}

	final SplashFragment fragment;
}
