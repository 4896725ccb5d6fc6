/*
 * Shows the detail screen for one program album: a header with counts and a subscribe button, a
 * more-menu, and a two-page pager holding a track list presenter and a description view.
 * onCreateView reads the launch arguments and binds the views. loadData shows the loading state
 * and requests the album through ApiRequests.getAlbum, passing an AlbumLoadCallback that receives
 * this fragment. The album field must be set before bindProgramInfo, setupViewPager, playAll or
 * the subscribe and download actions run. Small helper objects such as MenuClickListener,
 * SubscribeCallback and FetchAlbumTask each hold this fragment and call back into its
 * package-visible methods.
 */
package com.baidu.music.lebo.ui.program;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.music.common.utils.BitmapUtils;
import com.baidu.music.common.utils.DisplayUtils;
import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.common.utils.TimeUtils;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.BooleanResultModel;
import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.common.share.ShareManager;
import com.baidu.music.lebo.common.widget.AbstractSlidingBackFragment;
import com.baidu.music.lebo.common.widget.CustomScrollView;
import com.baidu.music.lebo.common.widget.FixedHeightViewPager;
import com.baidu.music.lebo.common.widget.LoadStatusContainer;
import com.baidu.music.lebo.common.widget.MoreMenuPopupWindow;
import com.baidu.music.lebo.common.widget.PopupMenuItem;
import com.baidu.music.lebo.logic.db.order.ProgramOrder;
import com.baidu.music.lebo.logic.db.order.ProgramOrderManager;
import com.baidu.music.lebo.logic.image.ImageManager2;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.logic.service.PlayServiceListener;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.logic.stats.tracking.StatisticsUtil;
import com.baidu.music.lebo.ui.BaseTabView;
import com.baidu.music.lebo.ui.LeboMain;
import com.baidu.music.lebo.ui.PlayLauncher;
import com.baidu.music.lebo.ui.ProgramDescView;
import com.baidu.music.lebo.ui.dialog.ReportDialog;
import com.baidu.music.lebo.ui.dialog.SelectProgramDialogFragment;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for pager pages, view clicks, playback events, list callbacks and
 * program action results, so the registrations below route those events straight into this class.
 */
public class ProgramDetailFragment extends AbstractSlidingBackFragment
		implements ViewPager.OnPageChangeListener, View.OnClickListener,
		PlayServiceListener, ProgramListCallback, ProgramActionListener,FailureCallback {
	private static final String TAG = ProgramDetailFragment.class
			.getSimpleName();

	/**
	 * Names of source pages for which setupViewPager turns on autoPlay. The list is matched
	 * against the "un_auto_play_page_name" argument.
	 */
	private static final ArrayList<String> pushFromPages = new ArrayList<String>();
	static {
		pushFromPages.add("FromPushPage");
	}
	private View programInfoTab;
	private View programListTab;

	private ImageView djImage;
	private TextView titleText;
	private TextView programNameText;
	private TextView djNameText;
	private TextView fmText;
	private TextView updateTimeText;
	private TextView statusText;
	private ImageView statusCornerImage;
	private TextView listenCountText;
	private TextView playCountText;
	private TextView rssCountText;
	private TextView shareCountText;
	private TextView goodCountText;
	private View subscribeView;
	private ImageView subscribeIcon;
	private TextView subscribeText;
	private ImageView moreButton;
	private LoadStatusContainer loadStatusView;
	private ProgramDetailHeaderBar operBar;
	private ProgramDescView descFragment;
	/**
	 * Created in setupViewPager and null before it, so refreshListFragment, downloadAll and
	 * showDownloadDialog depend on the pager having been set up first.
	 */
	ProgramListPresenter listFragment;
	CustomScrollView scrollView;

	private MoreMenuPopupWindow morePopup;

	private Bitmap blurredBitmap;

	protected ViewGroup featureViewContainer;

	private FixedHeightViewPager mainPager;
	/**
	 * Loaded album, null until a load result arrives. bindProgramInfo, setupViewPager, playAll and
	 * showSelectProgramDialog read it without a null check.
	 */
	Album album;
	private ProgramPagerAdapter pagerAdapter;

	private UnderlinePageIndicator pageIndicator;
	/**
	 * Taken from the "AlbumId" argument. It is the lookup key for ProgramOrderManager and is
	 * parsed to a long in loadProgramDetail.
	 */
	String albumId = "";
	/**
	 * Starts at 2 and is replaced by album.tagrank in setupViewPager.
	 */
	private int sortType = 2;
	private int songCount = 0;
	private boolean fromRecommend = false;
	/**
	 * Passed to the list presenter under the key "customLatestSongId".
	 */
	private String customLatestTrackId = "";

	public float ratioOne = 0;
	public float ratioTwo = 0;
	public float ratioThree = 0;
	public float ratioFour = 0;
	private boolean needRefreshOnResume = false;
	private boolean fromMyRss = false;
	ImageView programPic;
	private String fromPageName = "";

	private boolean loaded = false;
	/**
	 * Counted as subscribed together with album.isOrdered in toggleSubscribe and bindProgramInfo.
	 */
	boolean localOrdered = false;

	/**
	 * Index 0 holds the list presenter and index 1 the description view. onPageSelected indexes
	 * this list by page number, and setupViewPager clears and refills it.
	 */
	private List<BaseTabView> pageFragments = new ArrayList<BaseTabView>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Shows dj_default when the DJ picture cannot be displayed.
	 */
	ImageOptions djImageOptions = new ImageOptionsBuilder()
	.withEmptyResId(R.drawable.dj_default).build();
	
	/**
	 * Shows program_default_squre when the album cover cannot be displayed.
	 */
	ImageOptions programImageOptions = new ImageOptionsBuilder()
	.withEmptyResId(R.drawable.program_default_squre).build();
	
	/**
	 * This method will be called to create view
	 * You should create view and return it
	 */
	@Override
	public View onCreateView(ViewGroup container, Bundle savedInstanceState) {
		// Any exception while binding is only printed, so rootView is still returned, possibly
		// with some fields left unbound.
		try {
			// Without arguments, albumId stays "" and every flag keeps its default of false.
			Bundle bundle = getArguments();
			if (bundle != null) {
				albumId = bundle.getString("AlbumId");
				fromMyRss = bundle
						.getBoolean("FromMyRss");
				fromRecommend = bundle.getBoolean("fromRec");
				fromPageName = bundle.getString("un_auto_play_page_name");
				customLatestTrackId = bundle
						.getString("customLatestTrackId");
			}

			rootView = layoutInflater.inflate(R.layout.fragment_program_detail,
					container, false);

			mainPager = (FixedHeightViewPager) rootView
					.findViewById(R.id.main_pager);
			pageIndicator = (UnderlinePageIndicator) rootView
					.findViewById(R.id.main_indicator);

			programInfoTab = rootView.findViewById(R.id.program_info);
			programListTab = rootView.findViewById(R.id.program_list);

			scrollView = (CustomScrollView) rootView
					.findViewById(R.id.scrollview);

			// Starts on the list page. A limit of 1 keeps the other page of this two-page pager
			// alive.
			mainPager.setCurrentItem(0);
			mainPager.setOffscreenPageLimit(1);

			// Tab selection starts out matching page 0.
			programListTab.setSelected(true);
			programInfoTab.setSelected(false);
			programListTab.setOnClickListener(this);
			programInfoTab.setOnClickListener(this);

			programPic = (ImageView) rootView.findViewById(R.id.program_pic);
			djImage = (ImageView) rootView.findViewById(R.id.dj_img);
			titleText = (TextView) rootView.findViewById(R.id.program_title);
			programNameText = (TextView) rootView
					.findViewById(R.id.program_name);
			djNameText = (TextView) rootView.findViewById(R.id.dj_name);
			fmText = (TextView) rootView.findViewById(R.id.program_fm);
			updateTimeText = (TextView) rootView
					.findViewById(R.id.program_update_time);
			statusText = (TextView) rootView.findViewById(R.id.program_status);
			statusCornerImage = (ImageView) rootView
					.findViewById(R.id.program_status_corner);
			listenCountText = (TextView) rootView
					.findViewById(R.id.album_listem_cnt);
			playCountText = (TextView) rootView.findViewById(R.id.program_play_cnt);
			rssCountText = (TextView) rootView.findViewById(R.id.program_rss_cnt);
			shareCountText = (TextView) rootView
					.findViewById(R.id.program_share_cnt);
			goodCountText = (TextView) rootView.findViewById(R.id.program_good_cnt);
			operBar = (ProgramDetailHeaderBar) rootView
					.findViewById(R.id.main_operbar);
			
			subscribeView = rootView.findViewById(R.id.subscribe);
			subscribeIcon = (ImageView) subscribeView.findViewById(R.id.img);
			subscribeText = (TextView) subscribeView.findViewById(R.id.text);
			moreButton = (ImageView) rootView.findViewById(R.id.title_btn_more);

			featureViewContainer = (ViewGroup) rootView
					.findViewById(R.id.feature_view_container);
			loadStatusView = (LoadStatusContainer) rootView
					.findViewById(R.id.loadstatus);
			// Retry from the error state goes through RetryRefreshListener, which holds this
			// fragment.
			loadStatusView.setOnRetryListener(new RetryRefreshListener(this));
			moreButton.setOnClickListener(this);
			subscribeView.setOnClickListener(this);
			djNameText.setOnClickListener(this);
			djImage.setOnClickListener(this);
			titleText.setOnClickListener(this);
			// Converts 158 dp to pixels, for example 316 px at density 2.
			scrollView.setSrollHeight(158 * DisplayUtils.getScreenDensity(context));

			initMorePopup();

			// Stays registered until onDestroyView, so subscribe and like results only arrive
			// while the view exists.
			ProgramActionManager.getInstance().addListener(this);

			setSlideBackEnabled(true);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setSlideBackEnabled(true);
		// The null check covers an onCreateView that failed before finding the pager. The height
		// depends on the current page.
		if(mainPager!=null){
			mainPager.setViewHeight(calcPagerHeight());
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ProgramActionManager.getInstance().removeListener(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Playback events are received only between onStart and onStop.
		PlayServiceController.getInstance().addListener(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		PlayServiceController.getInstance().removeListener(this);
	}

	@Override
	protected void loadData() {
		if(!loaded){
			loaded = true;
		}
		// Every call shows loading and requests the album again, whatever the loaded flag says.
		showLoading();
		loadProgramDetail();
	}

	/**
	 * share
	 */
	public void share() {
		// Without a network connection, a toast is shown and nothing is shared.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			Toast.makeText(
					context,
					getResources().getString(R.string.lebo_no_net_please_set),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (album != null) {
			// Requires album.artist to be non-null. The cover URL is requested at size 160.
			String shareInfo = ShareManager.getInstance().buildShareText(
					2, album.artist.name ,
					album.title, null, album.id + "", null);
			String url = album.getAlbumPicUrl(160);
			ShareManager.getInstance().share(shareInfo, url, null, null,albumId, null,
					album.artistId+"",2,album.title, "", album.artist.name);
		}

	}



	/**
	 * show report dialog
	 */
	public void showRssDialog() {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			Toast.makeText(
					context,
					getResources().getString(R.string.lebo_no_net_please_set),
					Toast.LENGTH_SHORT).show();
			return;
		}
		ReportDialog dialogFrag = ReportDialog.getInstance();
		// Reports target type "2" with this album id, and the dialog is shown on the LeboMain
		// instance.
		dialogFrag.setReportTarget("2", albumId);
		dialogFrag.show2(LeboMain.getInstance());

	}

	public String getAlbumId() {
		return albumId;
	}

	/**
	 * play all tracks
	 */
	public void playAll(String lastSongId) {
		// Starts album playback at lastSongId. The statistics category is resolved from this class
		// and the album tags.
		PlayServiceController.getInstance().playAlbumFrom(
				LeboMain.getInstance(), album, lastSongId, pageInfo.getPagePath()
				, null, pageInfo.getFromSource(),
				StatisticsUtil.resolveCategoryId(this.getClass(), "",
						"播放歌曲", album.tags));
	}

	private void initMorePopup() {
		// Menu width is 140 dp in pixels, for example 420 px at density 3.
		int width = (int) (140 * DisplayUtils.getScreenDensity(context));
		morePopup = new MoreMenuPopupWindow(context, width, ViewGroup.LayoutParams.WRAP_CONTENT);

		// Items are added in the order share, report, go home. Clicks go to MenuClickListener,
		// which holds this fragment.
		morePopup.addMenuItem(new PopupMenuItem(context, "分享",
				R.drawable.ic_topbar_more_popup_share));
		morePopup.addMenuItem(new PopupMenuItem(context, "举报",
				R.drawable.ic_topbar_more_popup_report));
		morePopup.addMenuItem(new PopupMenuItem(context, "回首页",
				R.drawable.ic_topbar_more_popup_gohome));

		morePopup.setOnMenuItemClickListener(new MenuClickListener(this));
	}

	/**
	 * Applies the locally stored sort order and the album's track info to the bar
	 */
	public void updateSortOptions() {
		// Only the first stored order record decides the bar's sort flag: type 1 sets it to true,
		// and any other type sets it to false. With no records, the bar keeps its current state.
		// getSortType reads the last record instead.
		List<ProgramOrder> orders = ProgramOrderManager.getInstance().queryByProgramId(
				albumId);
		if (orders != null && orders.size() != 0) {
			if (orders.get(0).getOrderType() == 1) {
				operBar.setSortType(true);
			} else {
				operBar.setSortType(false);
			}
		}
		if (album != null) {
			// songsCount is a string: empty gives 0, and a non-numeric value makes
			// Integer.parseInt throw.
			operBar.setTrackCount(StringUtils.isEmpty(album.songsCount) ? 0
					: Integer.parseInt(album.songsCount));
			operBar.setProgramType(album.tagrank);
			operBar.setOnBarClickListener(new ProgramActionListener2(this));
		}
	}

	/**
	 * Requires album. The chosen page is handed to PageSelectListener, which holds this fragment.
	 */
	final void showSelectProgramDialog() {
		SelectProgramDialogFragment dialog = new SelectProgramDialogFragment();
		dialog.setTotalCount(StringUtils.isEmpty(album.songsCount) ? 0
				: Integer.parseInt(album.songsCount));
		dialog.setSelectListener(new PageSelectListener(this));
		dialog.showFromActivity(getActivity());
	}

	final void refreshListFragment() {
		listFragment.toggleSortOrder();
	}

	/**
	 * Logs a batch-download statistics event before the login check, so the event is recorded even
	 * when the user then declines to log in.
	 */
	final void downloadAll() {
		if (album != null) {

			List<TrackInfo> list = listFragment.getTracks();
			ArrayList<String> tracks = new ArrayList<String>();
			// Track ids come from the presenter's current track list and are joined by
			// StatisticsUtil.joinWithPipes. An empty list logs an empty join.
			if (list != null && list.size() > 0) {
				for (TrackInfo track : list) {
					tracks.add("" + track.id);
				}
			}
			String songIds = StatisticsUtil.joinWithPipes(tracks);
			// 统计
			StatisticsManager.getInstance(context)
					.logPlayEvent(
							pageInfo.getFromSource(),
							StatisticsUtil.resolveCategoryId(this.getClass(),
									"click", "取消收藏", album.tags), "1", "click_multidown",
							"dlBatch", pageInfo.getFromPath(), pageInfo.getPagePath(),
							songIds, "" + album.id, "" + album.artistId);
		}

		// A user who is not logged in sees the login dialog, and LoginSuccessListener holds this
		// fragment for the step after login. A logged-in user goes straight to the download
		// dialog.
		if (!isUserLoggedIn()) {
			showLoginDialog(new LoginSuccessListener(this));
		} else {
			showDownloadDialog();
		}
	}

	public void showDownloadDialog() {
		if (album != null) {
			List<TrackInfo> tracks = listFragment.getTracks();
			// This local variable hides the field and takes the presenter's current sort order.
			int sortType = listFragment.getSortType();
			PlayLauncher.showBatchDownloadFragment(album.id + "",
					album.tagrank, album.title, album.songsCount + "", sortType,
					tracks, pageInfo.getPagePath());// 下载专辑单曲
		}
	}

	@Override
	public void onClick(View v) {
		// The DJ name and DJ image share one action. Clicks from views not listed here are
		// ignored.
		switch (v.getId()) {
		case R.id.dj_name:
		case R.id.dj_img:
			openDjDetail();
			break;
		case R.id.title_btn_more:
			morePopup.showBelow(v);
			break;
		case R.id.program_title:
			onTitleClicked();
			break;
		case R.id.program_list:
			selectListTab();
			break;
		case R.id.subscribe:
			onSubscribeClick();
			break;
		case R.id.program_info:
			selectInfoTab();
			break;
		}
	}

	/**
	 * Sets the pager page and the two tab highlights together. onPageSelected repeats the same
	 * sync for swipes.
	 */
	private void selectInfoTab() {
		mainPager.setCurrentItem(1);
		programInfoTab.setSelected(true);
		programListTab.setSelected(false);
	}

	private void selectListTab() {
		mainPager.setCurrentItem(0);
		programInfoTab.setSelected(false);
		programListTab.setSelected(true);
	}

	/**
	 * Checks the network first and then the login. After login, SubscribeAfterLoginListener
	 * continues the subscribe.
	 */
	private void onSubscribeClick() {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			Toast.makeText(
					context,
					getResources().getString(R.string.lebo_no_net_please_set),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (!isUserLoggedIn()) {
			showLoginDialog(new SubscribeAfterLoginListener(this));
		} else {
			toggleSubscribe();
		}
	}

	/**
	 * While true, further toggles only show a wait toast.
	 */
	boolean subscribing = false;

	final void toggleSubscribe() {
		if (subscribing) {
			Toast.makeText(context, "收藏中...请稍后", Toast.LENGTH_SHORT).show();
			return;
		}
		// The flag is set only after the album check, so a missing album does not leave the guard
		// set.
		if (album == null) {
			return;
		}
		subscribing = true;
		String tag = null;
		String tag2 = null;
		if (album != null) {
			// Reads the first two tag ids. With a single tag, tag stays set and tag2 stays null;
			// with no tags or null tags, both stay null, because the exception is caught.
			try {
				tag = album.tags.get(0).id + "";
				tag2 = album.tags.get(1).id + "";
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Increments orderCount on the start action before either request is sent.
		getStartAction().orderCount++;
		// If either flag marks the album as subscribed, the toggle unsubscribes; otherwise it
		// subscribes.
		if (album.isOrdered || localOrdered) {
			// 取消订阅
			StatisticsManager.getInstance(context).logPlayEvent(pageInfo.getFromSource(),
					StatisticsUtil.resolveCategoryId(this.getClass(), "click", "取消订阅", album.tags), "2", "click_unsub",
					"order", pageInfo.getFromPath(), pageInfo.getPagePath(), "", album.id + "" , album.artistId + "");

			ProgramActionManager.getInstance().unsubscribeProgram("" + album.id, tag, tag2,
					new SubscribeCallback(this));
		} else {
			// 订阅
			StatisticsManager.getInstance(context).logPlayEvent(pageInfo.getFromSource(), StatisticsUtil.resolveCategoryId(this.getClass(), "click", "订阅", album.tags),
					"2", "click_sub", "order", pageInfo.getFromPath(), pageInfo.getPagePath(), "", album.id + "" , album.artistId + "");
			ProgramActionManager.getInstance().subscribeProgram("" + album.id, tag, tag2,
					new RssSubscribeCallback(this));
		}

	}

	@Override
	public void subscribeProgramSucc(String id, BooleanResultModel model,
			boolean isOrder) {
		// Ignores results while the fragment is inactive, results without a model, and results for
		// a different album id.
		if (!active || StringUtils.isEmpty(id) || model == null
				|| album == null || id == null
				|| !id.equals("" + album.id)) {
			return;
		}
		if (model.isSuccess()) {
			// On success, isOrder true marks the album unsubscribed and false marks it subscribed,
			// with no toast.
			updateSubscribeStatus(!isOrder, false);
		}
	}

	@Override
	public void subscribeProgramFail(String id, int error, boolean isOrder) {
	}

	/**
	 * Requires album. Subscribing posts FetchAlbumTask to the main looper, while unsubscribing
	 * posts HideLoadingTask.
	 */
	void updateSubscribeStatus(boolean rss, boolean isTip) {
		LeboLogger.debug(TAG, "updateRssStatus --> rss = " + rss);
		if (rss) {
			album.isOrdered = true;
			if(isTip)
				Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
			LeboLogger.debug(TAG, "updateRssStatus --> rss = " + "收藏成功");
			new Handler(Looper.getMainLooper()).post(new FetchAlbumTask(this));
		} else {
			album.isOrdered = false;
			if(isTip)
				Toast.makeText(context, "取消收藏", Toast.LENGTH_SHORT).show();
			LeboLogger.debug(TAG, "updateRssStatus --> rss = " + "取消收藏");
			new Handler(Looper.getMainLooper()).post(new HideLoadingTask(this));
		}
	}

	private void openDjDetail() {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			Toast.makeText(
					context,
					getResources().getString(R.string.lebo_no_net_please_set),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// artistId is numeric, so it is also compared with 0 directly. For example, artistId 0
		// fails here and produces the error toast.
		boolean artistId1 = album != null && !StringUtils.isEmpty(album.artistId + "")
				&& !"0".equalsIgnoreCase(album.artistId + "")
				&& 0 != album.artistId
				&& !"null".equalsIgnoreCase(album.artistId + "");
		boolean artistId2 = album != null && album.artist != null
				&& !StringUtils.isEmpty(album.artist.id + "")
				&& !"0".equalsIgnoreCase(album.artist.id + "")
				&& !"null".equalsIgnoreCase(album.artist.id + "");
		// Opens the DJ page only when both artistId and artist.id are non-empty, not "0" and not
		// "null".
		if (album != null && album.artist != null
				&& artistId1 && artistId2) {
			PlayLauncher.showDjDetailFragment(album.artistId+"",
					album.artist.name , pageInfo.getPagePath());
		} else {
			Toast.makeText(
					context,
					context.getResources().getString(
							R.string.lebo_error_goto_dj_detail),
					Toast.LENGTH_SHORT).show();
		}
	}

	private void onTitleClicked() {
		goBack();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Points the scroll view at the shown page. The sort bar is visible only on the list page, and
	 * the pager height is recalculated because it differs per page.
	 */
	@Override
	public void onPageSelected(int page) {
		BaseTabView currentPageFragment = pageFragments.get(page);
		scrollView
		.SetCurrentFragment(currentPageFragment);
		if (page == 0) {
			programListTab.setSelected(true);
			programInfoTab.setSelected(false);
			operBar.setVisibility(View.VISIBLE);
		} else {
			programInfoTab.setSelected(true);
			programListTab.setSelected(false);
			operBar.setVisibility(View.GONE);
		}

		mainPager.setViewHeight(calcPagerHeight());
	}

	/**
	 * Fetch album detail from network
	 */
	final void loadProgramDetail() {
		// Requests base info, picture, statistics, latest song, end state and tags together with
		// the artist's base info and picture, newest first. A bad id goes through parseLongSafely.
		StringBuilder query=new StringBuilder("");
		query.append("baseinfo,pic,statistics,lastest_song,album_end,tag").append(",");
		query.append("artist.baseinfo,artist.pic");
		ApiRequests.getAlbum(
				StringUtils.parseLongSafely(albumId),
				query.toString(), "updatetime_desc",
				new AlbumLoadCallback(this));

	}

	/**
	 * Requires album, album.artist and album.statistics to be set. The listen count and play count
	 * fields both show statistics.playCount.
	 */
	public void bindProgramInfo() {
		titleText.setText("节目详情");
		programNameText.setText(album.title);
		djNameText.setText(album.artist.name);
		fmText.setText("FM台号：" + album.fmid);

		updateTimeText.setText(TimeUtils.formatTimestampAgo(album.lastUpTime)
				+ "更新");
		listenCountText.setText(album.statistics.playCount + "");
		playCountText.setText(album.statistics.playCount + "");
		rssCountText.setText(album.statistics.orderCount + "");
		shareCountText.setText(album.statistics.shareCount + "");
		goodCountText.setText(album.statistics.zanCount + "");

		operBar.setTrackCount(StringUtils.isEmpty(album.songsCount) ? 0
				: Integer.parseInt(album.songsCount));

		updateStatusCorner();
		if (album.getAlbumPicUrl(160) != null) {
			ImageManager2.displayImage(album.getAlbumPicUrl(160), programPic, programImageOptions);
		}
		if (album.artist != null) {
			ImageManager2.displayImage(album.artist.getPicUrl(), djImage, djImageOptions);
		}

		if (album.isOrdered || localOrdered) {
			updateSubscribeButton(true);
		} else {
			updateSubscribeButton(false);
		}
		// The cover blur runs on a new thread through LoadCoverTask, which holds this fragment.
		new Thread(new LoadCoverTask(this)).start();
	}

	void updateSubscribeButton(boolean rss) {
		if (rss) {
			showSubscribed();
		} else {
			showUnsubscribed();
		}
	}

	/**
	 * Both states use the same icon and differ only in text and background.
	 */
	public void showSubscribed() {
		subscribeIcon.setImageResource(R.drawable.collection_nor_detail);
		subscribeText.setText(R.string.lebo_subscribed);
		subscribeView
				.setBackgroundResource(R.drawable.bt_button_alpha_invisible);
	}

	public void showUnsubscribed() {
		subscribeIcon.setImageResource(R.drawable.collection_nor_detail);
		subscribeText.setText(R.string.lebo_subscribe);
		subscribeView.setBackgroundResource(R.drawable.bt_round_rss);
	}

	/**
	 * Setup the list and description pages
	 */
	final void setupViewPager() {
		// Pages must be added list first and description second, so they match the page numbers
		// that onPageSelected and the tab handlers use.
		updateSortOptions();

		pageFragments.clear();

		LayoutInflater inflater = LayoutInflater.from(context);

		View desc = inflater.inflate(R.layout.fragment_program_desc, null,
				true);
		descFragment = new ProgramDescView(context, desc);

		sortType = album.tagrank;
		songCount = StringUtils.isEmpty(album.songsCount) ? 0
				: Integer.parseInt(album.songsCount);

		Bundle bundle = new Bundle();
		bundle.putString("AlbumId", album.id + "");
		bundle.putInt("SongCnt", StringUtils.isEmpty(album.songsCount) ? 0
				: Integer.parseInt(album.songsCount));
		bundle.putString("AlbumName", album.title);
		bundle.putInt("SortType", getSortType());
		bundle.putBoolean("IsOrdered", album.isOrdered);
		bundle.putBoolean("fromRec", fromRecommend);
		String latestSongAtId = "";
		boolean autoPlay = false;
		LeboLogger.debug(TAG, "mFromPageName = " + fromPageName
				+ pushFromPages.contains(fromPageName));
		// When the source page is a push page, autoPlay is set and the album id is passed as
		// latestSongAtProgramId. latestSongId is always passed as "".
		if (!pushFromPages.isEmpty() && pushFromPages.contains(fromPageName)) {
			latestSongAtId = album.id + "";
			autoPlay = true;
		}

		bundle.putString("customLatestSongId", customLatestTrackId);
		bundle.putBoolean("autoPlay", autoPlay);
		bundle.putString("latestSongId", "");
		bundle.putString("latestSongAtProgramId", latestSongAtId);
		View list = inflater.inflate(R.layout.fragment_program_list, null,
				true);
		listFragment = new ProgramListPresenter(context, list);
		// Statistics context is copied from this page's info. The program type is set to the
		// resolved category id.
		listFragment.statParams.setFromContext(pageInfo.getPagePath());
		listFragment.statParams.setFromPath(pageInfo.getFromPath());
		listFragment.statParams.setFromSource(pageInfo.getFromSource());
		// The presenter keeps the resolved category id as its program type.
		listFragment.statParams.setProgramType(StatisticsUtil.resolveCategoryId(
				ProgramDetailFragment.this.getClass(), "null", "updateListFragment 赋值", album.tags));
		// The fragment is attached before initFromBundle reads the bundle built above.
		listFragment.setFragment(this);
		listFragment.initFromBundle(bundle);
		pageFragments.add(listFragment);
		listFragment.setCallback((ProgramListCallback) this);
		scrollView.SetCurrentFragment(listFragment);

		pageFragments.add(descFragment);
		pagerAdapter = new ProgramPagerAdapter(this, pageFragments);
		mainPager.setAdapter(pagerAdapter);

		// 更新节目详情简介
		if(album.album_source != null && !"".equals(album.album_source)){
			descFragment.setDescription("节目来源:" + album.album_source + "\r\n" + album.info, null);
		}else{
			descFragment.setDescription(album.info, null);
		}

		pageIndicator.setFades(false);
		// Page changes reach onPageSelected through the indicator's listener.
		pageIndicator.setViewPager(mainPager);
		pageIndicator.setSelectedColor(getResources().getColor(
				R.color.color_main));
		pageIndicator.setOnPageChangeListener(this);
	}

	private void updateStatusCorner() {
		// An isEnd of "0" shows the ongoing badge and "1" shows the ended badge. "99" and every
		// other value show a transparent background.
		if ("0".equalsIgnoreCase(album.isEnd)) {
			statusCornerImage
					.setBackgroundResource(R.drawable.ic_tips_program_status_ing);
		} else if ("1".equalsIgnoreCase(album.isEnd)) {
			statusCornerImage
					.setBackgroundResource(R.drawable.ic_tips_program_status_end);
		}else if("99".equalsIgnoreCase(album.isEnd)){
			statusCornerImage
			.setBackgroundResource(R.drawable.transparent);
		}else {
			statusCornerImage
					.setBackgroundResource(R.drawable.transparent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (needRefreshOnResume) {
			downloadAll();
			needRefreshOnResume = false;
		}
	}

	/**
	 * return sortType of album
	 *
	 * @return sortType
	 */
	private int getSortType() {
		if (!fromMyRss) {
			List<ProgramOrder> orders = ProgramOrderManager.getInstance().queryByProgramId(
					"" + album.id);
			if (orders != null && orders.size() != 0) {
				return orders.get(orders.size() - 1).getOrderType();
			}
		} else {
			return album.tagrank;
		}
		return album.tagrank;
	}

	public void showError(String errorMessage) {
		loadStatusView.onError(errorMessage);
	}

	public void showLoading() {
		// Tolerates loadData running when onCreateView failed before binding this view.
		if(loadStatusView!=null)
		loadStatusView.onLoadding();
	}

	public void showContent() {
		loadStatusView.onSuccess();
	}

	@Override
	public void onFirstLoaded() {
		showContent();
	}

	@Override
	public void onLoadError(int error, String errorMessage) {
		// The content state is set first so the error state shown after it stays on screen.
		showContent();
		showError(errorMessage);
	}

	/**
	 * Subtracts a fixed header (186 dp on the list page, 138 dp otherwise), the status bar and the
	 * navigation bar from the screen height. For example, a 1920 px screen at density 3 with a 75
	 * px status bar and no nav bar gives 1920 - 558 - 75 = 1287 on page 0 and 1920 - 414 - 75 =
	 * 1431 on page 1.
	 */
	private int calcPagerHeight() {
		Rect frame = new Rect();
        LeboMain.getInstance().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;

        // 屏幕宽度
        float width = DisplayUtils.getScreenWidth(context);
        // 屏幕高度
        float screenHeight = DisplayUtils.getScreenHeight(context);
        // density
        float density = DisplayUtils.getScreenDensity(context);

        int result = (mainPager.getCurrentItem() ==0)? (int)(screenHeight - density * 186f - statusBarHeight -  LeboMain.getNavBarHeight())
         :(int)(screenHeight-density*138 - statusBarHeight - LeboMain.getNavBarHeight());
        
        return result;
	}

	@Override
	public void onFailure() {
		// Increments the like count locally and shows it at once, without reloading the album.
		album.statistics.zanCount++;
		goodCountText.setText("" + album.statistics.zanCount);
	}

	@Override
	public void onPlayInfoChanged() {
		refreshPlayState();
	}

	@Override
	public void onPlayStateChanged() {
		refreshPlayState();
	}

	private void refreshPlayState() {
		// Posts RefreshListTask to the main looper, so the list refresh runs on the main thread
		// whichever thread delivered the playback event.
		new Handler(Looper.getMainLooper()).post(new RefreshListTask(this));
	}

	void setBlurBackground(Bitmap bm) {
		LeboLogger.debug(TAG,"setImage, bitmap is null: " + (bm == null));
		// With no cover, the bg_detail drawable is blurred at factor 16; a cover is blurred at
		// factor 6. The result becomes the scroll view's background.
		if (bm == null) {
			blurredBitmap = blurBitmap(
					((BitmapDrawable) context.getResources().getDrawable(
							R.drawable.bg_detail)).getBitmap(), 16);
		} else {
			blurredBitmap = blurBitmap(bm, 6);
		}
		if (scrollView != null) {
			scrollView.setBackgroundDrawable(new BitmapDrawable(blurredBitmap));
		}
	}

	private Bitmap blurBitmap(Bitmap bm, int mBlurRadio) {

		long start = System.currentTimeMillis();

		try {
			// Shrinks each side by the factor before blurring, for example 720x720 at factor 6
			// becomes 120x120. A side that would drop to 0 keeps its full size, so 5x100 at factor
			// 6 becomes 5x16.
			int width = bm.getWidth() / mBlurRadio;
			if (width <= 0) {
				width = bm.getWidth();
			}
			int height = bm.getHeight() / mBlurRadio;
			if (height <= 0) {
				height = bm.getHeight();
			}
			Bitmap scaleBitmap = Bitmap.createScaledBitmap(bm, width, height,
					false);
			return BitmapUtils.fastBlur(scaleBitmap, 6);

		} catch (Throwable e) {
			LeboLogger.logException(TAG, e);

		} finally {
			LeboLogger.debug(TAG,
					"blur time: " + (System.currentTimeMillis() - start));
		}

		return null;
	}

	/**
	 * Like and comment results need no handling on this screen.
	 */
	@Override
	public void likeProgramSucc(String id, BooleanResultModel result) {
	}

	@Override
	public void likeProgramFail(String id, int error) {
	}

	@Override
	public void commentProgramSucc(String id, BooleanResultModel result) {
	}

	@Override
	public void commentProgramFail(String id, int error) {
	}
}
