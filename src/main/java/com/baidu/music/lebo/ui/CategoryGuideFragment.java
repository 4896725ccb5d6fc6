/*
 * Builds the welcome screen where the user picks listening categories. It fills the shared
 * categories list with one fixed leading entry, then adds either the list passed under the
 * "categoryInfo" argument or a built-in default set. It hands this fragment to a
 * CategoryGuideAdapter that backs the grid. Selected entries are stored through AccountManager
 * once when the view is built, and again when the start button is tapped, just before the main
 * page opens.
 */
package com.baidu.music.lebo.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Category;
import com.baidu.music.lebo.logic.sapi.AccountManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 对应activity_custom_category_guide。
 * 欢迎页面
 */
public class CategoryGuideFragment extends BaseFragment implements OnClickListener {
	private GridView gridView;
	private TextView startButton;
	private CategoryGuideAdapter gridAdapter;
	/**
	 * Index 0 always holds the fixed entry that onCreateView adds first, which is why
	 * saveSelectedCategories starts at index 1.
	 */
	public List<CategoryInfo> categories = new ArrayList<CategoryInfo>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LeboLogger.debug("PageContext", "CategoryGuideFragment onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.activity_custom_category_guide, null);

		// Cleared first so that a recreated view does not append a second copy of every entry.
		categories.clear();
		// The fixed leading entry starts selected, but its canSelect is false.
		addCategory(R.drawable.ic_found_hot_nor, "热播节目", "1", true, false);
		// getArguments() must be non-null here. A passed list is appended after the fixed entry,
		// and a missing or empty one falls back to the defaults.
		@SuppressWarnings("unchecked")
		List<CategoryInfo> tmp = (List<CategoryInfo>) getArguments().getSerializable("categoryInfo");

		if (tmp == null || tmp.size() == 0) {
			loadDefaultCategories();
		} else {
			categories.addAll(tmp);
		}

		startButton = (TextView) view.findViewById(R.id.start_btn);
		startButton.setOnClickListener(this);

		gridView = (GridView) view.findViewById(R.id.add_gridview);

		// 初始化
		gridAdapter = new CategoryGuideAdapter(this);
		gridView.setAdapter(gridAdapter);

		// 保存已选择的分类
		saveSelectedCategories();


		return view;

	}

	/**
	 * Adds the built-in choices. The first five start selected, the rest start unselected, and
	 * every one of them is selectable.
	 */
	protected void loadDefaultCategories() {
		addCategory(R.drawable.radio_joke, "笑话段子", "11373547", true, true);
		addCategory(R.drawable.radio_music, "音乐", "11373552", true, true);
		addCategory(R.drawable.radio_bookmark, "小说读物", "11373549", true, true);
		addCategory(R.drawable.radio_crosstalk, "相声曲艺", "11373554", true, true);
		addCategory(R.drawable.radio_talkshow, "脱口秀", "11373548", true, true);

		addCategory(R.drawable.radio_children, "儿童", "11373557", false, true);
		addCategory(R.drawable.radio_city, "都市情感", "11373553", false, true);
		addCategory(R.drawable.radio_tv, "综艺娱乐", "11373550", false, true);
		addCategory(R.drawable.radio_news, "新闻时事", "11373551", false, true);
		addCategory(R.drawable.radio_life, "生活", "11373556", false, true);
		addCategory(R.drawable.radio_education, "教育", "11373555", false, true);
		addCategory(R.drawable.radio_financial, "商业财经", "11373558", false, true);
		addCategory(R.drawable.radio_technology, "科技", "11373560", false, true);
		addCategory(R.drawable.radio_devices, "社会文化", "11373559", false, true);
		addCategory(R.drawable.radio_english, "英语播客", "11373686", false, true);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.start_btn: {
			saveAndEnterMain();
			break;
		}
		}
	}

	private void saveAndEnterMain() {

		// 保存选择的分类列表
		saveSelectedCategories();

		// 进入主页面
		LeboMain.showMainFragment(null);
	}

	/**
	 * Turns each selected entry after index 0 into a Category with its id, its name and an empty
	 * icon URL, then passes the list to AccountManager. With nothing selected, an empty list is
	 * passed.
	 */
	private void saveSelectedCategories() {
		List<Category> tmpCategories = new ArrayList<Category>();
		for (int i = 1; i < categories.size(); i++) {
			CategoryInfo ci = categories.get(i);
			if (ci.selcect) {
				Category cat = new Category();
				cat.id = ci.categoryId;
				cat.name = ci.categoryName;
				cat.iconUrl = "";
				tmpCategories.add(cat);
			}
		}
		AccountManager.getInstance().saveUserCategories(tmpCategories);
	}

	/**
	 * The id is parsed with Integer.parseInt, so a non-numeric id throws NumberFormatException
	 * before anything is appended; for example, "1" is stored as the int 1.
	 */
	private CategoryInfo addCategory(int resId, String categoryName,
			String categoryId, boolean selcect, boolean canSelect) {
		CategoryInfo ci = new CategoryInfo();
		ci.resId = resId;
		ci.categoryId = Integer.parseInt(categoryId);
		ci.categoryName = categoryName;
		ci.selcect = selcect;
		ci.canSelect = canSelect;
		ci.resUrl = "";
		categories.add(ci);
		return ci;
	}

	/**
	 * 选择分类的数据单元。
	 */
	public static class CategoryInfo implements Serializable {
		/**
		 * Serializable so that a list of these entries can be carried in a Bundle under
		 * "categoryInfo" and read back with getSerializable.
		 */
		private static final long serialVersionUID = 7520184449191101012L;
		public int resId;
		public int categoryId;
		public String categoryName;
		public String resUrl;
		/**
		 * selcect marks an entry as chosen; addCategory sets canSelect false only for the leading
		 * entry created in onCreateView.
		 */
		public boolean selcect;
		public boolean canSelect;
	}
}
