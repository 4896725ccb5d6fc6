/*
 * Builds the discovery screen: a pull-to-refresh list with four header rows (three views that load
 * their own data and one inflated title row) above an expandable feed of recommended items.
 * onCreateView wires the list and the listeners, then calls loadAll, which reloads the headers and
 * requests a page of recommendations. A pull-down runs loadAll again, and reaching the last row
 * asks loadRecommend for more; the loading flag stops overlapping requests. The nested adapter
 * gives album and track items an expandable title row with an operation panel for download and
 * dislike, and gives other items a full-width topic image. Title rows show playback state read
 * from PlayServiceController, and the fragment listens to that controller from onCreateView until
 * onDestroyView.
 */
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
import android.widget.ImageView;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.image.ImageManager2;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;
import com.baidu.music.lebo.logic.image.display.RoundedBitmapDisplayer2;
import com.baidu.music.lebo.api.model.RecommendTopic;
import com.baidu.music.lebo.api.model.RecommendWise;
import android.os.Looper;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.Artist;
import com.baidu.music.lebo.common.widget.animlist.itemmanipulation.ExpandableListItemAdapter;
import com.nineoldandroids.animation.ValueAnimator;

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
	/**
	 * Starts at 0 and is sent as the page argument of every recommendation request made by
	 * loadRecommend.
	 */
	int pageNo = 0;
	/**
	 * Sent unchanged with every recommendation request as its include-fields argument.
	 */
	private String includeFields = "album.*,song.album.*,song.pic,tag,song.album.tag";
	/**
	 * callbackHandler is a DiscoveryHandler tied to this fragment. handler is a plain Handler
	 * bound to the looper of the thread that constructs the fragment.
	 */
	Handler callbackHandler = new DiscoveryHandler(this);
	Handler handler = new Handler();
	/**
	 * Created in onCreateView. The nested views reach it through fragment.adapter, so it must
	 * exist before any row is bound.
	 */
	LeboExpandableListItemAdapter adapter;
	FootView footView = null;
	private List<CategoryLabel> categoryLabels = new ArrayList<CategoryLabel>();
	private ArrayList<String> selectedIds = new ArrayList<String>();
	boolean firstLoad = true;
	/**
	 * Guard for loadRecommend. While it is true, further calls send no request, so a pull and a
	 * last-item event arriving together produce one request until loading is set back to false.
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

	/**
	 * Inflates the layout and adds the four header rows to the list. It then attaches the adapter,
	 * registers for play-state callbacks and starts the first load. The view returned here is the
	 * one torn down in onDestroyView.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		contentView = inflater.inflate(R.layout.fragment_discovery, container, false);
		pullListView = (PullToRefreshListView) contentView.findViewById(R.id.hotlist);
		// The PullToRefreshListView wraps a real ListView. Headers and the adapter go on that
		// inner list, not on the wrapper.
		listView = pullListView.getRefreshableView();
		hotFocusView = new HotFocusView(appContext);
		// Header order fixes list positions. The focus view is list position 0, then the category
		// view, the hot-play view and the title row, so adapter item 0 is the fifth list row.
		listView.addHeaderView(hotFocusView, null, true);
		listView.setHeaderDividersEnabled(false);
		categoryView = new CategoryView(appContext);
		listView.addHeaderView(categoryView);
		hotPlayView = new HotPlayView(appContext);
		listView.addHeaderView(hotPlayView);
		// Inflated with a null parent and attachToRoot false, so the title row is a detached view.
		// addHeaderView gives it its parent.
		titleView = inflater.inflate(R.layout.view_recommand_list_title, null, false);
		listView.addHeaderView(titleView);

		// Starts with a null item list. Feed items are supplied later, after the first
		// loadRecommend request returns.
		adapter = new LeboExpandableListItemAdapter(this, hostActivity, null);
		// Every feed row's statistics context takes the page path of this fragment, so click and
		// download events report where they came from.
		adapter.statisticsContext.setFromContext(statTracker.getPagePath());
		adapter.setLimit(1);
		// The adapter is set only after every header is added. Older Android releases reject
		// addHeaderView once an adapter is set.
		listView.setAdapter(adapter);
		// Only pulling from the top triggers a refresh gesture. Loading more at the bottom relies
		// on the last-item-visible callback registered next.
		pullListView.setMode(Mode.PULL_FROM_START);
		pullListView.setOnRefreshListener(this);
		pullListView.setOnLastItemVisibleListener(this);
		newTipsView = (TextView) contentView.findViewById(R.id.new_tips);
		loadStatusView = (LoadStatusContainer) contentView.findViewById(R.id.loadstatus);
		loadStatusView.setOnRetryListener(new DiscoveryRetryListener(this));
		// Shows the loading state in the status container while the first data is fetched. A retry
		// from that container goes to DiscoveryRetryListener.
		loadStatusView.onLoadding();
		// Registration here is matched by removeListener in onDestroyView. Without that removal
		// the controller would keep calling back into a fragment whose views are gone.
		PlayServiceController.getInstance().addListener(this);
		loadAll();
		return contentView;
	}

	/**
	 * Called on creation and on each pull-down. It reloads all three header views and asks for
	 * recommendations as a user refresh, so even the first load sends a reload flag of "1" and
	 * counts as a pull refresh.
	 */
	final void loadAll() {
		hotFocusView.loadData();
		categoryView.loadData();
		hotPlayView.loadData();
		loadRecommend(true);
	}

	/**
	 * Position 0 is the first header (the focus view), not the first feed item, because ListView
	 * counts headers in its positions.
	 */
	public void scrollToTop() {
		listView.setSelection(0);
	}

	/**
	 * Listeners are removed before super.onDestroyView so that no play-state callback can reach
	 * this fragment or hotPlayView while the view is being torn down.
	 */
	@Override
	public void onDestroyView() {
		PlayServiceController.getInstance().removeListener(this);
		PlayServiceController.getInstance().removeListener(hotPlayView);
		super.onDestroyView();
	}

	/**
	 * Sends one request for recommended items and does nothing while a request is already in
	 * flight. isUserRefresh selects which MainFragment counter is raised and which reload flag is
	 * sent. The result comes back to a RecommendCallback that holds this fragment and the same
	 * flag.
	 */
	private void loadRecommend(final boolean isUserRefresh) {
		if (!loading) {
			loading = true;
			// MainFragment may not exist yet. The counters are skipped in that case, and the
			// request still goes out.
			MainFragment f = MainFragment.getInstance();
			if (f != null) {
				if (isUserRefresh) {
					f.getStartAction().pullRefreshCount++;
				} else {
					f.getStartAction().slideMoreCount++;
				}
			}
			// codes stays empty unless this is the first request since the AppSettings flag was
			// cleared. Every later request sends an empty category list.
			String codes = "";
			// The user's categories are posted only once
			if (!AppSettings.getInstance().isPostCategorys()) {
				// The flag is set before the list is built. If building or sending then fails, the
				// categories are not sent again on a retry.
				AppSettings.getInstance().setPostCategorys(true);
				List<Category> categories = AccountManager.getInstance().getUserCategories();
				if (categories != null) {
					// Joins the category ids with a trailing comma. For example, ids 3 and 7 give
					// "3,7,", and the trim below turns it into "3,7". An empty or null category
					// list leaves codes empty, so nothing is trimmed.
					for (Category c : categories) {
						codes += c.id;
						codes += ",";
					}
				}
				if (codes != null && codes.length() != 0) {
					codes = codes.substring(0, codes.length() - 1);
				}
			}
			// "1" marks a user refresh (pull-down or loadAll) and "0" marks a load-more request.
			String reloadFlag = "0";
			if (isUserRefresh) {
				reloadFlag = "1";
			}
			ApiRequests.getRecommendItemsByScene(pageNo, includeFields, reloadFlag, codes, new RecommendCallback(this,
					isUserRefresh));
		}
	}

	/**
	 * A pull-down refreshes the header views as well as the feed, so the whole screen is reloaded.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 需要跟着刷新头
		loadAll();
	}

	/**
	 * Counted as a load-more request with reload flag "0". In PULL_FROM_START mode, more items
	 * usually come through onLastItemVisible instead.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 跟着刷新尾
		loadRecommend(false);
	}

	/**
	 * Shows the footer when one has been assigned, then asks for the next batch. If a request is
	 * already running, loadRecommend returns at once.
	 */
	@Override
	public void onLastItemVisible() {
		if (footView != null) {
			footView.setVisiable();
		}
		loadRecommend(false);
	}

	@Override
	public void onPlayInfoChanged() {

	}

	/**
	 * Play-state changes redraw the rows on the UI thread. runOnUiThread runs the runnable at once
	 * when called on that thread and posts it otherwise.
	 */
	@Override
	public void onPlayStateChanged() {
		LeboMain.getInstance().runOnUiThread(new DiscoveryRefreshRunnable(this));
	}

	/**
	 * Feed adapter with two row kinds. Album and track items use the base expandable row (a
	 * TitleView plus an OperationView that opens under it), and other items use a TopicView. It
	 * also owns click reporting, playback of an album and the dislike-and-remove flow.
	 */
	public static class LeboExpandableListItemAdapter extends ExpandableListItemAdapter<Object> {
	    final MainDiscoveryFragment fragment;
	    /**
	     * -1 means no row is selected. The operation panel resets it to -1 before downloading or
	     * disliking.
	     */
	    int selectedPosition = -1;
	    Context context;
	    LayoutInflater inflater;

	    // Lets the operation view start the private dislike handling
	    static void onDislike(LeboExpandableListItemAdapter adapter, View view, int position) {
	        adapter.reportDislike(view, position);
	    }

	    protected LeboExpandableListItemAdapter(final MainDiscoveryFragment fragment, Context context, List<Object> list) {
	        super(context, list);
	        this.fragment = fragment;
	        this.context = context;
	        this.inflater = LayoutInflater.from(context);
	    }

	    /**
	     * Must match the values getItemViewType can return (0 and 1). ListView recycles views only
	     * within a type, which is what makes the casts in getTopicView and getTitleView hold.
	     */
	    @Override
	    public int getViewTypeCount() {
	        return 2;
	    }

	    /**
	     * Type 1 goes to the topic layout, type 0 to the expandable row. For example, an album
	     * with type 101 returns 1, any other album or any track returns 0, and anything else, such
	     * as a topic, returns 1.
	     */
	    @Override
	    public int getItemViewType(final int position) {
	        final Object data = ((ListItem) this.getItem(position)).data;
	        int viewType;
	        if (data instanceof RecommendAlbum) {
	            if (((RecommendAlbum) data).type == 101) {
	                viewType = 1;
	            }
	            else {
	                viewType = 0;
	            }
	        }
	        else if (data instanceof RecommendTrack) {
	            viewType = 0;
	        }
	        else {
	            viewType = 1;
	        }
	        return viewType;
	    }

	    /**
	     * Type 0 goes to the base expandable adapter's row and type 1 to a TopicView. The default
	     * branch is unreachable while getItemViewType returns only 0 or 1.
	     */
	    @Override
	    public View getView(final int position, View convertView, final ViewGroup parent) {
	        View view;
	        switch (this.getItemViewType(position)) {
	            case 0:
	                view = super.getView(position, convertView, parent);
	                break;
	            case 1:
	                view = this.getTopicView(position, convertView, parent);
	                break;
	            default:
	                view = null;
	                break;
	        }
	        return view;
	    }

	    /**
	     * A recycled convertView is reused as a TopicView. The cast is valid because ListView
	     * offers only views of the same type, which getItemViewType sets to 1 for every topic row.
	     */
	    protected View getTopicView(int position, View convertView, ViewGroup parent) {
	        LeboExpandableListItemAdapter.TopicView view;
	        if ((view = (LeboExpandableListItemAdapter.TopicView) convertView) == null) {
	            view = new TopicView(this, this.context);
	        }
	        // The statistics context is set again on every bind, because a recycled view may have
	        // been created earlier.
	        view.mStatisticsContext.setFromContext(this.fragment.statTracker.getPagePath());
	        view.setViewData(position);
	        return view;
	    }

	    /**
	     * Reuses a recycled TitleView or creates one, then rebinds it to this position.
	     * setViewData also restores the expand icon from the item's selected flag.
	     */
	    @Override
	    public View getTitleView(int position, View convertView, ViewGroup parent) {
	        LeboExpandableListItemAdapter.TitleView view;
	        if (convertView == null) {
	            view = new TitleView(this, this.context);
	            convertView = view;
	        } else {
	            view = (LeboExpandableListItemAdapter.TitleView) convertView;
	        }

	        view.mStatisticsContext.setFromContext(this.fragment.statTracker.getPagePath());
	        view.setViewData(position);
	        return convertView;
	    }

	    /**
	     * Any failure, such as a view that is not a TitleView, is printed and ignored, so an
	     * expand or collapse never crashes the list.
	     */
	    @Override
	    protected void onExpandStateChanged(final View titleView, final boolean expanded) {
	        try {
	            ((LeboExpandableListItemAdapter.TitleView) titleView).updateMoreOperView(expanded);
	        }
	        catch (Exception ex) {
	            ex.printStackTrace();
	        }
	    }

	    /**
	     * Builds or reuses the OperationView shown when a title row is expanded, and binds it to
	     * the same adapter position as its title.
	     */
	    @Override
	    public View getContentView(int position, View convertView, ViewGroup parent) {
	        LeboExpandableListItemAdapter.OperationView view;
	        if (convertView == null) {
	            view = new OperationView(this, this.context);
	            convertView = view;
	        } else {
	            view = (LeboExpandableListItemAdapter.OperationView) convertView;
	        }
	        view.mStatisticsContext.setFromContext(this.fragment.statTracker.getPagePath());
	        view.setViewData(position);
	        return convertView;
	    }

	    /**
	     * The row's tag is an ItemHolder whose titleView is the TitleView. Clearing selected on
	     * the item, not only on the view, keeps the icon right when the row is recycled and
	     * rebound.
	     */
	    @Override
	    protected void onCollapse(final View viewToCollapse) {
	        final LeboExpandableListItemAdapter.TitleView titleView = (LeboExpandableListItemAdapter.TitleView) ((ItemHolder) viewToCollapse.getTag()).titleView;
	        titleView.mViewData.selected = false;
	        titleView.updateMoreOperView(false);
	    }

	    /**
	     * Marks the item as selected so that later binds of this position keep showing the
	     * expanded icon.
	     */
	    @Override
	    protected void onExpand(final View viewToExpand) {
	        final LeboExpandableListItemAdapter.TitleView titleView = (LeboExpandableListItemAdapter.TitleView) ((ItemHolder) viewToExpand.getTag()).titleView;
	        titleView.mViewData.selected = true;
	        titleView.updateMoreOperView(true);
	    }

	    /**
	     * Handles a tap on a title row. It raises the MainFragment counters, and when the network
	     * is available it reports the click, plays the item after a 600 ms delay and opens the
	     * program detail page for the album. It always returns true, so the tap is treated as
	     * handled even without network.
	     */
	    @Override
	    protected boolean onTitleClick(final View titleView, final View clickedView) {
	        final Object data = ((LeboExpandableListItemAdapter.TitleView) ((ItemHolder) titleView.getTag()).titleView).getData();
	        String albumId = "";
	        String trackId = "";
	        if (data instanceof RecommendAlbum) {
	            final RecommendAlbum recommendAlbum = (RecommendAlbum) data;
	            albumId = recommendAlbum.album_id;
	            // For an album, the track id comes from its latest track. For a track item, it is
	            // the track's own song id.
	            trackId = String.valueOf(recommendAlbum.latestTrack.id);
	        }
	        else if (data instanceof RecommendTrack) {
	            final RecommendTrack recommendTrack = (RecommendTrack) data;
	            albumId = recommendTrack.album_id;
	            trackId = recommendTrack.song_id;
	        }
	        final MainFragment mainFragment = MainFragment.getInstance();
	        if (mainFragment != null) {
	            // These counters are raised before the network check, so taps made offline are
	            // counted too.
	            mainFragment.getStartAction().tjPlayCount++;
	            mainFragment.getStartAction().proDetailCount++;
	        }
	        if (this.fragment.checkNetworkWithToast()) {
	            // recommendType stays 0 and tagIndex stays -1 for data that is neither an album
	            // nor a track. The detail page is then opened with type 0.
	            int recommendType = 0;
	            int tagIndex = -1;
	            if (data instanceof RecommendAlbum) {
	                final RecommendAlbum recommendAlbum = (RecommendAlbum) data;
	                // Builds a minimal Album from the recommendation. Ids that cannot be parsed go
	                // through parseLongSafely rather than throwing.
	                final Album album = new Album();
	                album.id = StringUtils.parseLongSafely(recommendAlbum.album_id);
	                album.tagrank = recommendAlbum.tag_rankorder;
	                album.artist = new Artist();
	                album.artistId = StringUtils.parseLongSafely(recommendAlbum.artist_id);
	                album.artist.name = recommendAlbum.artist_name;
	                album.title = recommendAlbum.album_title;
	                recommendType = StatisticsUtil.toStatType(recommendAlbum.recommend);
	                tagIndex = StatisticsUtil.resolveCategoryId(this.getClass(), "click", "onItemClick", recommendAlbum.tags);
	                this.reportClick(recommendType, tagIndex, "2", "", recommendAlbum.album_id, recommendAlbum.artist_id);
	                // Playback is started after a 600 ms delay on the main looper, while the
	                // detail page is opened straight away below.
	                new Handler(Looper.getMainLooper()).postDelayed(new AlbumExpandRunnable(this, album, recommendType, tagIndex), 600L);
	            }
	            else if (data instanceof RecommendTrack) {
	                final RecommendTrack recommendTrack = (RecommendTrack) data;
	                recommendType = StatisticsUtil.toStatType(recommendTrack.recommend);
	                if (recommendTrack.album != null) {
	                    tagIndex = StatisticsUtil.resolveCategoryId(this.getClass(), "click", "onItemClick", recommendTrack.album.tags);
	                }
	                this.reportClick(recommendType, tagIndex, "1", recommendTrack.song_id, recommendTrack.album_id, recommendTrack.artist_id);
	                new Handler(Looper.getMainLooper()).postDelayed(new AlbumTrackRunnable(this, recommendTrack, recommendType, tagIndex), 600L);
	            }
	            // Opens the detail page for the album id found above. The id is an empty string
	            // when the data was neither an album nor a track.
	            PlayLauncher.showProgramDetailFragment(albumId, false, null, statisticsContext.getFromContext(), recommendType);
	        }
	        return true;
	    }

	    /**
	     * Does nothing for a null album. Otherwise it starts album playback with the page path and
	     * page id joined by a dash as the source, and forwards the recommendation type and tag
	     * index.
	     */
	    final void playAlbum(final Album album, final String tag, final int recommendType, final int tagIndex) {
	        if (album != null) {
	            final String fromPage = statisticsContext.getFromPath();
	            final String fromSubPage = statisticsContext.getPageId();
	            PlayServiceController.getInstance().playAlbumFrom(LeboMain.getInstance(), album, tag, statisticsContext.getFromContext(), StatisticsUtil.joinWithDash(fromPage, fromSubPage), recommendType, tagIndex);
	        }
	    }

	    /**
	     * type is "2" for album clicks and "1" for track clicks, as passed from onTitleClick. The
	     * other event labels are fixed.
	     */
	    final void reportClick(final int recommendType, final int tagIndex, final String type, final String trackId, final String albumId, final String artistId) {
	        StatisticsManager.getInstance(this.fragment.appContext).logPlayEvent(recommendType, tagIndex, type, "click_pro", "program", "new_home", statisticsContext.getFromContext(), trackId, albumId, artistId);
	    }

	    /**
	     * Width in pixels of the given context's display. TopicView uses it to size its image row.
	     */
	    public int getScreenWidth(final Context context) {
	        return context.getResources().getDisplayMetrics().widthPixels;
	    }

	    public float getScreenDensity(final Context context) {
	        return context.getResources().getDisplayMetrics().density;
	    }

	    /**
	     * Sends a dislike for the item at this adapter position, then removes its row with an
	     * animation. The id is the album id for albums and the song id for tracks, and the first
	     * two tag ids are sent when present.
	     */
	    private void reportDislike(final View view, final int position) {
	        final Object data = ((ListItem) this.fragment.adapter.getItem(position)).data;
	        String tagId2 = null;
	        String tagId1 = null;
	        String albumId = null;
	        String id = "";
	        if (data instanceof RecommendAlbum) {
	            final RecommendAlbum recommendAlbum = (RecommendAlbum) data;
	            id = recommendAlbum.album_id;
	            // If the second tag lookup throws, tagId1 keeps any value already read and tagId2
	            // is sent as null. If the first lookup throws, both stay null.
	            try {
	                albumId = recommendAlbum.album_id;
	                tagId1 = String.valueOf(recommendAlbum.getTag(0).id);
	                tagId2 = String.valueOf(recommendAlbum.getTag(1).id);
	            }
	            catch (Exception ex) {
	                ex.printStackTrace();
	                tagId2 = null;
	            }
	        }
	        else if (data instanceof RecommendTrack) {
	            final RecommendTrack recommendTrack = (RecommendTrack) data;
	            id = recommendTrack.song_id;
	            try {
	                albumId = recommendTrack.album_id;
	                tagId1 = String.valueOf(recommendTrack.album.getTag(0).id);
	                tagId2 = String.valueOf(recommendTrack.album.getTag(1).id);
	            }
	            catch (Exception ex) {
	                ex.printStackTrace();
	                tagId2 = null;
	            }
	        }
	        // The request is sent before the animation starts, so the dislike is reported even if
	        // the row removal goes wrong.
	        ApiRequests.sendDislikeAction(id, "2", "8", albumId, tagId1, tagId2, null, null);
	        this.animateRemove(view, position);
	    }

	    /**
	     * Animates from the row's current height to 0 over 400 ms. The update listener receives
	     * the row and its layout params, and the end listener receives the position and the row.
	     */
	    private void animateRemove(final View view, final int position) {
	        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
	        final ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), 0).setDuration(400L);
	        animator.start();
	        animator.addListener(new CollapseEndListener(this, position, view));
	        animator.addUpdateListener(new HeightUpdateListener(this, layoutParams, view));
	    }

	    /**
	     * Drops the item at this position and applies the same limit of 1 set in onCreateView.
	     */
	    final void refreshItem(final int position) {
	        this.fragment.adapter.remove(position);
	        this.fragment.adapter.setLimit(1);
	    }

		/**
		 * Panel shown under an expanded title row, with download and dislike buttons. Its tag
		 * holds the list row it belongs to, which onDownload and onHate use to collapse or remove
		 * that row.
		 */
		public static class OperationView extends BaseViewRelativeLayout {
		    final LeboExpandableListItemAdapter adapter;
		    private Context ctx;
		    private View mContentView;
		    private View mLayoutDownload;
		    private View mLayoutHate;
		    private TextView mTxtDownload;
		    private TextView mTxtHate;
		    private ListItem mViewData;
		    private boolean mInit;
		    private int position;

		    /**
		     * The layout is inflated with attachToRoot true, so its children become children of
		     * this view and can be found with findViewById.
		     */
		    public OperationView(final LeboExpandableListItemAdapter adapter, Context context) {
		        super(context);
		        this.mInit = false;
		        this.position = 0;
		        this.adapter = adapter;
		        this.ctx = context;
		        this.mContentView = LayoutInflater.from(this.ctx).inflate(R.layout.recommend_list_oper, this, true);
		    }

		    public OperationView(final LeboExpandableListItemAdapter adapter, Context context, AttributeSet set) {
		        super(context, set);
		        this.mInit = false;
		        this.position = 0;
		        this.adapter = adapter;
		        this.ctx = context;
		        this.mContentView = LayoutInflater.from(this.ctx).inflate(R.layout.recommend_list_oper, this, true);
		    }

		    public OperationView(final LeboExpandableListItemAdapter adapter, Context context, AttributeSet set, int defStyle) {
		        super(context, set, defStyle);
		        this.mInit = false;
		        this.position = 0;
		        this.adapter = adapter;
		        this.ctx = context;
		        this.mContentView = LayoutInflater.from(this.ctx).inflate(R.layout.recommend_list_oper, this, true);
		    }

		    /**
		     * Binds the panel to an adapter position. An album always offers an enabled download
		     * button, which leads to batch download. For a track, the button reflects whether
		     * DownloadManager already tracks it.
		     */
		    public void setViewData(final Integer position) {
		        if (!this.mInit) {
		            // onFinishInflate is not called by the framework for a view built in code, so
		            // it is run once by hand here. mInit keeps the click listeners from being set
		            // again on each rebind.
		            this.onFinishInflate();
		            this.mInit = true;
		        }
		        this.position = position;
		        this.mViewData = (ListItem) this.adapter.getItem(position);
		        final Object data = this.mViewData.data;
		        if (data instanceof RecommendAlbum) {
		            this.mTxtDownload.setText("\u6279\u91cf\u4e0b\u8f7d");
		            this.mTxtDownload.setTextColor(-6710887);
		            this.mLayoutDownload.setEnabled(true);
		            return;
		        }
		        if (data instanceof RecommendTrack) {
		            this.setDownloadStatus(((RecommendTrack) data).song_id);
		        }
		    }

		    /**
		     * A tracked track gets the downloaded icon and text, and the button is disabled.
		     * Otherwise the normal download icon and text are shown and the button is enabled.
		     */
		    final void setDownloadStatus(final String trackId) {
		        if (DownloadManager.getInstance(this.adapter.fragment.appContext).isTaskTracked(trackId)) {
		            this.mTxtDownload.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.toolbar_downloaded, 0, 0);
		            this.mTxtDownload.setText("\u5df2\u4e0b\u8f7d");
		            this.mLayoutDownload.setEnabled(false);
		            return;
		        }
		        this.mTxtDownload.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.toolbar_download_nor, 0, 0);
		        this.mTxtDownload.setText("\u4e0b\u8f7d");
		        this.mTxtDownload.setTextColor(-6710887);
		        this.mLayoutDownload.setEnabled(true);
		    }

		    /**
		     * Looks up the child views and sets the two click listeners. It must run before
		     * setViewData touches the text views, which is why setViewData calls it first.
		     */
		    @Override
		    protected void onFinishInflate() {
		        this.mTxtDownload = (TextView) this.findViewById(R.id.download_audio);
		        this.mTxtHate = (TextView) this.findViewById(R.id.hate_audio);
		        this.mLayoutDownload = this.findViewById(R.id.lay_downlaod);
		        this.mLayoutHate = this.findViewById(R.id.lay_hate);
		        this.mLayoutDownload.setOnClickListener(new DownloadClickListener(this));
		        this.mLayoutHate.setOnClickListener(new HateClickListener(this));
		    }

		    /**
		     * Downloading requires a SAPI login. Without one, a login dialog is shown with
		     * DownloadAuthListener, and onDownload is not called here.
		     */
		    final void doDownload() {
		        if (!this.adapter.fragment.isSapiLoggedIn()) {
		            this.adapter.fragment.showLoginDialog(new DownloadAuthListener(this));
		            return;
		        }
		        this.onDownload();
		    }

		    /**
		     * Clears the selection, refreshes the list and toggles the row so the panel closes. It
		     * then starts a batch download for an album or a single download for a track.
		     */
		    final void onDownload() {
		        this.adapter.selectedPosition = -1;
		        this.adapter.fragment.adapter.notifyDataSetChanged();
		        // The tag holds the list row this operation panel belongs to
		        final View row = (View) this.getTag();
		        ((ItemHolder) row.getTag()).toggler.toggle(row);
		        final Object data = this.mViewData.data;
		        if (data instanceof RecommendAlbum) {
		            this.batchDownload((RecommendAlbum) data);
		            return;
		        }
		        if (data instanceof RecommendTrack) {
		            this.DownloadTrack((RecommendTrack) data);
		        }
		    }

		    /**
		     * Albums are downloaded through the batch download page, opened with the album id and
		     * title.
		     */
		    private void batchDownload(final RecommendAlbum recommendAlbum) {
		        PlayLauncher.showBatchDownloadFragment(recommendAlbum.album_id, 0, recommendAlbum.album_title, "0", 0, null, this.mStatisticsContext.getFromContext());
		    }

		    /**
		     * Queues one track for download. It returns early, with a toast where shown, when the
		     * track is null, already tracked, when external storage is not mounted, or when
		     * StorageUtils.hasEnoughSpace returns true for the parsed song size. The MainFragment
		     * counter is raised before any of these checks.
		     */
		    private void DownloadTrack(final RecommendTrack recommendTrack) {
		        final MainFragment mainFragment = MainFragment.getInstance();
		        if (mainFragment != null) {
		            mainFragment.getStartAction().tjDlCount++;
		        }
		        if (recommendTrack == null) {
		            return;
		        }
		        if (DownloadManager.getInstance(this.adapter.fragment.appContext).isTaskTracked("" + recommendTrack.song_id)) {
		            Toast.makeText(this.adapter.fragment.appContext, "\u5df2\u4e0b\u8f7d\u8fc7\u8be5\u671f\u8282\u76ee", Toast.LENGTH_SHORT).show();
		            return;
		        }
		        if (!StorageUtils.isExternalStorageMounted()) {
		            Toast.makeText(this.adapter.fragment.appContext, this.getResources().getString(R.string.lebo_me_download_mgt_error_sdcard_not_available), Toast.LENGTH_SHORT).show();
		            return;
		        }
		        if (recommendTrack != null && StorageUtils.hasEnoughSpace(StringUtils.parseLongSafely(recommendTrack.song_size))) {
		            Toast.makeText(this.adapter.fragment.appContext, this.getResources().getString(R.string.lebo_downloaded_storage_filesize_tip), Toast.LENGTH_SHORT).show();
		            return;
		        }
		        // The request is filled from the recommendation. The save path takes the album
		        // number, the state takes the album's tag rank, and DownloadStatusCallback
		        // receives progress for this track.
		        final DownloadRequest downloadRequest = new DownloadRequest();
		        downloadRequest.trackId = "" + recommendTrack.song_id;
		        downloadRequest.trackName = recommendTrack.song_title;
		        downloadRequest.url = "";
		        downloadRequest.programId = recommendTrack.album_id;
		        downloadRequest.programName = recommendTrack.album_name;
		        downloadRequest.programImage = recommendTrack.album.getPicUrl(160);
		        downloadRequest.duration = StringUtils.parseLongSafely(recommendTrack.song_duration);
		        downloadRequest.savePath = recommendTrack.album_no;
		        downloadRequest.state = recommendTrack.album.tagrank;
		        downloadRequest.listener = new DownloadStatusCallback(this, recommendTrack);
		        downloadRequest.from = StatisticsUtil.joinWithDash("1", "programList");
		        downloadRequest.source = StatisticsUtil.toStatType(recommendTrack.recommend);
		        // programType is left at its default when the track has no album.
		        if (recommendTrack.album != null) {
		            downloadRequest.programType = StatisticsUtil.resolveCategoryId(this.getClass(), "click", "\u4E0B\u8F7D", recommendTrack.album.tags);
		        }
		        downloadRequest.fromContext = this.mStatisticsContext.getFromContext();
		        DownloadManager.getInstance(this.adapter.fragment.appContext).addDownloadTask(downloadRequest);
		        // Called right after the task is queued.
		        PlayLauncher.cancelAlarmIfActive();
		        String tagId1 = "";
		        String tagId2 = "";
		        // Tag ids default to empty strings. A failed lookup of the second tag keeps any
		        // first tag id already read.
		        if (recommendTrack.album != null) {
		            try {
		                tagId1 = String.valueOf(recommendTrack.album.tags.get(0).id);
		                tagId2 = String.valueOf(recommendTrack.album.tags.get(1).id);
		            }
		            catch (Exception ex) {
		                ex.printStackTrace();
		            }
		        }
		        ApiRequests.sendDownloadAction(recommendTrack.song_id, "1", "3", null, recommendTrack.album_id, tagId1, tagId2, null);
		    }

		    /**
		     * Reports the dislike event for the panel's item, raises the no-interest counter and
		     * shows a toast whose text depends on whether the account is logged in. It then hands
		     * the row and position to the adapter, which sends the dislike request and removes the
		     * row.
		     */
		    final void onHate() {
		        int tagIndex = -1;
		        this.adapter.selectedPosition = -1;
		        String trackId = "";
		        String albumId = "";
		        String artistId = "";
		        final Object data = this.mViewData.data;
		        // recommendType is 0, tagIndex -1 and all ids are empty strings for data that is
		        // neither an album nor a track.
		        int recommendType;
		        if (data instanceof RecommendAlbum) {
		            final RecommendAlbum recommendAlbum = (RecommendAlbum) data;
		            trackId = "";
		            albumId = recommendAlbum.album_id;
		            artistId = recommendAlbum.artist_id;
		            recommendType = StatisticsUtil.toStatType(recommendAlbum.recommend);
		            tagIndex = StatisticsUtil.resolveCategoryId(this.getClass(), "click", "\u4E0D\u611F\u5174\u8DA3", recommendAlbum.tags);
		        } else if (data instanceof RecommendTrack) {
		            final RecommendTrack recommendTrack = (RecommendTrack) data;
		            trackId = recommendTrack.song_id;
		            albumId = recommendTrack.album_id;
		            artistId = recommendTrack.artist_id;
		            recommendType = StatisticsUtil.toStatType(recommendTrack.recommend);
		            if (recommendTrack.album != null) {
		                tagIndex = StatisticsUtil.resolveCategoryId(this.getClass(), "click", "\u4E0D\u611F\u5174\u8DA3", recommendTrack.album.tags);
		            }
		        } else {
		            recommendType = 0;
		        }
		        StatisticsManager.getInstance(this.adapter.fragment.appContext).logPlayEvent(recommendType, tagIndex, "2", "trash", "program", "new_home", this.mStatisticsContext.getFromContext(), trackId, albumId, artistId);
		        MainFragment.getInstance().getStartAction().noInterestCount++;
		        String tips;
		        if (AccountManager.getInstance().isLoggedIn()) {
		            tips = "\u5C06\u51CF\u5C11\u8BE5\u7C7B\u5185\u5BB9\u63A8\u8350";
		        }
		        else {
		            tips = "\u5C06\u51CF\u5C11\u8BE5\u7C7B\u5185\u5BB9\u63A8\u8350\uFF0C\u767B\u5F55\u540E\u66F4\u52A0\u7CBE\u51C6";
		        }
		        Toast.makeText(this.adapter.fragment.hostActivity, tips, Toast.LENGTH_SHORT).show();
		        // getTag returns the list row this panel belongs to, so the whole row is animated
		        // away, not only the panel.
		        LeboExpandableListItemAdapter.onDislike(this.adapter, (View) this.getTag(), this.position);
		    }
		}

		/**
		 * Collapsed row for an album or track item: cover image, badge, title, up to two tags,
		 * subtitle, play count and play state. The more button toggles the operation panel through
		 * TitleClickListener.
		 */
		public static class TitleView extends BaseViewRelativeLayout {
		    final LeboExpandableListItemAdapter adapter;
		    private ImageOptions options;
		    private Context ctx;
		    private View mContentView;
		    private boolean mInit;
		    private ImageView mImgTips;
		    private ImageView mImgView;
		    private TextView mTitle;
		    private TextView mTagOne;
		    private TextView mTagTwo;
		    private TextView mSubTitle;
		    private TextView mPlayStatus;
		    private ImageView mPlayView;
		    private ImageView mMoreOper;
		    ListItem mViewData;
		    int position;
		    private ImageView mSpecView;

		    public TitleView(final LeboExpandableListItemAdapter adapter, Context context) {
		        super(context);
		        this.mInit = false;
		        this.position = -1;
		        // Covers are drawn with rounded corners of radius 10, with one image while loading
		        // and another when there is no image.
		        this.options = new ImageOptionsBuilder().withDisplayer(new RoundedBitmapDisplayer2(10)).withEmptyResId(R.drawable.moren).withLoadingResId(R.drawable.list_default_small).build();
		        this.adapter = adapter;
		        this.ctx = context;
		        this.mContentView = LayoutInflater.from(this.ctx).inflate(R.layout.recommend_list_title, this, true);
		    }

		    public TitleView(final LeboExpandableListItemAdapter adapter, Context context, AttributeSet set) {
		        super(context, set);
		        this.mInit = false;
		        this.position = -1;
		        this.options = new ImageOptionsBuilder().withDisplayer(new RoundedBitmapDisplayer2(10)).withEmptyResId(R.drawable.moren).withLoadingResId(R.drawable.list_default_small).build();
		        this.adapter = adapter;
		        this.ctx = context;
		        this.mContentView = LayoutInflater.from(this.ctx).inflate(R.layout.recommend_list_title, this, true);
		    }

		    public TitleView(final LeboExpandableListItemAdapter adapter, Context context, AttributeSet set, int defStyle) {
		        super(context, set, defStyle);
		        this.mInit = false;
		        this.position = -1;
		        this.options = new ImageOptionsBuilder().withDisplayer(new RoundedBitmapDisplayer2(10)).withEmptyResId(R.drawable.moren).withLoadingResId(R.drawable.list_default_small).build();
		        this.adapter = adapter;
		        this.ctx = context;
		        this.mContentView = LayoutInflater.from(this.ctx).inflate(R.layout.recommend_list_title, this, true);
		    }

		    /**
		     * Valid only after setViewData. Before the first bind, mViewData is null.
		     */
		    public Object getData() {
		        return this.mViewData.data;
		    }

		    /**
		     * Binds this view to an adapter position. Only albums and tracks fill the content;
		     * other data only updates the more icon. The icon always follows the item's selected
		     * flag, so recycled views do not keep a stale expanded state.
		     */
		    public void setViewData(final int position) {
		        if (!this.mInit) {
		            this.onFinishInflate();
		            this.mInit = true;
		        }
		        this.position = position;
		        this.mViewData = (ListItem) this.adapter.getItem(position);
		        final Object data = this.mViewData.data;
		        if (data instanceof RecommendAlbum) {
		            this.setAlbumData((RecommendAlbum) data);
		        }
		        else if (data instanceof RecommendTrack) {
		            this.setTrackData((RecommendTrack) data);
		        }
		        this.updateMoreOperView(this.mViewData.selected);
		    }

		    /**
		     * Fills the row from an album. The badge is shown when the album is hot, updated or
		     * recommended. The cover falls back to a default URL, the tags follow the first two
		     * album tags, and the play indicator compares the album with the one playing now.
		     */
		    private void setAlbumData(final RecommendAlbum recommendAlbum) {
		        LeboLogger.debug(MainDiscoveryFragment.TAG, "setAlbumData");
		        if (recommendAlbum.most_hot || recommendAlbum.most_update || recommendAlbum.recommend == 1) {
		            this.mImgTips.setVisibility(View.VISIBLE);
		            // Later checks override earlier ones, so recommended wins over updated, which
		            // wins over hot. For example, hot and updated both true shows the updated
		            // badge. INVISIBLE keeps the badge's space so the layout does not shift.
		            if (recommendAlbum.most_hot) {
		                this.mImgTips.setImageResource(R.drawable.tips_hot);
		            }
		            if (recommendAlbum.most_update) {
		                this.mImgTips.setImageResource(R.drawable.tips_new);
		            }
		            if (recommendAlbum.recommend == 1) {
		                this.mImgTips.setImageResource(R.drawable.tips_rec);
		            }
		        }
		        else {
		            this.mImgTips.setVisibility(View.INVISIBLE);
		        }
		        String url;
		        if ((url = recommendAlbum.getPicUrl(216)) == null) {
		            url = recommendAlbum.getDefaultPicUrl(216);
		        }
		        ImageManager2.displayImage(url, this.mImgView, this.options);
		        this.mTitle.setText(recommendAlbum.main_title);
		        // Both tags and the subtitle are made visible first, because a recycled view may
		        // have hidden them for an earlier item.
		        this.mTagOne.setVisibility(View.VISIBLE);
		        this.mTagTwo.setVisibility(View.VISIBLE);
		        this.mSubTitle.setVisibility(View.VISIBLE);
		        final Category tag = recommendAlbum.getTag(0);
		        if (tag != null) {
		            this.mTagOne.setText(tag.name);
		            // The first two characters of the first tag name select its background style
		            // in setTagBg.
		            this.setTagBg(tag.name.substring(0, 2));
		        }
		        else {
		            this.mTagOne.setVisibility(View.GONE);
		        }
		        final Category secondTag = recommendAlbum.getTag(1);
		        // The second tag is shown only when it exists and the first tag name contains a
		        // fixed text. In every other case it is hidden.
		        if (secondTag != null && tag.name.contains("\u5C0F\u8BF4")) {
		            this.mTagTwo.setText(secondTag.name);
		        }
		        else {
		            this.mTagTwo.setVisibility(View.GONE);
		        }
		        this.mSubTitle.setText(recommendAlbum.sub_title);
		        if (recommendAlbum.statistics != null) {
		            this.mPlayStatus.setText(StringUtils.formatCount(recommendAlbum.statistics.playCount));
		        }
		        else {
		            this.mPlayStatus.setText("5\u4E07");
		        }
		        // Playing and matching album shows the animated indicator. Paused but still the
		        // current album shows the indicator frozen. Any other album shows the play icon.
		        final boolean isPlaying = PlayServiceController.getInstance().isPlaying();
		        final String currentAlbumId = PlayServiceController.getInstance().getPlayingAlbumId();
		        if (isPlaying) {
		            if (!StringUtils.isEmpty(currentAlbumId) && recommendAlbum.album_id.equals(currentAlbumId)) {
		                this.setPlaying();
		                return;
		            }
		            this.setStop();
		        }
		        else {
		            if (!StringUtils.isEmpty(currentAlbumId) && recommendAlbum.album_id.equals(currentAlbumId)) {
		                this.setPause();
		                return;
		            }
		            this.setStop();
		        }
		    }

		    /**
		     * Same layout as setAlbumData but driven by a track. Badge flags and tags come from
		     * the track's album, and the play indicator compares song ids, not album ids.
		     */
		    private void setTrackData(final RecommendTrack recommendTrack) {
		        LeboLogger.debug(MainDiscoveryFragment.TAG, "setTrackData");
		        if (recommendTrack.album.most_hot || recommendTrack.album.most_update || recommendTrack.recommend == 1) {
		            this.mImgTips.setVisibility(View.VISIBLE);
		            if (recommendTrack.album.most_hot) {
		                this.mImgTips.setImageResource(R.drawable.tips_hot);
		            }
		            if (recommendTrack.album.most_update) {
		                this.mImgTips.setImageResource(R.drawable.tips_new);
		            }
		            if (recommendTrack.recommend == 1) {
		                this.mImgTips.setImageResource(R.drawable.tips_rec);
		            }
		        }
		        else {
		            this.mImgTips.setVisibility(View.INVISIBLE);
		        }
		        // Picks the first non-null cover among the song picture, the track picture and the
		        // album picture. An exception from the last lookup is printed and leaves url null.
		        String url = recommendTrack.getSongPicUrl(216);
		        if (url == null) {
		            url = recommendTrack.getPicUrl(216);
		        }
		        if (url == null) {
		            try {
		                url = recommendTrack.album.getPicUrl(216);
		            }
		            catch (Exception ex) {
		                ex.printStackTrace();
		            }
		        }
		        ImageManager2.displayImage(url, this.mImgView, this.options);
		        this.mTitle.setText(recommendTrack.main_title);
		        this.mTagOne.setVisibility(View.VISIBLE);
		        this.mTagTwo.setVisibility(View.VISIBLE);
		        this.mSubTitle.setVisibility(View.VISIBLE);
		        final Category tag = recommendTrack.album.getTag(0);
		        if (tag != null) {
		            this.mTagOne.setText(tag.name);
		            this.setTagBg(tag.name.substring(0, 2));
		        }
		        else {
		            this.mTagOne.setVisibility(View.GONE);
		        }
		        final Category secondTag = recommendTrack.album.getTag(1);
		        // Unlike the album path, this check also tests for a null first tag and a null
		        // second tag name before showing the second tag.
		        if (secondTag != null && secondTag.name != null && tag != null && tag.name.contains("\u5C0F\u8BF4")) {
		            this.mTagTwo.setText(secondTag.name);
		        }
		        else {
		            this.mTagTwo.setVisibility(View.GONE);
		        }
		        this.mSubTitle.setText(recommendTrack.sub_title);
		        // The play count is taken from the album's statistics. As in the album path, a fixed text
		        // is shown when statistics are missing.
		        if (recommendTrack.album.statistics != null) {
		            this.mPlayStatus.setText(StringUtils.formatCount(recommendTrack.album.statistics.playCount));
		        }
		        else {
		            this.mPlayStatus.setText("5\u4e07");
		        }
		        final boolean isPlaying = PlayServiceController.getInstance().isPlaying();
		        final String currentTrackId = PlayServiceController.getInstance().getPlayingTrackId();
		        if (isPlaying) {
		            if (!StringUtils.isEmpty(currentTrackId) && recommendTrack.song_id.equals(currentTrackId)) {
		                this.setPlaying();
		                return;
		            }
		            this.setStop();
		        }
		        else {
		            if (!StringUtils.isEmpty(currentTrackId) && recommendTrack.song_id.equals(currentTrackId)) {
		                this.setPause();
		                return;
		            }
		            this.setStop();
		        }
		    }

		    /**
		     * Shows the spectrum view in place of the play icon and starts its animation. The
		     * spectrum's drawable must be an AnimationDrawable for the casts here and in setStop
		     * and setPause to succeed.
		     */
		    public void setPlaying() {
		        this.mPlayView.setVisibility(View.GONE);
		        this.mSpecView.setVisibility(View.VISIBLE);
		        ((AnimationDrawable) this.mSpecView.getDrawable()).start();
		    }

		    /**
		     * Shows the play icon and stops and hides the spectrum. This is the state for rows not
		     * being played.
		     */
		    public void setStop() {
		        this.mPlayView.setVisibility(View.VISIBLE);
		        this.mSpecView.setVisibility(View.GONE);
		        ((AnimationDrawable) this.mSpecView.getDrawable()).stop();
		    }

		    /**
		     * Keeps the spectrum visible but stopped, marking the current item while playback is
		     * paused.
		     */
		    public void setPause() {
		        this.mPlayView.setVisibility(View.GONE);
		        this.mSpecView.setVisibility(View.VISIBLE);
		        ((AnimationDrawable) this.mSpecView.getDrawable()).stop();
		    }

		    /**
		     * Compares currentId with the playing track id. On a match it shows the stopped
		     * spectrum, as setPause() does; otherwise it shows the play icon, as setStop() does. A
		     * null currentId always gives the play icon.
		     */
		    public void setPause(final String currentId, final int refreshMode) {
		        PlayServiceController.getInstance().isPlaying();
		        if (refreshMode == 1) {
		            PlayServiceController.getInstance().getPlayingTrackId();
		        }
		        final String playingTrackId = PlayServiceController.getInstance().getPlayingTrackId();
		        if (currentId != null && currentId.equals(playingTrackId)) {
		            this.mPlayView.setVisibility(View.GONE);
		            this.mSpecView.setVisibility(View.VISIBLE);
		            ((AnimationDrawable) this.mSpecView.getDrawable()).stop();
		            return;
		        }
		        this.mPlayView.setVisibility(View.VISIBLE);
		        this.mSpecView.setVisibility(View.GONE);
		        ((AnimationDrawable) this.mSpecView.getDrawable()).stop();
		    }

		    /**
		     * Called by setViewData on the first bind. The more button's listener is set only
		     * then.
		     */
		    @Override
		    protected void onFinishInflate() {
		        this.mImgTips = (ImageView) this.findViewById(R.id.audio_tips);
		        this.mImgView = (ImageView) this.findViewById(R.id.audio_image);
		        this.mTitle = (TextView) this.findViewById(R.id.audio_name);
		        this.mTagOne = (TextView) this.findViewById(R.id.tag_one);
		        this.mTagTwo = (TextView) this.findViewById(R.id.tag_two);
		        this.mSubTitle = (TextView) this.findViewById(R.id.program_name);
		        this.mPlayStatus = (TextView) this.findViewById(R.id.play_time);
		        this.mPlayView = (ImageView) this.findViewById(R.id.play_image);
		        this.mMoreOper = (ImageView) this.findViewById(R.id.more_oper);
		        this.mSpecView = (ImageView) this.findViewById(R.id.title_secview);
		        this.mMoreOper.setOnClickListener(new TitleClickListener(this));
		    }

		    /**
		     * Switches between the two more-button images. true shows the expanded one.
		     */
		    public void updateMoreOperView(final boolean expanded) {
		        if (expanded) {
		            this.mMoreOper.setImageResource(R.drawable.bt_ic_rec_on_more);
		            return;
		        }
		        this.mMoreOper.setImageResource(R.drawable.bt_ic_rec_more);
		    }

		    /**
		     * 设置item中图片的标签背景样式
		     */
		    private void setTagBg(final String tag) {
		        final String[] redianTxt = { "\u65B0\u95FB", "\u7EFC\u827A", "\u5546\u4E1A", "\u79D1\u6280" };
		        final String[] xiangshengTxt = { "\u751F\u6D3B", "\u513F\u7AE5", "\u6559\u80B2", "\u793E\u4F1A" };
		        // Padding is scaled by screen density. For example, at density 2.0 paddingW is 6
		        // px and paddingH is 4 px, applied to both tags.
		        DisplayMetrics dm = new DisplayMetrics();
		        dm = this.getResources().getDisplayMetrics();
		        final int paddingW = (int) (dm.density * 3.0f);
		        final int paddingH = (int) (dm.density * 2.0f);
		        // An exact match with any name in the first group gives the first background and
		        // text color, then returns.
		        for (int i = 0; i < redianTxt.length; i++) {
		            if (tag.equals(redianTxt[i])) {
		                this.mTagOne.setBackgroundResource(R.drawable.redian);
		                this.mTagOne.setTextColor(-813923);
		                this.mTagOne.setPadding(paddingW, paddingH, paddingW, paddingH);
		                this.mTagTwo.setPadding(paddingW, paddingH, paddingW, paddingH);
		                return;
		            }
		        }
		        // An exact match with the second group gives the second style. Names in neither
		        // group fall through to the default style below.
		        for (int i = 0; i < xiangshengTxt.length; i++) {
		            if (tag.equals(xiangshengTxt[i])) {
		                this.mTagOne.setBackgroundResource(R.drawable.xiangsheng);
		                this.mTagOne.setTextColor(-9582382);
		                this.mTagOne.setPadding(paddingW, paddingH, paddingW, paddingH);
		                this.mTagTwo.setPadding(paddingW, paddingH, paddingW, paddingH);
		                return;
		            }
		        }
		        this.mTagOne.setBackgroundResource(R.drawable.xiaoshuo);
		        this.mTagOne.setTextColor(-34013);
		        this.mTagOne.setPadding(paddingW, paddingH, paddingW, paddingH);
		        this.mTagTwo.setPadding(paddingW, paddingH, paddingW, paddingH);
		    }
		}

		/**
		 * Full-width image row for topic-style items: topics, the second recommendation type and
		 * albums marked with type 101. The tips image shows when the item is recommended, and its
		 * height keeps a fixed ratio to the screen width.
		 */
		public static class TopicView extends BaseViewRelativeLayout {
		    final LeboExpandableListItemAdapter adapter;
		    private ImageOptions options;
		    private Context ctx;
		    private View mContentView;
		    private boolean mInit;
		    private ImageView mTipsImg;
		    private ImageView mTopicImg;
		    ListItem mViewData;

		    public TopicView(final LeboExpandableListItemAdapter adapter, Context context) {
		        super(context);
		        this.mInit = false;
		        this.options = new ImageOptionsBuilder().withEmptyResId(R.drawable.program_default_foucs).withLoadingResId(R.drawable.program_default_foucs).build();
		        this.adapter = adapter;
		        this.ctx = context;
		        this.mContentView = LayoutInflater.from(this.ctx).inflate(R.layout.recommend_list_topic, this, true);
		    }

		    public TopicView(final LeboExpandableListItemAdapter adapter, Context context, AttributeSet set) {
		        super(context, set);
		        this.mInit = false;
		        this.options = new ImageOptionsBuilder().withEmptyResId(R.drawable.program_default_foucs).withLoadingResId(R.drawable.program_default_foucs).build();
		        this.adapter = adapter;
		        this.ctx = context;
		        this.mContentView = LayoutInflater.from(this.ctx).inflate(R.layout.recommend_list_topic, this, true);
		    }

		    public TopicView(final LeboExpandableListItemAdapter adapter, Context context, AttributeSet set, int defStyle) {
		        super(context, set, defStyle);
		        this.mInit = false;
		        this.options = new ImageOptionsBuilder().withEmptyResId(R.drawable.program_default_foucs).withLoadingResId(R.drawable.program_default_foucs).build();
		        this.adapter = adapter;
		        this.ctx = context;
		        this.mContentView = LayoutInflater.from(this.ctx).inflate(R.layout.recommend_list_topic, this, true);
		    }

		    /**
		     * The three type checks are separate if statements, not else-if, so each data type
		     * sets the tips image and the picture on its own. Image errors are printed and leave
		     * the previous picture in place.
		     */
		    public void setViewData(final Integer position) {
		        if (!this.mInit) {
		            this.onFinishInflate();
		            this.mInit = true;
		        }
		        this.mViewData = (ListItem) this.adapter.getItem(position);
		        final Object data = this.mViewData.data;
		        if (data instanceof RecommendTopic) {
		            final RecommendTopic recommendTopic = (RecommendTopic) data;
		            if (recommendTopic.recommend == 1) {
		                this.mTipsImg.setVisibility(View.VISIBLE);
		            }
		            else {
		                this.mTipsImg.setVisibility(View.GONE);
		            }
		            try {
		                String url;
		                if ((url = recommendTopic.getPicUrl()) == null) {
		                    url = recommendTopic.getDefaultPicUrl();
		                }
		                ImageManager2.displayImage(url, this.mTopicImg, this.options);
		            }
		            catch (Exception ex) {
		                ex.printStackTrace();
		            }
		        }
		        if (data instanceof RecommendWise) {
		            final RecommendWise recommendWise = (RecommendWise) data;
		            if (recommendWise.recommend == 1) {
		                this.mTipsImg.setVisibility(View.VISIBLE);
		            }
		            else {
		                this.mTipsImg.setVisibility(View.GONE);
		            }
		            try {
		                String url;
		                if ((url = recommendWise.getPicUrl()) == null) {
		                    url = recommendWise.getPicUrl();
		                }
		                ImageManager2.displayImage(url, this.mTopicImg, this.options);
		            }
		            catch (Exception ex) {
		                ex.printStackTrace();
		            }
		        }
		        // Albums reach this view only with type 101. Their picture is the topic picture at
		        // index 0, with the 216 album cover as fallback.
		        if (data instanceof RecommendAlbum) {
		            final RecommendAlbum recommendAlbum = (RecommendAlbum) data;
		            if (recommendAlbum.recommend == 1) {
		                this.mTipsImg.setVisibility(View.VISIBLE);
		            }
		            else {
		                this.mTipsImg.setVisibility(View.GONE);
		            }
		            try {
		                String url;
		                if ((url = recommendAlbum.getTopicPicUrl(0)) == null) {
		                    url = recommendAlbum.getPicUrl(216);
		                }
		                ImageManager2.displayImage(url, this.mTopicImg, this.options);
		            }
		            catch (Exception ex) {
		                ex.printStackTrace();
		            }
		        }
		    }

		    @Override
		    protected void onFinishInflate() {
		        this.mTipsImg = (ImageView) this.findViewById(R.id.audio_tips);
		        this.mTopicImg = (ImageView) this.findViewById(R.id.audio_image);
		        this.mTopicImg.setOnClickListener(new TopicClickListener(this));
		    }

		    /**
		     * The first setMeasuredDimension call is replaced by super.onMeasure. For example, a
		     * screen 1080 px wide gives a height of 1080 * 328 / 680 = 520.94, truncated to 520
		     * px.
		     */
		    @Override
		    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		        this.setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		        // Full screen width with a fixed 680:328 aspect ratio
		        final float screenWidth = this.adapter.getScreenWidth(this.adapter.fragment.appContext);
		        this.adapter.getScreenDensity(this.adapter.fragment.appContext);
		        // EXACTLY forces the children to exactly this size regardless of what the parent offers.
		        super.onMeasure(View.MeasureSpec.makeMeasureSpec((int) screenWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec((int) (screenWidth * 328.0f / 680.0), View.MeasureSpec.EXACTLY));
		    }
		}
	}

	/**
	 * List footer with a loading state and an end state. Its root can be shown or hidden as a
	 * whole, and the fragment shows it when the last row becomes visible.
	 */
	public static class FootView extends BaseViewRelativeLayout {
	    final MainDiscoveryFragment fragment;
	    private Context ctx;
	    private View mContentView;
	    private View mRootView;
	    private View mLoadingView;
	    private View mEndView;
	    private ImageView mImgLoading;

	    public FootView(final MainDiscoveryFragment fragment, Context context) {
	        super(context);
	        this.fragment = fragment;
	        ctx = context;
	        mContentView = LayoutInflater.from(ctx).inflate(R.layout.cell_footview, this, true);
	        initView();
	    }

	    public FootView(final MainDiscoveryFragment fragment, Context context, AttributeSet attributeSet) {
	        super(context, attributeSet);
	        this.fragment = fragment;
	        ctx = context;
	        mContentView = LayoutInflater.from(ctx).inflate(R.layout.cell_footview, this, true);
	        initView();
	    }

	    public FootView(final MainDiscoveryFragment fragment, Context context, AttributeSet attributeSet, int defStyle) {
	        super(context, attributeSet, defStyle);
	        this.fragment = fragment;
	        ctx = context;
	        mContentView = LayoutInflater.from(ctx).inflate(R.layout.cell_footview, this, true);
	        initView();
	    }

	    /**
	     * Looks up the loading and end views from the inflated layout, and routes clicks on the
	     * title text to FootViewClickListener.
	     */
	    public void initView() {
	        mEndView = this.mContentView.findViewById(R.id.end_view);
	        mLoadingView = this.mContentView.findViewById(R.id.load_view);
	        mImgLoading = (ImageView) this.mContentView.findViewById(R.id.image_loading);
	        mRootView = this.mContentView.findViewById(R.id.footview);
	        ((TextView) this.mContentView.findViewById(R.id.tag_title)).setOnClickListener(new FootViewClickListener(this));
	    }

	    /**
	     * Hides the end view and runs the loading animation. The loading image's drawable must be
	     * an AnimationDrawable.
	     */
	    public void setLoadState() {
	        mEndView.setVisibility(View.GONE);
	        mLoadingView.setVisibility(View.VISIBLE);
	        ((AnimationDrawable) mImgLoading.getDrawable()).start();
	    }

	    /**
	     * Stops the loading animation before showing the end view, so the animation does not keep
	     * running while hidden.
	     */
	    final void setEndState() {
	        mLoadingView.setVisibility(View.GONE);
	        ((AnimationDrawable) mImgLoading.getDrawable()).stop();
	        mEndView.setVisibility(View.VISIBLE);
	    }

	    /**
	     * Shows only the root view. The loading and end states are left as they were set.
	     */
	    final void setVisiable() {
	        mRootView.setVisibility(View.VISIBLE);
	    }

	    final void setGone() {
	        mRootView.setVisibility(View.GONE);
	    }
	}
}
