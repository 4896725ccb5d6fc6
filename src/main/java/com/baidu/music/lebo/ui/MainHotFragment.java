package com.baidu.music.lebo.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.Category;
import com.baidu.music.lebo.common.widget.LoadStatusContainer;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.logic.service.PlayServiceListener;
import com.baidu.music.lebo.logic.sapi.AccountManager;
import com.baidu.music.lebo.logic.settings.AppSettings;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * Hot recommendations list with pull-to-refresh. It also listens to the play service so that rows
 * can redraw their playing indicator.
 */
public class MainHotFragment extends BaseFragment implements PlayServiceListener,
		OnLastItemVisibleListener, OnRefreshListener2<ListView> {

	private LayoutInflater inflater;

	int page = 0;

	private String includeFields = "album.*,song.album.*,song.pic,tag,song.album.tag";

	PullToRefreshListView listView = null;
	LoadStatusContainer loadStatusContainer = null;
	MainHotFragment$LeboExpandableListItemAdapter adapter;
	MainHotFragment$FootView footView = null;
	int pendingCount = 0;
	long lastLoadTime = 0;

	ImageView returnTopView = null;
	TextView newTipsView = null;

	Handler handler = new FadeOutHandler(this);

	boolean firstLoad = true;
	boolean loading = false;

	private final int typeTrack = 1;
	private final int typeAlbum = 2;

	private final int typeRecommend = 0;
	private final int typeTopic = 1;

	/**
	 * Static entry point so the list adapter can request another page after it removes a row.
	 */
	static void loadDataFor(MainHotFragment fragment, boolean conentCheck) {
		fragment.loadData(conentCheck);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		this.inflater = inflater;

		contentView = inflater.inflate(R.layout.fragment_hot, container, false);

		returnTopView = (ImageView) contentView.findViewById(R.id.return_top);
		newTipsView = (TextView) contentView.findViewById(R.id.new_tips);
		listView = (PullToRefreshListView) contentView
				.findViewById(R.id.listview);

		adapter = new MainHotFragment$LeboExpandableListItemAdapter(this, hostActivity, null);
		adapter.statisticsContext.setFromContext(statTracker.getPagePath());
		adapter.setLimit(typeTrack);
		listView.setAdapter(adapter);
		// Only pulling from the top is enabled, so more items load through onLastItemVisible, not
		// through a pull-up gesture.
		listView.setMode(Mode.PULL_FROM_START);
		listView.setOnRefreshListener(this);
		listView.setOnScrollListener(new ScrollVisibilityListener(this));
		listView.setOnLastItemVisibleListener(this);

		loadStatusContainer = (LoadStatusContainer) contentView
				.findViewById(R.id.loadstatus);
		loadStatusContainer
				.setOnRetryListener(new RefreshListener(this));

		// The hot list request, the loading state and the first page are started together. The
		// first page counts as a load-more, not a pull refresh.
		requestHotList();
		loadStatusContainer.onLoadding();
		loadData(false);

		// Registered here and removed in onDestroyView. Keep the two paired so a destroyed view
		// gets no play callbacks.
		PlayServiceController.getInstance().addListener(this);

		returnTopView.setVisibility(View.GONE);

		returnTopView.setOnClickListener(new HotFragmentClickListener(this));

		return contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		recordLoadTime(false);
	}

	public void scrollToTop() {
		listView.getRefreshableView().setSelection(0);
	}

	private void requestHotList() {
		ApiRequests.getRecommendItems(0, includeFields, "0", "",
				new RecommendLoadCallback(this));
	}

	/**
	 * Calls are ignored while loading is true, so a pull and a scroll to the end cannot send
	 * overlapping requests.
	 */
	private void loadData(boolean conentCheck) {
		if (!loading) {

			loading = true;

			// 统计刷新次数
			MainFragment fragment = MainFragment.getInstance();
			if (null != fragment) {
				// true means a pull-down refresh and false means load-more. Each is counted
				// separately.
				if (conentCheck) {
					fragment.getCounters().pullRefreshCount++;
				} else {
					fragment.getCounters().loadMoreCount++;
				}
			}

			// 仅在尚未上报时附带用户分类
			String category = "";
			// The flag is set before the request is sent, so user categories go out with at most
			// one request, even if that request fails.
			if (!AppSettings.getInstance().isPostCategorys()) {
				AppSettings.getInstance().setPostCategorys(true);
				List<Category> categories = AccountManager.getInstance()
						.getUserCategories();
				if (categories != null) {
					for (Category c : categories) {
						category += String.valueOf(c.id);
						category += ",";
					}
				}
				// Drops the trailing comma. For example, ids 3 and 7 build "3,7," and this leaves
				// "3,7". An empty string is left as it is.
				if (category != null && category.length() != 0) {
					category = category.substring(0, category.length() - 1);
				}
			}

			// "1" marks a pull-down refresh and "0" a load-more.
			String type = conentCheck ? "1" : "0";

			ApiRequests.getRecommendItemsByType(page, includeFields, type,
					category, new HotRefreshCallback(this, conentCheck));
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadData(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadData(false);
	}

	@Override
	public void onLastItemVisible() {
		// footView starts as null and may still be null here, so it is only shown when it exists.
		if (footView != null) {
			footView.setVisiable();
		}
		loadData(false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		PlayServiceController.getInstance().removeListener(this);
	}

	@Override
	public void onPlayInfoChanged() {

	}

	@Override
	public void onPlayStateChanged() {
		// The adapter refresh is posted to the UI thread because views may only be touched there.
		LeboMain.getInstance().runOnUiThread(new AdapterRefreshTask(this));
	}

}
