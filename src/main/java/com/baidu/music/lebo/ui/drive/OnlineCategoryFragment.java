/*
 * Shows the online categories as a ViewPager of grid pages. onCreateView sends the category
 * request, builds the pager over an initially empty list of page adapters and puts the loading
 * view into its loading state. CategoryDataListener later fills categories and calls refreshPages,
 * which cuts them into adapters of up to eight and adds them to the pager adapter. loadingView,
 * categories and imageOptions are package-visible because that listener, CategoryAdapter and
 * CategoryRetryListener read them.
 */
package com.baidu.music.lebo.ui.drive;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.Category;
import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;
import com.baidu.music.lebo.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class OnlineCategoryFragment extends BaseFragment implements OnPageChangeListener {
	private static final String TAG = OnlineCategoryFragment.class.getSimpleName();

	public static String PROGRAMS_TYPE = "PROGRAMS";

	LoadingView loadingView;
	private GridView gridView = null;
	private ViewPager pager;

	private TextView backView;

	List<Category> categories = new ArrayList<Category>();
	private List<Album> albums = new ArrayList<Album>();
	private List<TrackInfo> tracks = new ArrayList<TrackInfo>();
	private Album selectedAlbum = null;

	ImageOptions imageOptions;

	private int spareCount = 0, spareIndex = 0, pageCount = 0,currentPage=0;

	private List<CategoryAdapter> pageAdapters = new ArrayList<CategoryAdapter>();
	private DriverGridAdapter<CategoryAdapter> pageAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Clearing first keeps a recreated view from holding a second copy of the categories once
		// the new response is appended.
		categories.clear();
		// The request goes out before loadingView and pageAdapter are assigned below.
		// CategoryDataListener uses both, so its callback must not run before this method returns.
		loadCategories();

		contentView = inflater.inflate(R.layout.drive_mode_online_layout,
				container, false);
		pager = (ViewPager) contentView.findViewById(R.id.main_pager);
		pageAdapter = new DriverGridAdapter<CategoryAdapter>(appContext,
				pageAdapters);
		pager.setAdapter(pageAdapter);

		ImageOptionsBuilder builder = new ImageOptionsBuilder();
		builder.withEmptyResId(R.drawable.program_default_squre)
				.withCacheInMemory(true).withCacheOnDisc(true);
		imageOptions = builder.build();

		backView = (TextView) contentView.findViewById(R.id.back);
		backView.setText(R.string.online_category);

		loadingView = (LoadingView) contentView.findViewById(R.id.loading_view);
		loadingView.onLoading();
		loadingView.setOnRetryListener(new CategoryRetryListener(this));

		return contentView;
	}
	
	// Splits the categories into pages of eight and adds one grid page per chunk.
	final void refreshPages() {
		// Ceiling division: 17 categories give 17 % 8 = 1, hence 17 / 8 + 1 = 3 pages. 16 give
		// exactly 2, and 0 give 0, so no page is added.
		pageCount = categories.size()%8 ==0 ? categories.size() / 8 : categories.size() / 8 +1;
		for (int i = 0; i < pageCount; i++) {
			// The last page ends at the list size. With 17 categories, page 2 spans indices 16 up
			// to 17, a single item.
			int endIndex = (i + 1) * 8 > categories.size() ? categories.size() : (i + 1) * 8;
			// subList returns a view over categories, not a copy. A later structural change to
			// categories makes these page lists invalid.
			CategoryAdapter adapter = new CategoryAdapter(this,categories.subList(i * 8, endIndex));
			pageAdapter.addItem(adapter);
		}
		pageAdapter.notifyDataSetChanged();
	}

	final void loadCategories() {
		ApiRequests.getCategories(new CategoryDataListener(this));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Only the selected page index is stored.
		currentPage = position;
	}
}
