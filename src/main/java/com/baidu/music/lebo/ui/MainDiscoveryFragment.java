package com.baidu.music.lebo.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.Category;
import com.baidu.music.lebo.api.model.CategoryLabel;
import com.baidu.music.lebo.common.util.TimeTracer;
import com.baidu.music.lebo.common.widget.LoadStatusContainer;
import com.baidu.music.lebo.logic.sapi.AccountManager;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.logic.service.PlayServiceListener;
import com.baidu.music.lebo.logic.settings.AppSettings;
import com.baidu.music.lebo.ui.view.hot.CategoryView;
import com.baidu.music.lebo.ui.view.hot.HotFocusView;
import com.baidu.music.lebo.ui.view.hot.HotPlayView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Discovery tab. A pull-to-refresh list carries four header views (focus, categories, hot play,
 * title) above the recommendation rows. The fragment also listens to the play service so that row
 * play indicators follow the player.
 */
public class MainDiscoveryFragment extends BaseFragment implements PlayServiceListener, OnLastItemVisibleListener,
		OnRefreshListener2<ListView> {
	static final String TAG = MainDiscoveryFragment.class.getSimpleName();
	private final int refreshMode = 1;
	private final int loadMoreMode = 1;
	private final int recommendMode = 2;
	PullToRefreshListView pullListView;
	private ListView listView;
	private HotFocusView hotFocusView;
	private CategoryView categoryView;
	private HotPlayView hotPlayView;
	private View titleView;
	TextView newTipsView;
	LoadStatusContainer loadStatusView;
	long requestTime = 0;
	int pageNo = 0;
	private String includeFields = "album.*,song.album.*,song.pic,tag,song.album.tag";
	Handler callbackHandler = new DiscoveryHandler(this);
	Handler handler = new Handler();
	MainDiscoveryFragment$LeboExpandableListItemAdapter adapter;
	MainDiscoveryFragment$FootView footView = null;
	private List<CategoryLabel> categoryLabels = new ArrayList<CategoryLabel>();
	private ArrayList<String> selectedIds = new ArrayList<String>();
	boolean firstLoad = true;
	/**
	 * While this is true, loadRecommend returns at once, so at most one recommendation request is
	 * in flight.
	 */
	boolean loading = false;
	private final int stateNone = 0;
	private final int stateLoading = 1;
	private final int stateDone = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TimeTracer.endAndRestart("MainDiscoveryFragment loaded");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		contentView = inflater.inflate(R.layout.fragment_discovery, container, false);
		pullListView = (PullToRefreshListView) contentView.findViewById(R.id.hotlist);
		listView = pullListView.getRefreshableView();
		hotFocusView = new HotFocusView(appContext);
		// The headers are added before setAdapter below, because older platform versions reject
		// addHeaderView once an adapter is set.
		listView.addHeaderView(hotFocusView, null, true);
		listView.setHeaderDividersEnabled(false);
		categoryView = new CategoryView(appContext);
		listView.addHeaderView(categoryView);
		hotPlayView = new HotPlayView(appContext);
		listView.addHeaderView(hotPlayView);
		titleView = inflater.inflate(R.layout.view_recommand_list_title, null, false);
		listView.addHeaderView(titleView);

		// The adapter starts with no list; rows arrive later through RecommendCallback.
		adapter = new MainDiscoveryFragment$LeboExpandableListItemAdapter(this, hostActivity, null);
		adapter.statisticsContext.setFromContext(statTracker.getPagePath());
		adapter.setLimit(1);
		listView.setAdapter(adapter);
		// Only pull-from-start is enabled. Further pages are requested from onLastItemVisible
		// rather than from a pull at the end.
		pullListView.setMode(Mode.PULL_FROM_START);
		pullListView.setOnRefreshListener(this);
		pullListView.setOnLastItemVisibleListener(this);
		newTipsView = (TextView) contentView.findViewById(R.id.new_tips);
		loadStatusView = (LoadStatusContainer) contentView.findViewById(R.id.loadstatus);
		loadStatusView.setOnRetryListener(new DiscoveryRetryListener(this));
		loadStatusView.onLoadding();
		PlayServiceController.getInstance().addListener(this);
		loadAll();
		return contentView;
	}

	/**
	 * This is used both for the first display and for pull-down refresh, so every header reloads
	 * together with the first recommendation page.
	 */
	final void loadAll() {
		hotFocusView.loadData();
		categoryView.loadData();
		hotPlayView.loadData();
		loadRecommend(true);
	}

	public void scrollToTop() {
		listView.setSelection(0);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * isUserRefresh true counts as a refresh and sends reloadFlag "1". False counts as a load-more
	 * and sends "0". pageNo is sent unchanged.
	 */
	private void loadRecommend(final boolean isUserRefresh) {
		if (!loading) {
			loading = true;
			MainFragment f = MainFragment.getInstance();
			if (f != null) {
				if (isUserRefresh) {
					f.getStatCounter().refreshCount++;
				} else {
					f.getStatCounter().loadMoreCount++;
				}
			}
			String codes = "";
			// The user's categories are posted only once
			if (!AppSettings.getInstance().isPostCategorys()) {
				// The flag is set before the request is sent, so the categories go out with at
				// most one request whatever its outcome.
				AppSettings.getInstance().setPostCategorys(true);
				List<Category> categories = AccountManager.getInstance().getUserCategories();
				if (categories != null) {
					for (Category c : categories) {
						codes += c.id;
						codes += ",";
					}
				}
				// This strips the trailing comma: ids 3 and 7 build "3,7," and become "3,7". With
				// no categories, or once the flag is set, codes stays empty.
				if (codes != null && codes.length() != 0) {
					codes = codes.substring(0, codes.length() - 1);
				}
			}
			String reloadFlag = "0";
			if (isUserRefresh) {
				reloadFlag = "1";
			}
			ApiRequests.getRecommendItemsByScene(pageNo, includeFields, reloadFlag, codes, new RecommendCallback(this,
					isUserRefresh));
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 需要跟着刷新头
		loadAll();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 跟着刷新尾
		loadRecommend(false);
	}

	@Override
	public void onLastItemVisible() {
		// footView starts as null, so the footer is shown only after something has created it.
		if (footView != null) {
			footView.setVisiable();
		}
		loadRecommend(false);
	}

	@Override
	public void onPlayInfoChanged() {

	}

	@Override
	public void onPlayStateChanged() {
		// The redraw is posted to the main activity's UI thread, so this callback may arrive on
		// any thread.
		LeboMain.getInstance().runOnUiThread(new DiscoveryRefreshRunnable(this));
	}
}
