/*
 * Shows a pull-to-refresh feed of recommended programs and episodes, fetched page by page through
 * ApiRequests and drawn by a nested expandable adapter. onCreateView inflates the layout, wires
 * the list listeners, registers with PlayServiceController and sends the first requests. loadData
 * uses the loading flag so that only one typed request is in flight from it, and hands each result
 * to HotRefreshCallback. Each row is either a TitleView with an expandable OperationView (download
 * or not-interested) or a full-width TopicView banner, chosen by getItemViewType.
 * refreshAfterRemove drops a row and asks for more data when fewer than 10 rows remain, and
 * playback changes redraw the rows on the UI thread.
 */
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
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;
import com.baidu.music.common.utils.StorageUtils;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.api.model.RecommendAlbum;
import com.baidu.music.lebo.api.model.RecommendTrack;
import com.baidu.music.lebo.common.widget.animlist.itemmanipulation.ItemHolder;
import com.baidu.music.lebo.logic.download.DownloadManager;
import com.baidu.music.lebo.logic.download.DownloadRequest;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.logic.stats.tracking.StatisticsUtil;
import com.baidu.music.lebo.ui.view.BaseViewRelativeLayout;
import android.graphics.drawable.AnimationDrawable;
import android.util.DisplayMetrics;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.image.ImageManager2;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;
import com.baidu.music.lebo.api.model.RecommendTopic;
import com.baidu.music.lebo.api.model.RecommendWise;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.Artist;
import com.baidu.music.lebo.common.widget.animlist.itemmanipulation.ExpandableListItemAdapter;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Implements the play-service and pull-to-refresh listener interfaces itself, so the list view and
 * PlayServiceController call straight back into this fragment.
 */
public class MainHotFragment extends BaseFragment implements PlayServiceListener,
		OnLastItemVisibleListener, OnRefreshListener2<ListView> {

	private LayoutInflater inflater;

	/**
	 * Page index sent as the first argument of every getRecommendItemsByType request made by
	 * loadData.
	 */
	int page = 0;

	/**
	 * Field selector sent with both the initial and the paged recommend requests, so that album
	 * data, song pictures and tags come back inside each item.
	 */
	private String includeFields = "album.*,song.album.*,song.pic,tag,song.album.tag";

	PullToRefreshListView listView = null;
	LoadStatusContainer loadStatusContainer = null;
	LeboExpandableListItemAdapter adapter;
	FootView footView = null;
	int pendingCount = 0;
	long lastLoadTime = 0;

	ImageView returnTopView = null;
	TextView newTipsView = null;

	Handler handler = new FadeOutHandler(this);

	boolean firstLoad = true;
	/**
	 * Set to true when loadData starts a request; while it is true, further loadData calls do
	 * nothing, so a pull-down and a last-item scroll cannot start overlapping requests from this
	 * method.
	 */
	boolean loading = false;

	/**
	 * Value given to adapter.setLimit when the adapter is created; refreshAfterRemove passes the
	 * same literal 1.
	 */
	private final int typeTrack = 1;
	private final int typeAlbum = 2;

	private final int typeRecommend = 0;
	private final int typeTopic = 1;

	/**
	 * Static entry point that lets the nested adapter start a load on a given fragment;
	 * conentCheck is passed through unchanged.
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

		// The adapter starts with a null list, and rows reach it later through the request
		// callbacks. Its statistics context takes this page's path so that clicks and plays are
		// logged against this page.
		adapter = new LeboExpandableListItemAdapter(this, hostActivity, null);
		adapter.statisticsContext.setFromContext(statTracker.getPagePath());
		adapter.setLimit(typeTrack);
		listView.setAdapter(adapter);
		// Only pull-from-start is enabled, so a pull gesture always means refresh; more rows come
		// from onLastItemVisible instead of a pull-up.
		listView.setMode(Mode.PULL_FROM_START);
		listView.setOnRefreshListener(this);
		listView.setOnScrollListener(new ScrollVisibilityListener(this));
		listView.setOnLastItemVisibleListener(this);

		// The retry button of the load-status container is routed to RefreshListener, which holds
		// this fragment.
		loadStatusContainer = (LoadStatusContainer) contentView
				.findViewById(R.id.loadstatus);
		loadStatusContainer
				.setOnRetryListener(new RefreshListener(this));

		// Two requests go out on creation: requestHotList asks for page 0 with type "0" through
		// RecommendLoadCallback, and loadData(false) sends the typed paged request. The loading
		// indicator is shown in between.
		requestHotList();
		loadStatusContainer.onLoadding();
		loadData(false);

		// Registration here must stay paired with removeListener in onDestroyView, or the
		// controller keeps calling a fragment whose views are gone.
		PlayServiceController.getInstance().addListener(this);

		// The return-to-top button starts hidden; ScrollVisibilityListener, set on the list above,
		// gets the scroll events.
		returnTopView.setVisibility(View.GONE);

		returnTopView.setOnClickListener(new HotFragmentClickListener(this));

		return contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		recordLoadTime(false);
	}

	/**
	 * setSelection(0) on the inner ListView jumps to the first row without a smooth scroll.
	 */
	public void scrollToTop() {
		listView.getRefreshableView().setSelection(0);
	}

	/**
	 * Requests the first recommend page (offset 0, type "0", no category) and passes the result to
	 * RecommendLoadCallback.
	 */
	private void requestHotList() {
		ApiRequests.getRecommendItems(0, includeFields, "0", "",
				new RecommendLoadCallback(this));
	}

	/**
	 * conentCheck true means a pull-down refresh: it counts pullRefreshCount and sends type "1".
	 * False means load-more: it counts slideMoreCount and sends type "0". Calls made while a
	 * request is running are dropped, not queued.
	 */
	void loadData(boolean conentCheck) {
		if (!loading) {

			loading = true;

			// 统计刷新次数
			MainFragment fragment = MainFragment.getInstance();
			// MainFragment may not exist yet, so the counters are skipped then while the request
			// still goes out.
			if (null != fragment) {
				if (conentCheck) {
					fragment.getStartAction().pullRefreshCount++;
				} else {
					fragment.getStartAction().slideMoreCount++;
				}
			}

			// 仅在尚未上报时附带用户分类
			String category = "";
			// The flag is set before the list is built and before the request is sent, so later
			// calls send an empty category even if this request fails.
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
				// Removes the trailing comma: category ids 3 and 7 build "3,7," and become "3,7".
				// An empty or null category list leaves "" as it is.
				if (category != null && category.length() != 0) {
					category = category.substring(0, category.length() - 1);
				}
			}

			String type = conentCheck ? "1" : "0";

			// HotRefreshCallback gets conentCheck, so it can tell a refresh result from an
			// appended page.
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
		// The footer is shown only when one has been attached; the load is started either way.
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
		// Adapter views may only be touched on the UI thread, so the redraw is posted through
		// runOnUiThread as an AdapterRefreshTask that holds this fragment.
		LeboMain.getInstance().runOnUiThread(new AdapterRefreshTask(this));
	}

	/**
	 * Adapter whose items are ListItem wrappers. Their data is a RecommendAlbum, RecommendTrack,
	 * RecommendTopic or RecommendWise, and it decides the row layout, the click action and the
	 * statistics fields.
	 */
	public static class LeboExpandableListItemAdapter extends ExpandableListItemAdapter<Object> {
	    Context context;
	    /**
	     * Position of the expanded row, or -1 for none; the download and not-interested actions
	     * reset it to -1.
	     */
	    int expandedPosition = -1;
	    LayoutInflater inflater;
	    final MainHotFragment fragment;

	    /**
	     * Static entry used by OperationView.onHate to start the not-interested removal of a row.
	     */
	    static void removeItemAt(LeboExpandableListItemAdapter adapter, View view, int position) {
	        adapter.removeItem(view, position);
	    }

	    protected LeboExpandableListItemAdapter(MainHotFragment fragment,Context context, List list) {
	        super(context, list);
	        this.fragment=fragment;
	        this.context = context;
	        inflater = LayoutInflater.from(context);
	    }

	    @Override
	    public int getViewTypeCount() {
	        // Two recycling pools: 0 for expandable title and operation rows, 1 for full-width
	        // banners. ListView only hands back a convertView from the same pool.
	        return 2;
	    }

	    @Override
	    public int getItemViewType(int pos) {
	        // Maps items to types. An album with type 101 gets 1 (banner), any other album gets 0,
	        // a track gets 0, and any other data, such as topics or wise items, gets 1. Example: a
	        // RecommendAlbum with type 101 is drawn by TopicView, not TitleView.
	        ListItem item = (ListItem) getItem(pos);
	        Object object = item.data;
	        if (object instanceof RecommendAlbum) {
	            RecommendAlbum album = (RecommendAlbum) object;
	            if (album.type == 101) {
	                return 1;
	            }
	            return 0;
	        } else if (object instanceof RecommendTrack) {
	            return 0;
	        }
	        return 1;
	    }

	    @Override
	    public View getView(int pos, View convertView, ViewGroup parent) {
	        View view = null;
	        int type = getItemViewType(pos);
	        // Type 0 goes to the base expandable adapter, and type 1 builds or reuses a TopicView
	        // here.
	        switch (type) {
	            case 0:
	                view = super.getView(pos, convertView, parent);
	                break;
	            case 1:
	                view = getTopicView(pos, convertView, parent);
	                break;
	        }
	        return view;
	    }

	    protected View getTopicView(int pos, View convertView, ViewGroup parent) {
	        View view;
	        // A non-null convertView comes from pool 1, so casting it to TopicView below matches
	        // what getView builds for that pool.
	        if (convertView == null) {
	            view = new TopicView(this, context);
	        } else {
	            view = convertView;
	        }

	        LeboExpandableListItemAdapter.TopicView holder = (LeboExpandableListItemAdapter.TopicView)view;
	        // The statistics context is set again on every bind, because a recycled view may have
	        // been created for an earlier binding.
	        holder.mStatisticsContext.setFromContext(fragment.statTracker.getPagePath());
	        holder.setViewData(pos);

	        return view;
	    }

	    @Override
	    public View getTitleView(int pos, View convertView, ViewGroup parent) {
	        View view;
	        if (convertView == null) {
	            // A new TitleView is built only when there is nothing to recycle; the cast below
	            // relies on title views being recycled only into this slot.
	            view = new TitleView(this, context);
	        } else {
	            view = convertView;
	        }

	        LeboExpandableListItemAdapter.TitleView holder = (LeboExpandableListItemAdapter.TitleView) view;
	        holder.mStatisticsContext.setFromContext(fragment.statTracker.getPagePath());
	        holder.setViewData(pos);

	        return view;
	    }

	    @Override
	    protected void onExpandStateChanged(View targetView, boolean selected) {
	        try {
	            // If targetView is not a TitleView, the ClassCastException is caught and logged,
	            // and the more-button icon stays as it was.
	            LeboExpandableListItemAdapter.TitleView holder = (LeboExpandableListItemAdapter.TitleView) targetView;
	            holder.updateMoreOperView(selected);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }

	    @Override
	    public View getContentView(int pos, View convertView, ViewGroup parent) {
	        View view;
	        if (convertView == null) {
	            // Builds or reuses the download and not-interested panel shown when a row is
	            // expanded.
	            view = new OperationView(this, context);
	        } else {
	            view = convertView;
	        }

	        LeboExpandableListItemAdapter.OperationView holder = (LeboExpandableListItemAdapter.OperationView) view;
	        holder.mStatisticsContext.setFromContext(fragment.statTracker.getPagePath());
	        holder.setViewData(pos);
	        return view;
	    }

	    @Override
	    protected void onCollapse(View view) {
	        // The row's tag is an ItemHolder whose titleView is a TitleView. The selected flag is
	        // stored on the ListItem, so setViewData restores the right icon after the view is
	        // recycled.
	        ItemHolder holder = (ItemHolder) view.getTag();
	        LeboExpandableListItemAdapter.TitleView title = (LeboExpandableListItemAdapter.TitleView) holder.titleView;
	        title.mViewData.selected = false;
	        title.updateMoreOperView(false);
	    }

	    @Override
	    protected void onExpand(View view) {
	        // Mirrors onCollapse: the item is marked selected and the more-button shows its "on"
	        // icon.
	        ItemHolder holder = (ItemHolder) view.getTag();
	        LeboExpandableListItemAdapter.TitleView title = (LeboExpandableListItemAdapter.TitleView) holder.titleView;
	        title.mViewData.selected = true;
	        title.updateMoreOperView(true);
	    }

	    /**
	     * For album items, latestTrack may be null, in which case trackId stays empty. This always
	     * returns true.
	     */
	    @Override
	    protected boolean onTitleClick(View item, View view) {
	        // Reads the bound item through the row's ItemHolder, then pulls the ids used for
	        // navigation: album_id for both kinds, plus song_id for tracks.
	        ItemHolder holder = (ItemHolder) item.getTag();
	        LeboExpandableListItemAdapter.TitleView titleView = (LeboExpandableListItemAdapter.TitleView) holder.titleView;
	        Object object = titleView.getData();
	        String albumId = "";
	        String trackId = "";
	        if (object instanceof RecommendAlbum) {
	            RecommendAlbum mAlbumData = (RecommendAlbum) object;
	            albumId = mAlbumData.album_id;
	            if (mAlbumData.latestTrack != null) {
	                trackId = String.valueOf(mAlbumData.latestTrack.id);
	            }
	        } else if (object instanceof RecommendTrack) {
	            RecommendTrack mTrackData = (RecommendTrack) object;
	            albumId = mTrackData.album_id;
	            trackId = mTrackData.song_id;
	        }

	        // The play and detail counters go up before the network check, so taps made while
	        // offline are still counted.
	        MainFragment fragment = MainFragment.getInstance();
	        if (null != fragment) {
	            fragment.getStartAction().tjPlayCount++;
	            fragment.getStartAction().proDetailCount++;
	        }

	        // When checkNetworkWithToast returns false, nothing is played or opened, but the click
	        // is still reported as handled.
	        if (!this.fragment.checkNetworkWithToast()) {
	            return true;
	        }

	        // Defaults stay at 0 and -1 for items that are neither album nor track; the detail
	        // page is then opened with an empty albumId.
	        int statType = 0;
	        int categoryId = -1;
	        if (object instanceof RecommendAlbum) {
	            RecommendAlbum mAlbumData = (RecommendAlbum) object;
	            // Builds a minimal Album from the recommendation fields. String ids go through
	            // parseLongSafely before they reach the Album fields.
	            Album album = new Album();
	            album.id = StringUtils.parseLongSafely(mAlbumData.album_id);
	            album.tagrank = mAlbumData.tag_rankorder;

	            album.artist = new Artist();
	            album.artistId = StringUtils.parseLongSafely(mAlbumData.artist_id);
	            album.artist.name = mAlbumData.artist_name;

	            album.title = mAlbumData.album_title;
	            statType = StatisticsUtil.toStatType(mAlbumData.recommend);
	            categoryId = StatisticsUtil.resolveCategoryId(getClass(), "click",
	                    "onItemClick", mAlbumData.tags);

	            // Dimension "2" marks an album click and "1" a track click in the shared click
	            // statistic.
	            sendClickStatistics(statType, categoryId, "2", "",
	                    mAlbumData.album_id, mAlbumData.artist_id);
	            playAlbum(album, null, statType, categoryId);
	        } else if (object instanceof RecommendTrack) {
	            RecommendTrack mTrackData = (RecommendTrack) object;

	            statType = StatisticsUtil.toStatType(mTrackData.recommend);
	            if (mTrackData.album != null) {
	                categoryId = StatisticsUtil.resolveCategoryId(getClass(),
	                        "click", "onItemClick", mTrackData.album.tags);
	            }

	            sendClickStatistics(statType, categoryId, "1", mTrackData.song_id,
	                    mTrackData.album_id, mTrackData.artist_id);
	            // A track whose album is null passes null to playAlbum, which then does not play;
	            // the detail page below is still opened.
	            playAlbum(mTrackData.album, mTrackData.song_id,
	                    statType, categoryId);
	        }

	        // The detail page opens right after playback is requested, for both albums and tracks.
	        PlayLauncher.showProgramDetailFragment(albumId,
	                false, null, statisticsContext.getFromContext(),
	                statType);

	        return true;
	    }

	    /**
	     * Plays nothing for a null album. A null trackId is passed to playAlbumFrom as it is, and
	     * the adapter's from-context and from-path are attached for statistics.
	     */
	    void playAlbum(Album album, String trackId, int source, int categoryId) {
	        if (album != null) {
	            PlayServiceController.getInstance().playAlbumFrom(
	                    LeboMain.getInstance(), album, trackId,
	                    statisticsContext.getFromContext(),
	                    statisticsContext.getFromPath(),
	                            source, categoryId);
	        }
	    }

	    // 推荐列表点击率统计
	    void sendClickStatistics(int source, int categoryId, String dimension,
	                             String trackId, String albumId, String artistId) {
	        // Logs a "click_pro" event on "program" under "new_home", with the caller's source,
	        // category and dimension and this adapter's from-context.
	        StatisticsManager.getInstance(fragment.appContext).logPlayEvent(source,
	                categoryId, dimension, "click_pro", "program", "new_home",
	                statisticsContext.getFromContext(), trackId, albumId, artistId);
	    }

	    /**
	     * Screen width in pixels from the context's display metrics; TopicView.onMeasure sizes
	     * banners with it.
	     */
	    public int getScreenWidth(Context activity) {
	        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
	        int fWidth = dm.widthPixels;// 屏幕宽度像素
	        return fWidth;
	    }

	    public float getScreenDensity(Context activity) {
	        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
	        float fDensity = dm.density;// 屏幕密度（像素比）
	        return fDensity;
	    }

	    /**
	     * Reports the not-interested action (dimension "2", action "8"), then animates the row
	     * away. For albums the album id also fills the trackId argument. cat1 and cat2 come from
	     * the first two tags; any exception during tag lookup is caught, so with a single tag cat1
	     * is set and cat2 stays null.
	     */
	    private void removeItem(View view, int position) {
	        String dimension = "2";
	        String trackId = "";
	        String albumId = null;
	        String cat1 = null;
	        String cat2 = null;

	        // The item is read through the fragment's adapter at the given position, so position
	        // must still index the current list.
	        Object object = ((ListItem) fragment.adapter.getItem(position)).data;
	        if (object instanceof RecommendAlbum) {
	            RecommendAlbum album = (RecommendAlbum) object;
	            trackId = album.album_id;

	            try {
	                albumId = album.album_id;
	                cat1 = String.valueOf(album.getTag(0).id);
	                cat2 = String.valueOf(album.getTag(1).id);
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        } else if (object instanceof RecommendTrack) {
	            RecommendTrack track = (RecommendTrack) object;
	            trackId = track.song_id;

	            try {
	                albumId = track.album_id;
	                cat1 = String.valueOf(track.album.getTag(0).id);
	                cat2 = String.valueOf(track.album.getTag(1).id);
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        }

	        ApiRequests.submitAlternateAction(trackId, dimension, "8", albumId,
	                cat1, cat2, null, null);

	        // The collapse starts right after the action is submitted, without waiting for a
	        // reply.
	        animateCollapse(view, position);
	    }

	    /**
	     * Animates the row height from its current value to 0 over 400 ms. HeightUpdateListener2
	     * gets the layout params and the view, and CollapseAnimatorListener gets the position and
	     * the view.
	     */
	    private void animateCollapse(final View view, final int position) {
	        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

	        ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), 0)
	                .setDuration(400L);
	        animator.start();
	        animator.addListener(new CollapseAnimatorListener(this, position, view));

	        animator.addUpdateListener(new HeightUpdateListener2(this, layoutParams, view));
	    }

	    // 移除该项，剩余不足10项时继续加载
	    final void refreshAfterRemove(int position) {
	        // Removes the row and resets the limit to 1, the typeTrack value. Under 10 remaining
	        // rows it starts a load-more (conentCheck false, type "0"). Example: removing one of
	        // 10 rows leaves 9 and triggers the load, which is dropped if a load is already
	        // running.
	        fragment.adapter.remove(position);
	        fragment.adapter.setLimit(1);
	        if (fragment.adapter.getCount() < 10){
	            MainHotFragment.loadDataFor(fragment, false);
	        }
	    }

		/**
		 * 下载和不喜欢的操作view
		 */
		public static class OperationView extends BaseViewRelativeLayout {
		    /**
		     * Owning adapter; item lookup, the expanded position and the fragment's context, login
		     * checks and dialogs all go through it.
		     */
		    final LeboExpandableListItemAdapter adapter;
			private Context ctx;
			private View mContentView;

			private TextView mTxtDownload;
			private TextView mTxtHate;
			private View mLayoutDownload;
			private View mLayoutHate;
			/**
			 * Views built with new get no onFinishInflate call from the framework, so setViewData
			 * calls it once to look up the child views, and this flag keeps it to once.
			 */
			private boolean mInit = false;

			private ListItem mViewData;
			/**
			 * Adapter position of the last bind; onHate passes it on as the row to remove.
			 */
			private int position = 0;

			public OperationView(LeboExpandableListItemAdapter adapter, Context ctx) {
				super(ctx);
		        this.adapter=adapter;
				this.ctx = ctx;
				mContentView = LayoutInflater.from(ctx).inflate(
						R.layout.recommend_list_oper, this, true);
			}

			public OperationView(LeboExpandableListItemAdapter adapter, Context ctx,
					AttributeSet attrs) {
				super(ctx, attrs);
		        this.adapter=adapter;
				this.ctx = ctx;
				mContentView = LayoutInflater.from(ctx).inflate(
						R.layout.recommend_list_oper, this, true);
			}

			public OperationView(LeboExpandableListItemAdapter adapter, Context ctx,
					AttributeSet attrs, int defStyle) {
				super(ctx, attrs, defStyle);
		        this.adapter=adapter;
				this.ctx = ctx;
				mContentView = LayoutInflater.from(ctx).inflate(
						R.layout.recommend_list_oper, this, true);
			}

			/**
			 * Albums always show an enabled batch-download entry; tracks show downloaded or
			 * downloadable depending on the download manager.
			 */
			public void setViewData(Integer value) {
				if (!mInit) {
					onFinishInflate();
					mInit = true;
				}

				position = value;
				mViewData = (ListItem) adapter.getItem(value);
				Object object = mViewData.data;
				if (object instanceof RecommendAlbum) {
					mTxtDownload.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.toolbar_download_nor, 0, 0);
					mTxtDownload.setText("批量下载");
					mTxtDownload.setTextColor(0xff999999);
					mLayoutDownload.setEnabled(true);
				} else if (object instanceof RecommendTrack) {
					RecommendTrack track = (RecommendTrack) object;
					setDownloadStatus(track.song_id);
				}
			}

			/**
			 * 更新按钮状态
			 * 
			 * @param trackId
			 */
			void setDownloadStatus(String trackId) {
        
				// A tracked task shows the downloaded icon and disables the button; otherwise the
				// normal download button is shown and enabled.
				boolean ret = DownloadManager.getInstance(adapter.fragment.appContext).isTaskTracked(trackId);
				if (ret) {
					mTxtDownload.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.toolbar_downloaded, 0, 0);
					mTxtDownload.setText("已下载");
					mLayoutDownload.setEnabled(false);
				} else {
					mTxtDownload.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.toolbar_download_nor, 0, 0);
					mTxtDownload.setText("下载");
					mTxtDownload.setTextColor(0xff999999);
					mLayoutDownload.setEnabled(true);
				}
			}

			@Override
			protected void onFinishInflate() {
				mTxtDownload = (TextView) findViewById(R.id.download_audio);
				mTxtHate = (TextView) findViewById(R.id.hate_audio);
				mLayoutDownload = findViewById(R.id.lay_downlaod);
				mLayoutHate = findViewById(R.id.lay_hate);

				// Click handlers are attached once, on the first bind, through onFinishInflate.
				mLayoutDownload.setOnClickListener(new DownloadClickListener2(this));
				mLayoutHate.setOnClickListener(new HateClickListener2(this));
			}

			void doDownload() {
				// Logged-in users download at once; otherwise the login dialog is shown with
				// DownloadAuthListener2, which holds this view.
				if (adapter.fragment.isSapiLoggedIn()) {
					onDownload();
				} else {
					adapter.fragment.showLoginDialog(new DownloadAuthListener2(this));
				}
			}

			/**
			 * Clears the expanded position and collapses the panel before the download starts.
			 * This view's tag holds the row view, whose own tag is the ItemHolder with the expand
			 * helper.
			 */
			void onDownload() {
				adapter.expandedPosition = -1;
				adapter.fragment.adapter.notifyDataSetChanged();

				View oper = (View) getTag();
				ItemHolder holder = (ItemHolder) oper.getTag();
				holder.expandHelper.collapse(oper);

				Object object = mViewData.data;
				if (object instanceof RecommendAlbum) {
					batchDownload((RecommendAlbum) object);
				} else if (object instanceof RecommendTrack) {
					DownloadTrack((RecommendTrack) object);
				}
			}

			private void batchDownload(RecommendAlbum album) {
				// Album downloads open the batch-download screen with the album id and title
				// instead of queuing tasks here.
				PlayLauncher.showBatchDownloadFragment(album.album_id,
						0, album.album_title, "0", 0, null,mStatisticsContext.getFromContext());
			}

			private void DownloadTrack(RecommendTrack track) {

				// tjDlCount is counted before any check, so attempts that end early are counted as
				// well.
				MainFragment fragment = MainFragment.getInstance();
				if (null != fragment) {
					fragment.getStartAction().tjDlCount++;
				}

				if (track == null) {
					return;
				}

				// Each of the following checks can end the method with a toast and no task:
				// already tracked, storage not mounted, and the space check on song_size.
				boolean exist = DownloadManager.getInstance(
		                adapter.fragment.appContext).isTaskTracked("" + track.song_id);

				if (exist) {
					Toast.makeText(adapter.fragment.appContext, "已下载过该期节目",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (!StorageUtils.isExternalStorageMounted()) {
					Toast.makeText(
		                    adapter.fragment.appContext,
							getResources().getString(
									R.string.lebo_me_download_mgt_error_sdcard_not_available),
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (track != null
						&& StorageUtils.hasEnoughSpace(StringUtils
								.parseLongSafely(track.song_size))) {
					Toast.makeText(
		                    adapter.fragment.appContext,
							getResources().getString(
									R.string.lebo_downloaded_storage_filesize_tip),
							Toast.LENGTH_SHORT).show();
					return;
				}

				// Builds the task from the track. url is left empty, and the image, tagrank, name
				// and duration come from the track and its album.
				DownloadRequest request = new DownloadRequest();
				request.trackId = "" + track.song_id;
				request.trackName = track.song_title;
				request.url = "";

				request.programId = track.album_id;
				request.programName = track.album_name;
				request.programImage = track.album.getImageUrl(160);

				request.duration = StringUtils
						.parseLongSafely(track.song_duration);
				request.savePath = track.album_no;
				request.state = track.album.tagrank;

				// TrackDownloadCallback gets this view and the track, so it can act on this row
				// when the download reports back.
				request.listener = new TrackDownloadCallback(this,track);

				// 添加统计
				request.from = StatisticsUtil.joinWithDash("1", "programList");
				request.source = StatisticsUtil.toStatType(track.recommend);

				if (track.album != null) {
					request.programType = StatisticsUtil.resolveCategoryId(getClass(),
							"click", "下载", track.album.tags);
				}

				request.fromContext = mStatisticsContext.getFromContext();

				DownloadManager.getInstance(adapter.fragment.appContext).addDownloadTask(
						request);
				PlayLauncher.cancelAlarmIfActive();

				// Category ids default to empty strings here; exceptions from fewer than two tags
				// are caught, leaving the defaults.
				String cat1 = "";
				String cat2 = "";
				if (track.album != null) {
					try {
						cat1 = String.valueOf(track.album.tags.get(0).id);
						cat2 = String.valueOf(track.album.tags.get(1).id);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Reports the download to the server as dimension "1", action "3".
				ApiRequests.submitUserAction(track.song_id,
						"1", "3", null, track.album_id, cat1, cat2, null);
			}

			/**
			 * Logs a "trash" event with the same id and category rules as onTitleClick, counts
			 * noInterestCount, shows a toast that differs for logged-in users, then removes the
			 * row at the bound position.
			 */
			void onHate() {
				adapter.expandedPosition = -1;
				String trackId = "";
				String albumId = "";
				String artistId = "";
				int categoryId = -1;
				int statType = 0;

				Object object = mViewData.data;
				if (object instanceof RecommendAlbum) {
					RecommendAlbum album = (RecommendAlbum) object;
					albumId = album.album_id;
					artistId = album.artist_id;
					statType = StatisticsUtil.toStatType(album.recommend);
					categoryId = StatisticsUtil.resolveCategoryId(getClass(), "click",
							"不感兴趣", album.tags);
				} else if (object instanceof RecommendTrack) {
					RecommendTrack track = (RecommendTrack) object;
					trackId = track.song_id;
					albumId = track.album_id;
					artistId = track.artist_id;
					statType = StatisticsUtil.toStatType(track.recommend);
					if (track.album != null) {
						categoryId = StatisticsUtil.resolveCategoryId(getClass(),
								"click", "不感兴趣", track.album.tags);
					}
				}

				StatisticsManager.getInstance(adapter.fragment.appContext).logPlayEvent(
						statType, categoryId, "2", "trash", "program", "new_home",mStatisticsContext.getFromContext(), trackId,
						albumId, artistId);

				// 统计功能
				MainFragment.getInstance().getStartAction().noInterestCount++;

				// This view's tag is the row view, which removeItem collapses and which holds the
				// ItemHolder.
				View oper = (View) getTag();

				String toast = "";
				if (AccountManager.getInstance().isLoggedIn()) {
					toast = "将减少该类内容推荐";
				} else {
					toast = "将减少该类内容推荐，登录后更加精准";
				}
				Toast.makeText(adapter.fragment.hostActivity, toast, Toast.LENGTH_SHORT)
						.show();

		        LeboExpandableListItemAdapter.removeItemAt(adapter, oper, position);
			}
		}

		/**
		 * Header of a recommendation row: cover, tips badge, title, up to two tags, subtitle, play
		 * count, playing indicator and the more button that expands the operation panel.
		 */
		public static class TitleView extends BaseViewRelativeLayout {

			final LeboExpandableListItemAdapter adapter;
			private Context ctx;
			private View mContentView;

			private ImageView mImgTips;
			private ImageView mImgView;
			private TextView mTitle;
			private TextView mTagOne;
			private TextView mTagTwo;
			private TextView mSubTitle;
			private TextView mPlayStatus;
			private ImageView mPlayView;
			private ImageView mMoreOper;
			private ImageView mSpecView;

			private boolean mInit = false;
			/**
			 * Placeholder images for an empty result and for loading.
			 */
			private ImageOptions options = new ImageOptionsBuilder()
					.withEmptyResId(R.drawable.moren)
					.withLoadingResId(R.drawable.list_default_small).build();
			/**
			 * The bound ListItem; its selected flag decides which more-button icon is shown.
			 */
			ListItem mViewData;
			int position=-1;

			public TitleView(LeboExpandableListItemAdapter adapter, Context ctx) {
				super(ctx);
				this.adapter = adapter;
				this.ctx = ctx;
				mContentView = LayoutInflater.from(ctx).inflate(
						R.layout.recommend_list_title, this, true);
			}

			public TitleView(LeboExpandableListItemAdapter adapter, Context ctx,
					AttributeSet attrs) {
				super(ctx, attrs);
				this.adapter = adapter;
				this.ctx = ctx;
				mContentView = LayoutInflater.from(ctx).inflate(
						R.layout.recommend_list_title, this, true);
			}

			public TitleView(LeboExpandableListItemAdapter adapter, Context ctx,
					AttributeSet attrs, int defStyle) {
				super(ctx, attrs, defStyle);
				this.adapter = adapter;
				this.ctx = ctx;
				mContentView = LayoutInflater.from(ctx).inflate(
						R.layout.recommend_list_title, this, true);
			}

			/**
			 * Valid only after setViewData; before that mViewData is null.
			 */
			public Object getData() {
				return mViewData.data;
			}

			/**
			 * Binds the item at value and restores the more-button icon from the stored selected
			 * flag, which matters when a recycled view moves to another item.
			 */
			public void setViewData(int value) {
				if (!mInit) {
					onFinishInflate();
					mInit = true;
				}
				position=value;
		
				mViewData = (ListItem) adapter.getItem(value);
				Object object = mViewData.data;
				if (object instanceof RecommendAlbum) {
					setAlbumData((RecommendAlbum) object);
				} else if (object instanceof RecommendTrack) {
					setTrackData((RecommendTrack) object);
				}
		
				updateMoreOperView(mViewData.selected);
			}

			private void setAlbumData(RecommendAlbum mAlbumData) {
				LeboLogger.log("MainHotFragment", "setAlbumData");
				// The badge checks run in order and later ones overwrite the image, so recommend
				// == 1 beats most_update, which beats most_hot. Example: most_hot and most_update
				// both true with recommend 0 gives tips_new. INVISIBLE keeps the badge's layout
				// space.
				if (mAlbumData.most_hot || mAlbumData.most_update
						|| mAlbumData.recommend == 1) {
					mImgTips.setVisibility(View.VISIBLE);
					if (mAlbumData.most_hot) {
						mImgTips.setImageResource(R.drawable.tips_hot);
					}

					if (mAlbumData.most_update) {
						mImgTips.setImageResource(R.drawable.tips_new);
					}

					if (mAlbumData.recommend == 1) {
						mImgTips.setImageResource(R.drawable.tips_rec);
					}

				} else {
					mImgTips.setVisibility(View.INVISIBLE);
				}

				// Cover falls back from getImageUrl(216) to getPicUrl(216).
				String imgUrl = mAlbumData.getImageUrl(216);
				if (imgUrl == null) {
					imgUrl = mAlbumData.getPicUrl(216);
				}
				ImageManager2.displayImage(imgUrl, mImgView, options);
				mTitle.setText(mAlbumData.main_title);

				// All three views are made visible first, because a recycled view may have hidden
				// some of them for its earlier item.
				mTagOne.setVisibility(View.VISIBLE);
				mTagTwo.setVisibility(View.VISIBLE);
				mSubTitle.setVisibility(View.VISIBLE);

				Category category1 = mAlbumData.getTag(0);
				if (category1 != null) {
					mTagOne.setText(category1.name);
					// The first two characters of the tag name pick the tag colours in setTagBg.
					setTagBg(category1.name.substring(0, 2));
				} else {
					mTagOne.setVisibility(View.GONE);
				}

				Category category2 = mAlbumData.getTag(1);
				if (category2 != null && category1.name.contains("小说")) {
					mTagTwo.setText(category2.name);
				} else {
					mTagTwo.setVisibility(View.GONE);
				}
				mSubTitle.setText(mAlbumData.sub_title);

				// When statistics is absent, a fixed label is shown instead of a formatted play
				// count.
				if (mAlbumData.statistics != null) {
					mPlayStatus.setText(StringUtils
							.formatCount(mAlbumData.statistics.playCount));
				} else {
					mPlayStatus.setText("5万");
				}

				// 播放小红磨
				boolean playing = PlayServiceController.getInstance()
						.isPlaying();
				String playId = PlayServiceController.getInstance().getCurrentTrackId();
				if (mAlbumData.latestTrack != null) {
					String trackId = String.valueOf(mAlbumData.latestTrack.id);
					if (playing && trackId.equals(playId)) {
						setPlaying();
					} else {
						setPause(trackId);
					}
				} else {
					setPause(null);
				}
			}

			/**
			 * Same badge, tag and indicator rules as setAlbumData, but flags, tags and play count
			 * come from the track's album, and the indicator uses song_id.
			 */
			private void setTrackData(RecommendTrack mTrackData) {
				LeboLogger.log("MainHotFragment", "setTrackData");
				if (mTrackData.album.most_hot || mTrackData.album.most_update
						|| mTrackData.recommend == 1) {
					mImgTips.setVisibility(View.VISIBLE);

					if (mTrackData.album.most_hot) {
						mImgTips.setImageResource(R.drawable.tips_hot);
					}

					if (mTrackData.album.most_update) {
						mImgTips.setImageResource(R.drawable.tips_new);
					}

					if (mTrackData.recommend == 1) {
						mImgTips.setImageResource(R.drawable.tips_rec);
					}
				} else {
					mImgTips.setVisibility(View.INVISIBLE);
				}

				// Cover falls back from the track picture to the track image, then to the album
				// image; an exception in the last step leaves imgUrl null.
				String imgUrl = mTrackData.getPicUrl(216);
				if (imgUrl == null) {
					imgUrl = mTrackData.getImageUrl(216);
				}
				if (imgUrl == null) {
					try {
						imgUrl = mTrackData.album
								.getImageUrl(216);
					} catch (Exception e) {
					}
				}
				ImageManager2.displayImage(imgUrl, mImgView, options);
				mTitle.setText(mTrackData.main_title);

				mTagOne.setVisibility(View.VISIBLE);
				mTagTwo.setVisibility(View.VISIBLE);
				mSubTitle.setVisibility(View.VISIBLE);

				Category category1 = mTrackData.album
						.getTag(0);
				if (category1 != null) {
					mTagOne.setText(category1.name);
					setTagBg(category1.name.substring(0, 2));
				} else {
					mTagOne.setVisibility(View.GONE);
				}

				Category category2 = mTrackData.album
						.getTag(1);
				// The second tag is shown only when it has a name and the first tag's name
				// contains "小说"; otherwise it is hidden.
				if (category2 != null && category2.name != null && category1 != null
						&& category1.name.contains("小说")) {
					mTagTwo.setText(category2.name);
				} else {
					mTagTwo.setVisibility(View.GONE);
				}

				mSubTitle.setText(mTrackData.sub_title);
				mPlayStatus
						.setText(StringUtils
								.formatCount(mTrackData.album.statistics.playCount));

				// 播放小红磨
				boolean playing = PlayServiceController.getInstance()
						.isPlaying();
				String trackId = PlayServiceController.getInstance()
						.getCurrentTrackId();
				// The spectrum animates only while playing and only for the row whose song_id is
				// the current track id.
				if (playing && mTrackData.song_id.equals(trackId)) {
					setPlaying();
				} else {
					setPause(mTrackData.song_id);
				}

			}

			/**
			 * Hides the play icon and starts the spectrum animation; the spectrum view must hold
			 * an AnimationDrawable for the cast.
			 */
			public void setPlaying() {
				mPlayView.setVisibility(View.GONE);
				mSpecView.setVisibility(View.VISIBLE);
				AnimationDrawable drawable = (AnimationDrawable) mSpecView
						.getDrawable();
				drawable.start();
			}

			/**
			 * A row whose trackId is the current track shows a frozen spectrum, for example when
			 * playback is paused; any other row, or a null trackId, shows the play icon with the
			 * animation stopped.
			 */
			public void setPause(String trackId) {
				// 判断是否原id相同，不相同还原
				PlayServiceController.getInstance()
						.isPlaying();
				String playId = PlayServiceController.getInstance()
						.getCurrentTrackId();

				if (trackId != null && trackId.equals(playId)) {
					mPlayView.setVisibility(View.GONE);
					mSpecView.setVisibility(View.VISIBLE);
					AnimationDrawable drawable2 = (AnimationDrawable) mSpecView
							.getDrawable();
					drawable2.stop();
				} else {
					mPlayView.setVisibility(View.VISIBLE);
					mSpecView.setVisibility(View.GONE);
					AnimationDrawable drawable = (AnimationDrawable) mSpecView
							.getDrawable();
					drawable.stop();
				}
			}

			@Override
			protected void onFinishInflate() {
				mImgTips = (ImageView) findViewById(R.id.audio_tips);
				mImgView = (ImageView) findViewById(R.id.audio_image);
				mTitle = (TextView) findViewById(R.id.audio_name);
				mTagOne = (TextView) findViewById(R.id.tag_one);
				mTagTwo = (TextView) findViewById(R.id.tag_two);
				mSubTitle = (TextView) findViewById(R.id.program_name);
				mPlayStatus = (TextView) findViewById(R.id.play_time);
				mPlayView = (ImageView) findViewById(R.id.play_image);
				mMoreOper = (ImageView) findViewById(R.id.more_oper);
				mSpecView = (ImageView) findViewById(R.id.title_secview);

				// The more button goes through DebounceClickListener, which holds this view.
				mMoreOper.setOnClickListener(new DebounceClickListener(this));
			}

			public void updateMoreOperView(boolean selected) {
				if (selected) {
					mMoreOper.setImageResource(R.drawable.bt_ic_rec_on_more);
				} else {

					mMoreOper.setImageResource(R.drawable.bt_ic_rec_more);

				}
			}

			/**
			 * Three colour groups: a prefix in newStr gets the redian background and pink text,
			 * one in lifeStr gets xiangsheng and cyan, and anything else gets xiaoshuo and orange.
			 * Padding is 3 by 2 dp in pixels; at density 2.0 that is 6 px and 4 px, applied to
			 * both tags.
			 */
			private void setTagBg(String str) {
		
				String[] newStr = { "新闻", "综艺", "商业", "科技" };
				String[] lifeStr = { "生活", "儿童", "教育", "社会" };

				DisplayMetrics dm = new DisplayMetrics();
				dm = getResources().getDisplayMetrics();
				int padding_w = (int) (3 * dm.density);
				int padidng_h = (int) (2 * dm.density);

				for (int i = 0; i < newStr.length; i++) {

					if (str.equals(newStr[i])) {
						mTagOne.setBackgroundResource(R.drawable.redian);
						mTagOne.setTextColor(0xfff3949d);
						mTagOne.setPadding(padding_w, padidng_h, padding_w, padidng_h);
						mTagTwo.setPadding(padding_w, padidng_h, padding_w, padidng_h);
						return;
					}
				}

				for (int i = 0; i < lifeStr.length; i++) {
					if (str.equals(lifeStr[i])) {
						mTagOne.setBackgroundResource(R.drawable.xiangsheng);
						mTagOne.setTextColor(0xff6dc8d2);
						mTagOne.setPadding(padding_w, padidng_h, padding_w, padidng_h);
						mTagTwo.setPadding(padding_w, padidng_h, padding_w, padidng_h);
						return;
					}
				}

				mTagOne.setBackgroundResource(R.drawable.xiaoshuo);
				mTagOne.setTextColor(0xffff7b23);
				mTagOne.setPadding(padding_w, padidng_h, padding_w, padidng_h);
				mTagTwo.setPadding(padding_w, padidng_h, padding_w, padidng_h);
				return;
			}
		}

		/**
		 * Full-width banner row used for topics, wise items and type-101 albums, all of type 1 in
		 * getItemViewType.
		 */
		public static class TopicView extends BaseViewRelativeLayout {

			final LeboExpandableListItemAdapter adapter;
			private Context ctx;
			private View mContentView;

			private ImageView mTipsImg;
			private ImageView mTopicImg;

			private boolean mInit = false;
			private ImageOptions options = new ImageOptionsBuilder()
					.withEmptyResId(R.drawable.program_default_foucs)
					.withLoadingResId(R.drawable.program_default_foucs).build();
			ListItem mViewData;

			public TopicView(LeboExpandableListItemAdapter adapter, Context ctx) {
				super(ctx);
				this.adapter = adapter;
				this.ctx = ctx;
				mContentView = LayoutInflater.from(ctx).inflate(
						R.layout.recommend_list_topic, this, true);
			}

			public TopicView(LeboExpandableListItemAdapter adapter, Context ctx,
					AttributeSet attrs) {
				super(ctx, attrs);
				this.adapter = adapter;
				this.ctx = ctx;
				mContentView = LayoutInflater.from(ctx).inflate(
						R.layout.recommend_list_topic, this, true);
			}

			public TopicView(LeboExpandableListItemAdapter adapter, Context ctx,
					AttributeSet attrs, int defStyle) {
				super(ctx, attrs, defStyle);
				this.adapter = adapter;
				this.ctx = ctx;
				mContentView = LayoutInflater.from(ctx).inflate(
						R.layout.recommend_list_topic, this, true);
			}

			public void setViewData(Integer value) {
				if (!mInit) {
					onFinishInflate();
					mInit = true;
				}

				// Each data kind shows the tips badge only when recommend == 1 and loads its
				// banner; exceptions while building the URL are swallowed, so binding carries on
				// with the old image.
				mViewData = (ListItem) adapter.getItem(value);
				Object object = mViewData.data;
				if (object instanceof RecommendTopic) {
					RecommendTopic mData = (RecommendTopic) object;
					if (mData.recommend == 1) {
						mTipsImg.setVisibility(View.VISIBLE);
					} else {
						mTipsImg.setVisibility(View.GONE);
					}
					try {
						String url = mData.getBannerUrl();
						if (url == null) {
							url = mData.getImageUrl();
						}
						ImageManager2.displayImage(url, mTopicImg, options);
					} catch (Exception e) {
					}
				}

				if (object instanceof RecommendWise) {
					RecommendWise mData = (RecommendWise) object;
					if (mData.recommend == 1) {
						mTipsImg.setVisibility(View.VISIBLE);
					} else {
						mTipsImg.setVisibility(View.GONE);
					}
					try {
						String url = mData.getImageUrl();
						if (url == null) {
							url = mData.getImageUrl();
						}
						ImageManager2.displayImage(url, mTopicImg, options);
					} catch (Exception e) {
					}
				}

				if (object instanceof RecommendAlbum) {
					RecommendAlbum mData = (RecommendAlbum) object;
					if (mData.recommend == 1) {
						mTipsImg.setVisibility(View.VISIBLE);
					} else {
						mTipsImg.setVisibility(View.GONE);
					}
					try {
						// Albums use banner 0, and fall back to the 216 image when there is none.
						String url = mData.getBannerUrl(0);
						if (url == null) {
							url = mData.getImageUrl(216);
						}
						ImageManager2.displayImage(url, mTopicImg, options);
					} catch (Exception e) {
					}
				}
			}

			@Override
			protected void onFinishInflate() {
				mTipsImg = (ImageView) findViewById(R.id.audio_tips);
				mTopicImg = (ImageView) findViewById(R.id.audio_image);
				// Banner taps go to TopicClickListener2, which holds this view.
				mTopicImg.setOnClickListener(new TopicClickListener2(this));
			}

			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				// The width and height from getDefaultSize are replaced by the super.onMeasure
				// call below.
				int width = getDefaultSize(0, widthMeasureSpec);
				int height = getDefaultSize(0, heightMeasureSpec);

				setMeasuredDimension(width, height);
				float widthPixels = adapter.getScreenWidth(adapter.fragment.appContext);
				adapter.getScreenDensity(adapter.fragment.appContext);
				// Forces the banner to the full screen width and a 680:328 aspect ratio. Example:
				// a 1080 px screen gives 1080 × 328 / 680 = 520.9, which is cut to 520 px high.
				int widthSpec = MeasureSpec.makeMeasureSpec((int) widthPixels,
						MeasureSpec.EXACTLY);
				int heightSpec = MeasureSpec.makeMeasureSpec(
						(int) (widthPixels * 328 / 680.0), MeasureSpec.EXACTLY);
				super.onMeasure(widthSpec, heightSpec);

			}
		}
	}

	/**
	 * List footer that switches between a running loading animation and an end marker; setVisiable
	 * and setGone show or hide the whole footer.
	 */
	public static class FootView extends BaseViewRelativeLayout {

		private Context ctx;
		private View mContentView;
		private ImageView mImgLoading;
		private View mLoadingView;
		private View mEndView;
		private View mRootView;

		final MainHotFragment fragment;

		public FootView(MainHotFragment fragment,Context ctx) {
			super(ctx);
			this.fragment=fragment;
			this.ctx = ctx;
			mContentView = LayoutInflater.from(ctx).inflate(R.layout.cell_footview, this,
					true);
			initView();
		}

		public FootView(MainHotFragment fragment,Context ctx, AttributeSet attrs) {
			super(ctx, attrs);
			this.fragment=fragment;
			this.ctx = ctx;
			mContentView = LayoutInflater.from(ctx).inflate(R.layout.cell_footview, this,
					true);
			initView();
		}

		public FootView(MainHotFragment fragment, Context ctx, AttributeSet attrs,
				int defStyle) {
			super(ctx, attrs, defStyle);
			this.fragment=fragment;
			this.ctx = ctx;
			mContentView = LayoutInflater.from(ctx).inflate(R.layout.cell_footview, this,
					true);
			initView();
		}

		public void initView() {
			mEndView = mContentView.findViewById(R.id.end_view);
			mLoadingView = mContentView.findViewById(R.id.load_view);
			mImgLoading = (ImageView) mContentView.findViewById(R.id.image_loading);

			mRootView = mContentView.findViewById(R.id.footview);
			TextView pathTitle = (TextView) mContentView.findViewById(R.id.tag_title);
			// Only the tag title inside the footer is clickable; FootViewClickListener2 holds this
			// footer.
			pathTitle.setOnClickListener(new FootViewClickListener2(this));
		
		}

		/**
		 * Hides the end marker and starts the loading animation; the loading image must hold an
		 * AnimationDrawable.
		 */
		public void setLoadState() {
			mEndView.setVisibility(View.GONE);
			mLoadingView.setVisibility(View.VISIBLE);
			AnimationDrawable drawable = (AnimationDrawable) mImgLoading.getDrawable();
			drawable.start();
		}

		/**
		 * Stops the loading animation before showing the end marker, so no animation runs while
		 * the loading view is hidden.
		 */
		void setEndState() {
			mLoadingView.setVisibility(View.GONE);
			AnimationDrawable drawable = (AnimationDrawable) mImgLoading.getDrawable();
			drawable.stop();
			mEndView.setVisibility(View.VISIBLE);
		}

		void setVisiable() {
			mRootView.setVisibility(View.VISIBLE);
		}

		void setGone() {
			mRootView.setVisibility(View.GONE);
		}
	}
}
