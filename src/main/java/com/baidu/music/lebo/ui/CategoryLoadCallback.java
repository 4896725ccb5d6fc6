package com.baidu.music.lebo.ui;

import java.util.Iterator;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.Category;
import com.baidu.music.lebo.api.model.Categorys;

class CategoryLoadCallback implements DataCallback
{

	CategoryLoadCallback(SplashFragment splashfragment)
	{
		fragment = splashfragment;
	}

	public void onDateGet(BaseModel basemodel)
	{
		onCategoriesLoaded((Categorys) basemodel);
	}

	public void onError(int errorCode, String message)
	{
		LeboLogger.log("CategoryLoad", "无法获取到分类信息");
	}

	/**
	 * Rebuilds categories from scratch. A null or empty input leaves the list empty.
	 */
	public void onCategoriesLoaded(Categorys categorys)
	{
		try
		{
			fragment.categories.clear();
			if (categorys != null && categorys.categorys != null
					&& categorys.categorys.size() > 0)
			{
				// The first five categories start selected, or all of them if there are fewer. The
				// rest start unselected.
				int count = 5;
				int size = categorys.categorys.size();
				if (size < 5)
					count = size;
				int indexcount = 0;
				while (indexcount < size)
				{
					Category category = categorys.categorys
							.get(indexcount);
					CategoryGuideFragment.CategoryInfo categoryinfo = new CategoryGuideFragment.CategoryInfo();
					categoryinfo.canSelect = true;
					categoryinfo.categoryId = category.id;
					categoryinfo.categoryName = category.name;
					categoryinfo.resId = 0;
					categoryinfo.resUrl = category.iconUrl;
					if (indexcount < count)
						categoryinfo.selcect = true;
					else
						categoryinfo.selcect = false;
					fragment.categories.add(categoryinfo);
					indexcount++;
				}

				// Deselect the first matching special category and select the next one after the default range
				Iterator<CategoryGuideFragment.CategoryInfo> iterator = fragment.categories
						.iterator();
				CategoryGuideFragment.CategoryInfo categoryinfo1;
				do
				{
					if (!iterator.hasNext())
						return;
					categoryinfo1 = iterator
							.next();
				} while (!"世界杯".equalsIgnoreCase(categoryinfo1.categoryName)
						&& !"11373645".equalsIgnoreCase((new StringBuilder(
								String.valueOf(categoryinfo1.categoryId)))
								.toString()));
				categoryinfo1.selcect = false;
				// With five or fewer entries there is no next entry, so only the deselection
				// applies. A match beyond the first five still adds one more selection.
				if (fragment.categories.size() > count)
					fragment.categories.get(count).selcect = true;
			}
		} catch (Exception e)
		{
			// On an exception, the list keeps whatever was filled so far.
			e.printStackTrace();
		}
	}

	final SplashFragment fragment;
}
