/*
 * Drives the full-screen player screen. It binds to PlayService and mirrors its state in the
 * views: play button, seek bar, cover art, track text, praise, subscribe and download buttons.
 * User actions go to the service, PlaylistManager, ProgramActionManager, DownloadManager and
 * ApiRequests, and those requests get callback objects that hold this fragment. Call order
 * matters: onCreateView builds the views and wires listeners, onViewCreated binds the service and
 * the account listener, and onStart refreshes the playlist and adds the playlist listener.
 * onDestroyView undoes all of these and nulls the views; show3 loads the current track and runs
 * updateViews. Timed work goes through progressHandler on the main looper and through handler for
 * delayed UI steps, while one ad view and the last blurred cover live in static fields.
 */
package com.baidu.music.lebo.ui.player;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.music.common.image.RoundedBitmapDrawable;
import com.baidu.music.common.utils.BitmapUtils;
import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.common.utils.StorageUtils;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.common.utils.TimeUtils;
import com.baidu.music.lebo.LeboApplication;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.BooleanResultModel;
import com.baidu.music.lebo.api.model.Comment;
import com.baidu.music.lebo.api.model.CommentsResult;
import com.baidu.music.lebo.api.model.PraiseUser;
import com.baidu.music.lebo.api.model.User;
import com.baidu.music.lebo.common.util.ViewAnimationHelper;
import com.baidu.music.lebo.common.share.ShareManager;
import com.baidu.music.lebo.common.widget.ParallaxImageView;
import com.baidu.music.lebo.common.widget.ProgressWheel;
import com.baidu.music.lebo.logic.config.AppConfig;
import com.baidu.music.lebo.logic.config.StoragePaths;
import com.baidu.music.lebo.logic.download.DownloadManager;
import com.baidu.music.lebo.logic.download.DownloadRequest;
import com.baidu.music.lebo.logic.player.Track;
import com.baidu.music.lebo.logic.playlist.PlaylistListener;
import com.baidu.music.lebo.logic.playlist.PlaylistManager;
import com.baidu.music.lebo.logic.sapi.AccountManager;
import com.baidu.music.lebo.logic.service.PlayListener;
import com.baidu.music.lebo.logic.service.PlayService;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.logic.service.PlayServiceRemote;
import com.baidu.music.lebo.logic.settings.AppSettings;
import com.baidu.music.lebo.logic.shutdown.ShutdownTimer;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.logic.stats.tracking.StatisticsUtil;
import com.baidu.music.lebo.ui.BaseFragment;
import com.baidu.music.lebo.ui.LeboMain;
import com.baidu.music.lebo.ui.PlayLauncher;
import com.baidu.music.lebo.ui.dialog.LeboCommentSendDialog;
import com.baidu.music.lebo.ui.networkchecker.NetworkChecker;
import com.baidu.music.lebo.ui.networkchecker.NetworkChecker.CheckType;
import com.baidu.music.lebo.ui.program.ProgramActionListener;
import com.baidu.music.lebo.ui.program.ProgramActionManager;
import com.baidu.music.lebo.ui.view.FootView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlayerFragmentNew extends BaseFragment implements
		ProgramActionListener, SeekBar.OnSeekBarChangeListener {

	private static final String TAG = "PlayerFragmentNew";

	/**
	 * Static, so one ad view outlives every instance of this fragment and is shared by them all;
	 * onCreate creates it once and onCreateView moves it into the current header.
	 */
	static PlayerAdView adView;

	private ViewGroup adContainer;

	PlayerListHeaderView listHeader;

	ProgressWheel progressWheel;

	private boolean flagAd = false;
	/**
	 * Public statics refreshed by each setCoverImage call: the blurred bitmap that was applied and
	 * the header size at that moment.
	 */
	public static Bitmap blurredCover = null;
	public static int coverHeight = 0;
	public static int coverWidth = 0;

	PraiseView praiseView;
	PlayerControlView controlView;
	private ProgramDetailView detailView;
	ImageView trackImage;
	private SeekBar progressBar;
	private View positionHint;
	private TextView positionText;

	/**
	 * Assigned only when a real cover is blurred; the blur of the default image is kept separately
	 * in defaultBlurredCover.
	 */
	private Bitmap blurredTrackCover;// 专辑高斯模糊图

	ImageView coverBg;
	ImageView titleCoverBg;
	ImageView listCover;
	ListView commentList;
	FootView footView = null;
	/**
	 * commentPage is set back to 1 by loadComments(true); each request asks for 50 comments.
	 */
	int commentPage = 1, maxCommentLength = 140;
	/** title view **/
	private PlayerTitleView titleView;
	/** list view **/
	private PlayListView trackListView;
	private ListView trackList;
	TrackListAdapter trackAdapter;
	ParallaxImageView backgroundImage;

	EditText commentInput;
	LeboCommentSendDialog commentDialog;
	boolean inputActive;

	View sendBar;
	View rootView;
	private RelativeLayout playerContainer;

	/**
	 * This exact list object is handed to trackAdapter, so updatePlaylist refills it in place.
	 * onDestroyView nulls it and onCreateView creates a new one.
	 */
	ArrayList<Track> tracks = new ArrayList<Track>();
	List<PraiseUser> praiseUsers = null;
	List<Comment> comments = new ArrayList<Comment>();

	boolean canOperate = false;
	boolean isShowing = false;
	boolean isSubscribed = false;
	String defaultSource = "99";
	boolean subscribing = false;
	private String extraText = "";
	boolean isPraised = false;
	boolean coverRequested = false;
	String lastCoverKey = "";
	/**
	 * String form of the last track id seen by loadCurrentTrack, used to detect a change and
	 * passed on to the praise list screen.
	 */
	private String currentTrackId = null;
	Track currentTrack = null;
	boolean praising = false;
	CommentListAdapter commentAdapter = null;
	boolean hasMoreComments = true;
	boolean flagAc = false;
	protected boolean shutdownPending = false;
	boolean praisePending = false;
	InputLengthWatcher textWatcher = new InputLengthWatcher(this);
	boolean commentsLoading = false;
	boolean isHandlingClick = false;
	boolean isActive = false;
	/**
	 * Used for delayed UI steps: input show, second back press, indicator hide and dialog dismiss.
	 * showCommentDialog clears every pending callback on it.
	 */
	private Handler handler = new Handler();
	@SuppressLint("HandlerLeak")
	Handler progressHandler = new PlayerMessageHandler(this, Looper.getMainLooper());
	/**
	 * Null until setPlayService receives a binder, and null again after a null call there or after
	 * onDestroyView.
	 */
	PlayServiceRemote playService = null;
	private ServiceConnection serviceConnection = new PlayerServiceConnection(this);
	public boolean seeking = false;
	/**
	 * These listener objects are created once per fragment so the same instance can later be
	 * unregistered from the service, PlaylistManager and the views.
	 */
	private PlayListener playServiceListener = new PlayerServiceListener(this);
	private PlaylistListener playlistListener = new PlaylistChangeListener(this);
	private PlayerControlClickListener2 playerControlListener = new PlayerControlClickListener(this);
	private ProgramDetailClickListener2 subscribeListener = new ProgramDetailClickListener(this);
	private PraiseClickCallback praiseListener = new PraiseClickListener(this);
	boolean commentVisible = false;
	private PlayerTitleClickCallback titleItemListener = new PlayerTitleClickListener(this);
	private PlayerCallback playListListener = new PlayerRefreshListener(this);
	private int commentTotal = 0;
	private Bitmap defaultCover = null;
	private Bitmap defaultBlurredCover = null;
	private boolean imageLoaded = false;
	private boolean durationInit = false;
	private CommentsResult commentsResult = null;
	private String programId = "";
	/**
	 * Registered on the LeboMain activity in onCreateView and unregistered in onDestroyView.
	 */
	private BroadcastReceiver headsetReceiver = new HeadsetPlugReceiver(this);
	private AccountStateListener accountStateListener = null;

	/**
	 * Reads the playlist's current track. When its id differs from the remembered one, or none is
	 * remembered, it logs and stores the new id as a string. It then installs the normal click
	 * listeners for a real track, or the placeholder set from setPlaceholderListeners when there
	 * is none.
	 */
	final void loadCurrentTrack() {
		currentTrack = PlaylistManager.getInstance().getCurrentTrack();
		if (currentTrack != null && (StringUtils.isEmpty(currentTrackId)
				|| !currentTrackId.equals(currentTrack.trackId))) {
			logTrackChanged();
			currentTrackId = String.valueOf(currentTrack.trackId);
		}
		if (currentTrack != null) {
			restoreListeners();
		} else {
			setPlaceholderListeners();
		}
	}

	/**
	 * Does nothing while the shared ad view has not been created; period is passed through
	 * unchanged.
	 */
	void showAd(int period) {
		if (adView != null) {
			adView.show(period);
		}
	}

	final void clearTrackState() {

	}

	/**
	 * Static so callers without a fragment instance can ask; returns false before the shared ad
	 * view exists.
	 */
	public static boolean isAdPlaying() {
		if (adView != null) {
			return adView.isAdPlaying();
		}
		return false;
	}

	/**
	 * A null argument means the connection is gone: the listener is removed from the old binder
	 * before the reference is dropped. A non-null binder gets playServiceListener registered and
	 * then message 5 posted to progressHandler. A RemoteException from either call is only logged,
	 * and the new binder is kept anyway.
	 */
	void setPlayService(PlayServiceRemote service) {
		if (service == null) {
			try {
				playService.unregisterCallback(playServiceListener);
			} catch (RemoteException e) {
				LeboLogger.logException(TAG, e);
			}
			playService = null;
		} else {
			playService = service;
			try {
				playService.registerCallback(playServiceListener);
				progressHandler.sendEmptyMessage(5);
			} catch (RemoteException e) {
				LeboLogger.logException(TAG, e);
			}
		}
	}

	/**
	 * The checks run in order: with no network, or no current track, it only shows a toast.
	 * Otherwise the send bar's visibility flips and commentVisible is kept equal to it. Hiding
	 * also dismisses the keyboard; showing goes through showCommentBar, which waits 200 ms before
	 * running ShowInputRunnable.
	 */
	final void toggleCommentBar() {
		if (!NetworkUtils.isConnected(LeboApplication.getAppContext())) {
			Toast.makeText(appContext,
					"\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e",
					Toast.LENGTH_SHORT).show();
		} else if (currentTrack == null) {
			Toast.makeText(appContext,
					"\u6ca1\u6709\u64ad\u653e\u7684\u8282\u76ee\uff0c\u4e0d\u80fd\u8fdb\u884c\u8bc4\u8bba",
					Toast.LENGTH_SHORT).show();
		} else if (sendBar.getVisibility() == View.VISIBLE) {
			commentVisible = false;
			sendBar.setVisibility(View.GONE);
			hideKeyboard();
		} else {
			commentVisible = true;
			sendBar.setVisibility(View.VISIBLE);
			showCommentBar();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The null check keeps a single ad view across fragment instances.
		if (adView == null) {
			adView = new PlayerAdView(appContext);
		}

	}

	@Override
	public void onResume() {
		// Both flags are one-shot: each is cleared right after its action, so a later resume
		// neither repeats the timer toast nor reopens the comment bar.
		if (shutdownPending && sleepTimer.isRunning()) {
			showSleepTimerToast();
			shutdownPending = false;
		}

		if (praisePending) {
			showCommentBar();
			praisePending = false;
		}
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		LeboLogger.debug(TAG, "onCreateView");
		// Inflated without a parent, so the root layout params in the XML are ignored and the
		// fragment container attaches the returned view.
		rootView = inflater.inflate(R.layout.layout_player_test, null);


		playerContainer = (RelativeLayout) rootView
				.findViewById(R.id.player_container);

		titleView = (PlayerTitleView) rootView
				.findViewById(R.id.player_title_view);
		titleView.setOnPlayerTitleItemClickListener(titleItemListener);
		backgroundImage = (ParallaxImageView) titleView
				.findViewById(R.id.background);
		titleCoverBg = (ImageView) titleView.findViewById(R.id.title_cover_bg);
		// 列表头view
		listHeader = new PlayerListHeaderView(appContext);
		commentList = (ListView) rootView.findViewById(R.id.comment_list);
		commentList.setFocusable(false);
		// Each new view starts with an empty comment list; onDestroyView clears it as well.
		comments.clear();

		trackImage = listHeader.getTrackImageView();

		praiseView = (PraiseView) listHeader.findViewById(R.id.praise_view);
		praiseView.setOnPraiseListener(praiseListener);

		controlView = (PlayerControlView) listHeader
				.findViewById(R.id.player_control_view);
		controlView.setPlayerControlListener(playerControlListener);

		detailView = (ProgramDetailView) listHeader
				.findViewById(R.id.program_detail_view);
		detailView.setOnSubscribeOrDetailListener(subscribeListener);

		progressBar = (SeekBar) controlView.findViewById(R.id.progress);

		// 列表view
		trackListView = (PlayListView) rootView
				.findViewById(R.id.track_list_view);
		trackListView.setOnPlayerListViewItemClickListener(playListListener);
		trackList = (ListView) trackListView.findViewById(R.id.track_list);
		trackList.setFocusable(false);
		listCover = (ImageView) trackListView.findViewById(R.id.title_cover);

		// onDestroyView nulls tracks, so a recreated view needs a fresh list before the adapter
		// wraps it.
		if (tracks == null) {
			tracks = new ArrayList<Track>();
		}
		trackAdapter = new TrackListAdapter(appContext, tracks);

		// Seeds the adapter's statistics context from the tracker; updatePlaylist later refreshes
		// it from the first track.
		trackAdapter.helper.setFromContext(statTracker.getFromContext());

		trackList.setAdapter(trackAdapter);

		adContainer = (ViewGroup) listHeader
				.findViewById(R.id.ad_view_container);
		// The shared ad view may still sit in a container from an earlier view, and a view can
		// have only one parent. So that old parent is emptied before the ad view is added here.
		// Any failure is printed and the header simply shows no ad.
		try {
			if (adView.getParent() != null) {
				ViewGroup parent = (ViewGroup) adView.getParent();
				parent.removeAllViews();
			}
			adContainer.addView(adView);
		} catch (Exception e) {
			e.printStackTrace();
		}

		progressWheel = (ProgressWheel) rootView.findViewById(R.id.pw);

		/** Dialog **/
		commentDialog = new LeboCommentSendDialog(getActivity());
		commentInput = (EditText) rootView.findViewById(R.id.input_comment);
		commentInput.addTextChangedListener(textWatcher);
		commentInput
				.setOnFocusChangeListener(new FragmentFocusChangeListener(this));

		sendBar = rootView.findViewById(R.id.play_send_bar);

		// Subscribes to like, subscribe and comment results; onDestroyView removes it again.
		ProgramActionManager.getInstance().addListener(this);
		commentAdapter = new CommentListAdapter(this);
		coverBg = (ImageView) listHeader.findViewById(R.id.cover_bg);
		// On older platform versions a header must be added before setAdapter, so this order
		// matters.
		commentList.addHeaderView(listHeader);
		commentList.setAdapter(commentAdapter);

		TextView sendView = (TextView) rootView
				.findViewById(R.id.send_comment);
		sendView.setOnClickListener(new FragmentClickListener(this));

		commentList.setOnScrollListener(new FragmentScrollListener(this));
		registerHeadsetReceiver();
		return rootView;
	}

	/**
	 * Swaps in other listener objects, used while the playlist has no current track;
	 * restoreListeners puts the normal ones back.
	 */
	private void setPlaceholderListeners() {
		titleView
				.setOnPlayerTitleItemClickListener(new PlayerTitleClickListener2(
						this));
		controlView
				.setPlayerControlListener(new PlayerControlClickAdapter(this));
		detailView
				.setOnSubscribeOrDetailListener(new ProgramDetailClickAdapter(
						this));
		praiseView.setOnPraiseListener(new PraiseClickListener2(this));
	}

	/**
	 * The null checks let this run after onDestroyView has cleared the views.
	 */
	final void restoreListeners() {
		if (titleView != null) {
			titleView.setOnPlayerTitleItemClickListener(titleItemListener);
		}
		if (controlView != null) {
			controlView.setPlayerControlListener(playerControlListener);
		}
		if (detailView != null) {
			detailView.setOnSubscribeOrDetailListener(subscribeListener);
		}
		if (praiseView != null) {
			praiseView.setOnPraiseListener(praiseListener);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binds with flag 0, so the connection forms only if PlayService is already running; it
		// does not start the service.
		this.bindService2();
		progressBar.setOnSeekBarChangeListener(this);

		// 未登录时初始化收藏按钮的显示
		if (!AccountManager.getInstance().isLoggedIn()) {
			detailView.initSubscribeBtn();
		}

		// Registered once per view; onDestroyView unregisters it and resets the field, so the next
		// view registers again.
		if (accountStateListener == null) {
			accountStateListener = new AccountStateListener(this);
			AccountManager.getInstance().registerAccountReceiver(
					accountStateListener);
		}
	}

	@Override
	public void onDestroyView() {
		LeboLogger.debug(TAG, "onDestroyView");
		super.onDestroyView();
		// The callback is removed before unbinding, so the service stops calling into a fragment
		// whose views are about to be nulled.
		if (playService != null) {
			try {
				playService.unregisterCallback(playServiceListener);
			} catch (Exception e) {
				LeboLogger.logException(TAG, e);
			}
			playService = null;
		}
		this.unbindService2();
		this.unregisterHeadsetReceiver();
		// From here on, methods that touch views rely on viewCreated or on explicit null checks.
		detailView = null;
		praiseView = null;
		titleView = null;
		controlView = null;
		positionHint = null;
		positionText = null;

		commentList = null;
		trackImage = null;
		progressBar = null;
		trackList = null;
		trackAdapter = null;
		tracks = null;

		// Detaches the shared static ad view so it no longer keeps this view hierarchy attached.
		adContainer.removeAllViews();
		comments.clear();
		ProgramActionManager.getInstance().removeListener(this);
		if (accountStateListener != null) {
			AccountManager.getInstance().unregisterAccountReceiver(accountStateListener);
			accountStateListener = null;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Rebinds whenever no service is held at start, without waiting for a new view.
		if (playService == null) {
			this.bindService2();
		}
		// The playlist listener is added here and removed in onStop, so playlist changes arrive
		// only while the fragment is started.
		updatePlaylist();
		PlaylistManager.getInstance().addListener(this.playlistListener);
	}

	/**
	 * Replaces the contents of the shared tracks list with the manager's list and notifies the
	 * adapter. The first track's context becomes the statistics context; with an empty playlist
	 * the previous context is kept. The whole method is skipped while the view is destroyed,
	 * because both fields are then null.
	 */
	final void updatePlaylist() {
		LeboLogger.debug(TAG, "update playlist");
		if (tracks != null && trackAdapter != null) {
			tracks.clear();
			tracks.addAll(PlaylistManager.getInstance().getTrackList());
			trackAdapter.notifyDataSetChanged();
			if (!tracks.isEmpty()) {
				String context = tracks.get(0).context;
				LeboLogger
						.debug(TAG, "updatePlaylist updateContext - " + context);
				statTracker.setFromContext(context);
			}
			trackAdapter.helper.setFromContext(statTracker.getFromContext());
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		PlaylistManager.getInstance().removeListener(this.playlistListener);
	}

	/** ---------------------------------服务相关------------------------- **/

	private void bindService2() {
		LeboLogger.debug(TAG, "bind service");
		// The application context is used for both bind and unbind, so the binding is not tied to
		// the activity instance.
		Intent intent = new Intent(getActivity().getApplicationContext(),
				PlayService.class);
		getActivity().getApplicationContext().bindService(intent,
				serviceConnection, 0);
	}

	private void unbindService2() {
		// Must use the same context and connection object as bindService2 for the unbind to match.
		getActivity().getApplicationContext().unbindService(serviceConnection);
	}

	private void logTrackChanged() {
		LeboLogger.debug(TAG, "onTrackChanged onTrackChanged");
	}

	/**
	 * Full refresh after a track change. It first sends remote requests for praise state, program,
	 * praise users and comments. It then refreshes the local play button, progress, text, playlist
	 * and download state. It is skipped until the view and context are ready.
	 */
	final void updateViews() {
		LeboLogger.debug(TAG, "updateViews...");
		if (viewCreated && appContext != null) {
			loadTrackStatus();
			loadProgramInfo();
			loadTrackPage(30);
			updatePlayButton();
			updateProgress();
			updateTrackInfo();
			updatePlaylist();
			updateDownloadButton();
		}
	}

	/**
	 * A null image falls back to the bundled default, whose bitmap and blur are decoded once and
	 * cached in fields. Either way the blur feeds the colour thread, the header, the track list
	 * and the title background. The static fields are then refreshed from the header's current
	 * size.
	 */
	void setCoverImage(Bitmap coverImage) {
		LeboLogger.debug(TAG,
				"setImage, bitmap is null: " + (coverImage == null));
		if (coverImage == null) {
			if (defaultCover == null) {
				defaultCover = ((BitmapDrawable) (getResources()
						.getDrawable(R.drawable.bt_new_play_default)))
						.getBitmap();
				defaultBlurredCover = blurBitmap(defaultCover, 32);
			}
			saveDebugBitmap(defaultBlurredCover, "setImage-null.jpg");
			redrawBitmap(defaultBlurredCover);
			applyCoverImages(defaultCover, defaultBlurredCover);
		} else {
			blurredTrackCover = blurBitmap(coverImage, 32);
			saveDebugBitmap(blurredTrackCover, "setImage-not-null.jpg");
			redrawBitmap(blurredTrackCover);
			applyCoverImages(coverImage, blurredTrackCover);
		}
		// In the null-cover branch, blurredTrackCover is not reassigned. The static therefore
		// takes the default blur in that case.
		blurredCover = coverImage == null ? defaultBlurredCover : blurredTrackCover;
		coverHeight = listHeader.getViewHeight();
		coverWidth = listHeader.getViewWidth();
	}

	/**
	 * src becomes the rounded top image. The same blurred bitmap backs the header, the track list
	 * and the parallax title background, sized from the header.
	 */
	private void applyCoverImages(Bitmap src, Bitmap blured) {
		RoundedBitmapDrawable topImage = new RoundedBitmapDrawable(src, 20, 0);
		listHeader.setTrackImage(topImage);
		listHeader.setBackgroudImage(new BitmapDrawable(blured));
		trackListView.setCustomBackground(new BitmapDrawable(blured));
		backgroundImage.setCustomImage(blured, listHeader.getViewHeight(),
				listHeader.getViewWidth());
	}

	/**
	 * Writes to the external storage root only when debug is enabled and the bitmap is not null;
	 * file names get a saveBitmap- prefix.
	 */
	void saveDebugBitmap(Bitmap bitmap, String filename) {
		if (AppConfig.debugEnabled && bitmap != null) {
			BitmapUtils.saveBitmap(bitmap, Environment
					.getExternalStorageDirectory().getAbsolutePath()
					+ File.separator + "saveBitmap-" + filename);
		}
	}

	/**
	 * Shrinks the bitmap by stack before blurring so the blur runs on few pixels: a 640x480 cover
	 * with stack 32 becomes 20x15. A side shorter than stack would divide to 0, so it keeps its
	 * full size instead; a width of 20 stays 20. Any Throwable, including out-of-memory or a null
	 * input, is logged and gives null. The elapsed time is logged in every case.
	 */
	private Bitmap blurBitmap(Bitmap processBitmap, int stack) {
		// Process the blurred image
		long t = System.currentTimeMillis();
		try {
			int width = processBitmap.getWidth() / stack;
			if (width <= 0) {
				width = processBitmap.getWidth();
			}
			int height = processBitmap.getHeight() / stack;
			if (height <= 0) {
				height = processBitmap.getHeight();
			}
			Bitmap temp = Bitmap.createScaledBitmap(processBitmap, width,
					height, false);
			temp = BitmapUtils.fastBlur(temp, 10);
			return temp;
		} catch (Throwable e) {
			LeboLogger.logException(TAG, e);
			return null;
		} finally {
			LeboLogger.debug(TAG,
					"blur time: " + (System.currentTimeMillis() - t));
		}
	}

	/**
	 * Starts a new ColorExtractThread on every call with the given bitmap, which is null when
	 * blurring failed.
	 */
	private void redrawBitmap(Bitmap bitmap) {
		LeboLogger.error(TAG, "reDrawBitmap " + (bitmap != null));
		saveDebugBitmap(bitmap, "reDrawBitmap-before.jpg");
		new ColorExtractThread(this, bitmap).start();
	}

	/**
	 * Does nothing without a current track. Text fields are filled first, then the track info
	 * request is sent, then the cover is chosen: displayImageLink when it is not null, else
	 * programImageLink.
	 */
	final void updateTrackInfo() {
		LeboLogger.debug(TAG, "updateTrackInfoView");

		if (currentTrack != null) {
			titleView.setTrackName(currentTrack.trackName);

			detailView.setProgramName(currentTrack.programName);
			detailView.setDjName(currentTrack.djName);

			updateTrackBrief(currentTrack.trackInfo);

			loadSongInfos();

			long cnt = currentTrack.praiseCnt;
			if (cnt == 0 && isPraised) {
				++cnt;
			}

			String albumImg;
			if (currentTrack.displayImageLink != null) {
				albumImg = currentTrack.displayImageLink;
			} else {
				albumImg = currentTrack.programImageLink;
			}

			// 设置Treak图
			if (!StringUtils.isEmpty(albumImg)) {
				LeboLogger
						.debug(TAG, "updateTrackInfoView, image url: " + albumImg);
				// The first non-empty image seen by this fragment uses SetTitleRunnable and later
				// ones use SetTitleTaskRunnable, both 1000 ms later. An empty link clears the
				// cover after 200 ms instead. new Handler() binds to the calling thread's looper,
				// so this must run on a thread that has one.
				if (!this.imageLoaded) {
					this.imageLoaded = true;
					new Handler().postDelayed(new SetTitleRunnable(this, albumImg), 1000);
				} else {
					new Handler().postDelayed(new SetTitleTaskRunnable(this, albumImg), 1000);
				}
			} else {
				LeboLogger.debug(TAG, "updateTrackInfoView, image is null");
				new Handler().postDelayed(new ClearCoverRunnable(this), 200);
			}
			// The small program image falls back to tinyProgramImageLink only when no album image
			// was chosen above.
			String url = currentTrack.programImageLink;
			if (StringUtils.isEmpty(albumImg)) {
				url = currentTrack.tinyProgramImageLink;
			}
			detailView.displayProgramImg(url);
			LeboLogger.debug(TAG, "img-playerfragment updatealbumimg: "
					+ System.currentTimeMillis() + ", " + url);
			updatePraiseButton();
			// Comments reload from page 1 for the new track; the call is ignored while an earlier
			// load is still marked in progress.
			loadComments(true);
		}
	}


	void updateTrackBrief(String trackBrief) {

		// Reads the brief from currentTrack, so currentTrack must be set whenever detailView
		// exists.
		if (detailView != null) {
			detailView.setTrackBrief(currentTrack.trackInfo);
		}
	}

	// 同一地址已在加载时不重复加载
	synchronized void loadCover(String url) {
		// Synchronized so that callers on different threads check and set coverRequested one at a
		// time; the load itself runs on a new Thread. A load starts for a non-empty url when no
		// cover has been requested yet or when the url differs from lastCoverKey. lastCoverKey is
		// not updated here, and a null lastCoverKey blocks every load.
		if (!StringUtils.isEmpty(url) && lastCoverKey != null
				&& (!coverRequested || !lastCoverKey.equals(url))) {
			coverRequested = true;
			new Thread(new LoadCoverRunnable(this, url)).start();
		}
	}

	/**
	 * Only changes the praise icon and text, and is skipped before the view exists.
	 */
	final void updatePraiseButton() {
		if (viewCreated) {
			if (isPraised) {
				praiseView.setPraisedBtnImg();
				praiseView.setPraisedBtnText(R.string.has_praised);

				long cnt = currentTrack.praiseCnt;
				if (cnt == 0) {
					++cnt;
				}
			} else {
				praiseView.initPraiseBtnImg();
				praiseView.setPraisedBtnText(R.string.has_not_praised);
			}
		}
	}

	/**
	 * With no service, both bars reset to 0. While the user drags (seeking) nothing is touched, so
	 * the thumb is not pulled back. Primary progress is position as a percent of duration: 90000
	 * of 360000 gives 25, and a zero duration gives 0. The secondary bar takes the getPlayMode()
	 * value directly.
	 */
	final void updateProgress() {
		if (playService == null) {
			progressBar.setProgress(0);
			progressBar.setSecondaryProgress(0);
		} else {
			try {
				if (!seeking) {
					long position = playService.getPosition();
					long duration = playService.getDuration();
					controlView.setCurrentProgressText(TimeUtils.formatClock(position));
					int percent = playService.getPlayMode();
					
					if (playService.isFavorite()) {
						if (duration != 0) {
							progressBar
									.setProgress((int) (position * 100 / duration));
						} else {
							progressBar.setProgress(0);
						}
					} else {
						if (duration != 0) {
							progressBar
									.setProgress((int) (position * 100 / duration));
						} else {
							progressBar.setProgress(0);
						}
					}
					progressBar.setSecondaryProgress(percent);
					controlView.setTotalDurationText(TimeUtils.formatClock(duration));
					// Once per fragment, the saved last position is applied as a percent of
					// currentTrack.duration: 30000 of 120000 gives 25. Any exception, such as a
					// null track or a zero duration, is swallowed and the flag is still set, so
					// this runs at most once.
					if (!durationInit) {
						try {
							long a = ((AppSettings.getInstance())
									.getLastPlayedTrackPosition());
							long b = currentTrack.duration;
							progressBar.setProgress((int) (a * 100 / b));
						} catch (Exception e) {
						}
						durationInit = true;
					}
				}
			} catch (Exception e) {
				LeboLogger.logException(TAG, e);
			}
		}
	}

	/**
	 * The icon follows playService.isFavorite(), the same check togglePlayPause branches on.
	 * Controls are enabled or disabled only while an ad plays: enabled then only when the service
	 * reports offline and canOperate is set.
	 */
	final void updatePlayButton() {
		if (viewCreated) {
			if (playService == null) {
				controlView.setPlayOrPauseBtnImg(R.drawable.bt_playing_play);
			} else {
				try {
					if (playService.isFavorite()) {
						controlView.setPlayOrPauseBtnImg(R.drawable.bt_playing_pause);
					} else {
						controlView.setPlayOrPauseBtnImg(R.drawable.bt_playing_play);
					}
				} catch (Exception e) {
					LeboLogger.logException(TAG, e);
				}

				try {
					if (adView.isAdPlaying()) {
						if (playService.isOffline() && canOperate) {
							controlView.enableOperation(true);
						} else {
							controlView.enableOperation(false);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Called when a drag starts, so the timed update cannot overwrite the thumb.
	 */
	private void cancelProgressUpdate() {
		if (progressHandler != null) {
			progressHandler.removeMessages(1);
		}
	}

	/**
	 * At most one message 1 is kept pending: any earlier one is removed before re-posting 1000 ms
	 * ahead, and UpdateProgressRunnable also runs right away. Posting happens only while
	 * isFavorite() is true or getPlayMode() is at most 100; otherwise the pending message is just
	 * removed.
	 */
	final void scheduleProgressUpdate() {
		if (viewCreated) {
			try {
				progressHandler.removeMessages(1);
				if (playService != null) {
					if (playService.isFavorite()
							|| playService.getPlayMode() <= 100) {
						progressHandler.sendEmptyMessageDelayed(1, 1000);
						getActivity().runOnUiThread(new UpdateProgressRunnable(this));
					}
				}
			} catch (RemoteException e) {
				LeboLogger.logException(TAG, e);
			}
		}
	}

	/**
	 * Branches on isFavorite(): true calls previous() and logs click_pause, false calls next() and
	 * logs click_start. Event fields come from PlayServiceController's current track. Any
	 * exception, including a null track there, is logged.
	 */
	final void togglePlayPause() {
		try {
			if (playService != null) {
				if (playService.isFavorite()) {
					playService.previous();
					StatisticsManager
							.getInstance(appContext)
							.logPlayEvent(
									PlayServiceController.getInstance()
											.getCurrentTrack().source,
									PlayServiceController.getInstance()
											.getCurrentTrack().programType,
									"1",
									"click_pause",
									"player",
									statTracker.getFromPath(),
									statTracker.getFromContext(),
									PlayServiceController.getInstance()
											.getCurrentTrackId(),
									PlayServiceController.getInstance()
											.getCurrentTrack().programId,
									PlayServiceController.getInstance()
											.getCurrentTrack().djId);
				} else {
					playService.next();
					StatisticsManager
							.getInstance(appContext)
							.logPlayEvent(
									PlayServiceController.getInstance()
											.getCurrentTrack().source,
									PlayServiceController.getInstance()
											.getCurrentTrack().programType,
									"1",
									"click_start",
									"player",
									statTracker.getFromPath(),
									statTracker.getFromContext(),
									PlayServiceController.getInstance()
											.getCurrentTrackId(),
									PlayServiceController.getInstance()
											.getCurrentTrack().programId,
									PlayServiceController.getInstance()
											.getCurrentTrack().djId);
				}
			}
		} catch (Exception e) {
			LeboLogger.logException(TAG, e);
		}
	}

	/**
	 * Type 2 selects the direct service branch in playNext and playPrevious.
	 */
	private boolean isStreamTrack() {
		return currentTrack != null && currentTrack.type == 2;
	}

	/**
	 * The event is logged only when there is a current track. Stream tracks pause the service
	 * directly; other tracks go through NetworkChecker with NetworkRetryCallback, which decides
	 * what happens next.
	 */
	final void playNext() {
		if (currentTrack != null) {
			StatisticsManager.getInstance(appContext).logPlayEvent(
					PlayServiceController.getInstance().getCurrentTrack().source,
					PlayServiceController.getInstance().getCurrentTrack().programType,
					"1", "click_next", "player", statTracker.getFromPath(),
					statTracker.getFromContext(), String.valueOf(currentTrack.trackId),
					currentTrack.programId, currentTrack.djId);
		}
		if (isStreamTrack()) {
			try {
				if (playService != null) {
					playService.pause();
				}
			} catch (Exception e) {
				LeboLogger.logException(TAG, e);
			}
		} else {
			NetworkChecker
					.checkNetwork(CheckType.Play, new NetworkRetryCallback(
							this));
		}
	}

	/**
	 * Same shape as playNext, but stream tracks stop the service and other tracks use
	 * NetworkReconnectCallback.
	 */
	final void playPrevious() {
		if (currentTrack != null) {
			StatisticsManager.getInstance(appContext).logPlayEvent(
					PlayServiceController.getInstance().getCurrentTrack().source,
					PlayServiceController.getInstance().getCurrentTrack().programType,
					"1", "click_pre", "player", statTracker.getFromPath(),
					statTracker.getFromContext(), String.valueOf(currentTrack.trackId),
					currentTrack.programId, currentTrack.djId);
		}
		if (isStreamTrack()) {
			try {
				if (playService != null) {
					playService.stop();
				}
			} catch (Exception e) {
				LeboLogger.logException(TAG, e);
			}
		} else {
			NetworkChecker.checkNetwork(CheckType.Play,
					new NetworkReconnectCallback(this));
		}
	}

	/**
	 * The event is logged before the network check, so it is recorded even when offline.
	 */
	final void shareTrack() {
		if (currentTrack == null) {
			Toast.makeText(appContext, "没有可以分享的节目", Toast.LENGTH_SHORT).show();
		} else {
			StatisticsManager.getInstance(appContext).logPlayEvent(
					PlayServiceController.getInstance().getCurrentTrack().source,
					PlayServiceController.getInstance().getCurrentTrack().programType,
					"1", "click_share", "OperatorBar", statTracker.getFromPath(),
					statTracker.getFromContext(), String.valueOf(currentTrack.trackId),
					currentTrack.programId, currentTrack.djId);
			if (checkNetworkWithToast()) {
				String text = ShareManager.getInstance().buildShareText(
						1, currentTrack.djName,
						currentTrack.programName, currentTrack.trackName,
						currentTrack.programId,
						String.valueOf(currentTrack.trackId));

				// The first non-empty image wins, in this order: track image, share image, display
				// image, program image. If all are empty, url stays empty.
				String url = currentTrack.trackImageLink;
				if (StringUtils.isEmpty(url)) {
					url = currentTrack.shareImageLink;
				}
				if (StringUtils.isEmpty(url)) {
					url = currentTrack.displayImageLink;
				}
				if (StringUtils.isEmpty(url)) {
					url = currentTrack.programImageLink;
				}
				ShareManager.getInstance().share(text, url, null,
						currentTrack.fileLink, currentTrack.programId,
						String.valueOf(currentTrack.trackId), currentTrack.djId,
						1, currentTrack.programName,
						currentTrack.trackName, currentTrack.djName);
				// Only the local counter is bumped, after the hand-off to ShareManager.
				currentTrack.shareCnt += 1;
			}
		}
	}

	/**
	 * An already praised track just shows a tip. Otherwise the praise counter and event are
	 * recorded before the network check, and offline stops there. A logged-out user gets a login
	 * dialog with PlayerLoginListener; a logged-in user goes straight to likeTrack.
	 */
	final void praiseTrack() {
		if (currentTrack == null) {
			Toast.makeText(appContext, "没有可以赞的节目", Toast.LENGTH_SHORT).show();
		} else {
			if (isPraised) {
				Toast.makeText(appContext, R.string.has_praised_tip,
						Toast.LENGTH_SHORT).show();
			} else {
				getStartAction().praiseCount++;
				StatisticsManager
						.getInstance(appContext)
						.logPlayEvent(
								PlayServiceController.getInstance()
										.getCurrentTrack().source,
								PlayServiceController.getInstance()
										.getCurrentTrack().programType,
								"1",
								"click_praise",
								"OperatorBar",
								statTracker.getFromPath(),
								statTracker.getFromContext(),
								PlayServiceController.getInstance()
										.getCurrentTrackId(),
								PlayServiceController.getInstance()
										.getCurrentTrack().programId,
								PlayServiceController.getInstance()
										.getCurrentTrack().djId);
				if (checkNetworkWithToast()) {
					boolean isLogin = isSapiLoggedIn();
					if (!isLogin) {
						// 未登录，先登录再调用赞功能
						PlayerLoginListener listener = new PlayerLoginListener(this);
						showLoginDialog(listener);
					} else {
						likeTrack();
					}
				}
			}
		}
	}

	/**
	 * Opens the list only when the more button is visible and at least one praise user is loaded;
	 * the list travels in the intent as Serializable.
	 */
	void showPraiseList() {
		Log.e(TAG, "onMorePraiseClicked");
		if (praiseView.isMoreButtonVisiable() == View.VISIBLE) {
			Intent intent = new Intent(getActivity(), PraiseListActivity.class);
			if (praiseUsers != null && praiseUsers.size() > 0) {
				intent.putExtra("praise_users", (Serializable) praiseUsers);
				intent.putExtra("current_track_id", currentTrackId);
				startActivity(intent);
			}
		}
	}

	/**
	 * Needs a stored user with a passport; otherwise it logs and returns. The shown name comes
	 * from the passport display name, and when that is null nothing changes. It builds a new list
	 * with this user first, followed by any existing praise users, so the old list object is not
	 * modified.
	 */
	final void addSelfToPraiseUsers() {

		User user = AppSettings.getInstance().loadUserInfo();
		if (user == null || user.userInfo == null || user.userInfo.passport == null) {
			LeboLogger.error(TAG, "addMeToPraiseUsers error -> null return.");
			return;
		}
		SharedPreferences sharedPreferences = appContext
				.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		String uid = AccountManager.getInstance().getUid();
		String path = getAvatarPath(uid);
		String userName = null;
		if (sharedPreferences.contains(uid)) {
			userName = sharedPreferences.getString(uid, null);
		}
		String img = user.userInfo.passport.avatarBig;
		userName = user.userInfo.passport.displayName;
		if (userName != null) {
			PraiseUser item = new PraiseUser();
			item.displayName = userName;
			item.avatarSmall = img;
			item.avatarBig = img;
			List<PraiseUser> users = new ArrayList<PraiseUser>();
			users.add(item);
			if (praiseUsers != null) {
				users.addAll(praiseUsers);
			}
			praiseUsers = users;
			praiseView.displayPraiseUserImg(praiseUsers);
		}
	}

	private String getAvatarPath(String name) {
		if (name != null && name.length() > 1) {
			String path = StoragePaths.imageDir + File.separator + "avatar_"
					+ name;
			if (new File(path).exists()) {
				path = "file://" + path;
				return path;
			}
		}
		return null;
	}

	/**
	 * praising is set here and not cleared in this method, so repeat taps send no second request
	 * until it is reset.
	 */
	final void likeTrack() {
		if (currentTrack != null && !praising) {
			praising = true;
			ProgramActionManager.getInstance().likeProgram(
					String.valueOf(currentTrack.trackId),
					currentTrack.programId, "", "",
					new PraiseCallback(this));
		}
	}

	/**
	 * Logged-out users are shown as not praised at once; the behaviour request is sent whether or
	 * not anyone is logged in.
	 */
	final void loadTrackStatus() {
		if (currentTrack != null
				&& !StringUtils.isEmpty(String.valueOf(currentTrack.trackId))) {
			if (!AccountManager.getInstance().isLoggedIn()) {
				isPraised = false;
				updatePraiseButton();
			}
			ApiRequests
					.getUserBehavior(String.valueOf(currentTrack.trackId), new UserBehaviorCallback(this));
		}
	}

	/**
	 * Asks for the first page of praise users with the given size; updateViews passes 30. Requires
	 * currentTrack to be set.
	 */
	void loadTrackPage(int pageSize) {
		ApiRequests.getPraiseUsers(1,
				String.valueOf(currentTrack.trackId),
				1, 1, pageSize,
				new PraiseUsersCallback(this));
	}

	void loadComments(boolean clear) {
		// commentsLoading is set only when a request is sent and is never cleared in this method,
		// so later loads wait until it is reset elsewhere.
		if (commentsLoading) {
			return;
		}
		LeboLogger.error("zds", "playerfragment: loadComments");
		if (currentTrack != null
				&& !StringUtils.isEmpty(String.valueOf(currentTrack.trackId))) {
			commentsLoading = true;
			// A clearing load restarts at page 1 and scrolls to the top right after the request is
			// sent, before its result arrives.
			if (clear) {
				commentPage = 1;
			}
			ApiRequests.getComments(String.valueOf(currentTrack.trackId),
					"1", commentPage, 50, "", "", new CommentsCallback(this,
							clear));
			if (clear) {
				commentList.setSelection(0);
			}
		}
	}

	/**
	 * A logged-out user is marked unsubscribed locally, and the album request is sent only when
	 * logged in. programId goes through parseLongSafely before that request.
	 */
	final void loadProgramInfo() {
		if (currentTrack != null
				&& currentTrack.programId != null
				&& !StringUtils.isEmpty(String.valueOf(currentTrack.trackId))) {
			if (!AccountManager.getInstance().isLoggedIn()) {
				isSubscribed = false;
			}
			programId = currentTrack.programId;
			if (AccountManager.getInstance().isLoggedIn() == true) {
				ApiRequests.getAlbum(StringUtils.parseLongSafely(programId),
						"*,artist.*", "updatetime_desc", new AlbumCallback(this));
			}

		}
	}

	private void loadSongInfos() {
		LeboLogger.debug(TAG, "loadSongInfos");

		if (viewCreated && currentTrack != null) {
			StringBuilder includeBuilder = new StringBuilder("");
			includeBuilder.append("baseinfo");
			// Only NumberFormatException is caught here; it is printed and no request is made.
			try {
				ApiRequests.getTrackInfo(currentTrack.trackId + "",
						includeBuilder.toString(), new TrackInfoCallback(this));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The order counter is bumped before the network and login checks. Logged-out users log in
	 * first through AlbumFetchAuthListener; logged-in users toggle at once.
	 */
	final void collectProgram() {
		if (currentTrack != null
				&& !StringUtils.isEmpty(String.valueOf(currentTrack.trackId))) {
			getStartAction().orderCount++;
			if (checkNetworkWithToast()) {
				if (!isSapiLoggedIn()) {
					showLoginDialog(new AlbumFetchAuthListener(this));
				} else {
					toggleSubscribe();
				}
			}
		} else {
			Toast.makeText(appContext, "\u6ca1\u6709\u53ef\u4ee5\u6536\u85cf\u7684\u8282\u76ee",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * subscribing blocks overlapping requests and is not cleared in this method. The current
	 * isSubscribed value chooses unsubscribe or subscribe, each with its own event label and
	 * callback.
	 */
	final void toggleSubscribe() {
		if (!subscribing) {
			subscribing = true;
			if (isSubscribed) {
				StatisticsManager.getInstance(appContext).logPlayEvent(
						PlayServiceController.getInstance().getCurrentTrack().source,
						PlayServiceController.getInstance().getCurrentTrack().programType,
						"2", "click_unsub", "order", statTracker.getFromPath(),
						statTracker.getFromContext(), String.valueOf(currentTrack.trackId),
						currentTrack.programId, currentTrack.djId);
				ProgramActionManager.getInstance().unsubscribeProgram(
						currentTrack.programId, "", "", new UnfavoriteCallback(this));
			} else {
				StatisticsManager.getInstance(appContext).logPlayEvent(
						PlayServiceController.getInstance().getCurrentTrack().source,
						PlayServiceController.getInstance().getCurrentTrack().programType,
						"2", "click_sub", "order", statTracker.getFromPath(),
						statTracker.getFromContext(), String.valueOf(currentTrack.trackId),
						currentTrack.programId, currentTrack.djId);
				ProgramActionManager.getInstance().subscribeProgram(
						currentTrack.programId, "", "", new FavoriteCallback(this));
			}
		}
	}

	/**
	 * Ignored before the view exists, so isSubscribed changes only together with the button.
	 */
	void setSubscribed(boolean subscribed) {
		if (viewCreated) {
			isSubscribed = subscribed;
			if (isSubscribed) {
				detailView.setSubscribedBtn();
			} else {
				detailView.initSubscribeBtn();
			}
		}
	}

	/**
	 * Any download task the manager tracks for this id disables the button, whatever its state.
	 */
	final void updateDownloadButton() {
		if (viewCreated && currentTrack != null) {
			if (DownloadManager.getInstance(appContext).isTaskTracked(
					String.valueOf(currentTrack.trackId))) {
				controlView.setClickableDownloadBtn(false);
			} else {
				controlView.setClickableDownloadBtn(true);
			}
		}
	}

	/**
	 * Presses back once now; 500 ms later BackPressedRunnable presses again only if the player
	 * still shows.
	 */
	final void closePlayer() {
		if (getActivity() != null) {
			getActivity().onBackPressed();
			hideKeyboard();
			handler.postDelayed(new BackPressedRunnable(this), 500);
		}
	}

	/**
	 * A network failure returns before closePlayer, so the player stays open. The first argument
	 * passed on is playService.getLyricPath(). If anything in the try throws, including when no
	 * service is bound, a toast shows and the player is still closed.
	 */
	final void openProgramDetail() {
		if (currentTrack == null) {
			Toast.makeText(appContext, "\u65e0\u6cd5\u8df3\u5230\u8282\u76ee\u8be6\u60c5",
					Toast.LENGTH_SHORT).show();
		} else {
			try {
				StatisticsManager.getInstance(appContext).logPlayEvent(
						PlayServiceController.getInstance().getCurrentTrack().source,
						PlayServiceController.getInstance().getCurrentTrack().programType,
						"1", "click_view_program", "OperatorBar",
						statTracker.getFromPath(), statTracker.getFromContext(),
						PlayServiceController.getInstance().getCurrentTrackId(),
						PlayServiceController.getInstance().getCurrentTrack().programId,
						PlayServiceController.getInstance().getCurrentTrack().djId);
				if (!checkNetworkWithToast()) {
					return;
				}
				PlayLauncher.showProgramDetailFragment(playService.getLyricPath(), false,
						getClass().getSimpleName(), statTracker.getFromContext(),
						currentTrack.source);
			} catch (Exception e) {
				LeboLogger.logException(TAG, e);
				Toast.makeText(appContext, "\u65e0\u6cd5\u8df3\u5230\u8282\u76ee\u8be6\u60c5",
						Toast.LENGTH_SHORT).show();
			}
			closePlayer();
		}
	}

	/**
	 * Same flow as openProgramDetail, but opens the track detail by id and name.
	 */
	final void openTrackDetail() {
		if (currentTrack == null) {
			Toast.makeText(appContext, "\u65e0\u6cd5\u8df3\u5230\u5355\u671f\u8be6\u60c5",
					Toast.LENGTH_SHORT).show();
		} else {
			try {
				StatisticsManager.getInstance(appContext).logPlayEvent(
						PlayServiceController.getInstance().getCurrentTrack().source,
						PlayServiceController.getInstance().getCurrentTrack().programType,
						"1", "click_view_program", "OperatorBar",
						statTracker.getFromPath(), statTracker.getFromContext(),
						PlayServiceController.getInstance().getCurrentTrackId(),
						PlayServiceController.getInstance().getCurrentTrack().programId,
						PlayServiceController.getInstance().getCurrentTrack().djId);
				if (!checkNetworkWithToast()) {
					return;
				}
				PlayLauncher.showTrackDetailFragment("" + currentTrack.trackId,
						currentTrack.trackName, statTracker.getFromContext());
			} catch (Exception e) {
				LeboLogger.logException(TAG, e);
				Toast.makeText(appContext, "\u65e0\u6cd5\u8df3\u5230\u5355\u671f\u8be6\u60c5",
						Toast.LENGTH_SHORT).show();
			}
			closePlayer();
		}
	}

	/**
	 * An already tracked download only shows a toast and logs no event. Otherwise the event is
	 * logged, then network and login are checked, and a login goes on through
	 * PlayerAuthSuccessListener.
	 */
	final void downloadTrack() {
		if (currentTrack == null) {
			Toast.makeText(appContext, "\u6ca1\u6709\u53ef\u4ee5\u4e0b\u8f7d\u7684\u8282\u76ee",
					Toast.LENGTH_SHORT).show();
		} else if (DownloadManager.getInstance(appContext).isTaskTracked(
				String.valueOf(currentTrack.trackId))) {
			Toast.makeText(appContext, R.string.has_downloaded,
					Toast.LENGTH_SHORT).show();
		} else {
			StatisticsManager.getInstance(appContext).logPlayEvent(
					PlayServiceController.getInstance().getCurrentTrack().source,
					PlayServiceController.getInstance().getCurrentTrack().programType,
					"1", "click_download", "OperatorBar",
					statTracker.getFromPath(), statTracker.getFromContext(),
					PlayServiceController.getInstance().getCurrentTrackId(),
					PlayServiceController.getInstance().getCurrentTrack().programId,
					PlayServiceController.getInstance().getCurrentTrack().djId);
			if (checkNetworkWithToast()) {
				if (!isSapiLoggedIn()) {
					showLoginDialog(new PlayerAuthSuccessListener(this));
				} else {
					startDownload();
				}
			}
		}
	}

	/**
	 * Network is checked again here, independent of any check done by the caller.
	 */
	final void startDownload() {
		if (!NetworkUtils.isConnected(appContext)) {
			showToast(getString(R.string.error_no_network));
		} else {
			Track track = currentTrack;
			// NULL_TRACK is compared by identity, so only that exact instance is excluded.
			if (track != null && track != PlaylistManager.NULL_TRACK) {
				if (StorageUtils.hasEnoughSpace(track.fileSize)) {
					showToast(getString(R.string.lebo_downloaded_storage_filesize_tip));
				} else {
					currentTrack.downloadCnt += 1;
					// source is assigned twice, so the value sent is the source of
					// PlayServiceController's current track. savePath takes albumNo, and from
					// joins the tracker path with OperatorBar.
					DownloadRequest request = new DownloadRequest();
					request.trackId = String.valueOf(track.trackId);
					request.trackName = track.trackName;
					request.djId = String.valueOf(track.djId);
					request.djName = track.djName;
					request.programId = String.valueOf(track.programId);
					request.programName = track.programName;
					request.programImage = track.programImageLink;
					request.url = track.fileLink;
					request.duration = track.duration;
					request.savePath = track.albumNo;
					request.source = track.source;
					request.programType = track.programType;
					request.listener = new PlayerPrepareListener(this);
					DownloadManager manager = DownloadManager.getInstance(appContext);
					request.from = StatisticsUtil.joinWithDash(statTracker.getFromPath(), "OperatorBar");
					request.source = PlayServiceController.getInstance().getCurrentTrack().source;
					request.fromContext = statTracker.getFromContext();
					manager.addDownloadTask(request);
					PlayLauncher.cancelAlarmIfActive();
				}
			}
		}
	}

	/**
	 * Inflated and added to the container once; later calls only update its text and visibility,
	 * until onDestroyView nulls it.
	 */
	private void showPositionHint(String s) {
		if (positionHint == null) {
			positionHint = LayoutInflater.from(appContext).inflate(
					R.layout.layout_player_position_hint, null);
			positionText = (TextView) positionHint
					.findViewById(R.id.position);

			// 求与图片的中间距离
			int[] location = new int[2];
			trackImage.getLocationOnScreen(location);
			// The bottom padding shifts the centred hint up so its text lines up with the centre
			// of the track image. Screen height 1920 gives an offset of 960; an image centre at
			// 600 gives padding 720. That moves the content centre up by 360, to 960 - 360 = 600,
			// when the container is centred on the screen. An image below mid-screen gives a
			// negative padding.
			final int topYPx = location[1] + (trackImage.getHeight() / 2);

			DisplayMetrics metric = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(metric);

			int offset = metric.heightPixels / 2;

			// 设置LayoutParams
			final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

			positionHint.setPadding(0, 0, 0, (offset - topYPx)*2);
			positionHint.setLayoutParams(lp);
			playerContainer.addView(positionHint);

		}
		positionHint.setVisibility(View.VISIBLE);
		positionText.setText(s);
	}

	private void hidePositionHint() {
		if (positionHint != null) {
			positionHint.setVisibility(View.GONE);
		}
	}

	/**
	 * Marks the player visible. With a non-empty playlist it reloads the current track, refreshes
	 * every view and starts progress updates.
	 */
	public void show3() {
		isShowing = true;
		if (!PlaylistManager.getInstance().isPlaylistEmpty()) {
			loadCurrentTrack();
			updateViews();
			scheduleProgressUpdate();
		}
	}

	/**
	 * The indicator hide runs 500 ms later through handler, so a showCommentDialog call in between
	 * drops it.
	 */
	public void hide() {
		isShowing = false;
		hideKeyboard();
		handler.postDelayed(new HideIndicatorLaterTask(this), 500);
	}

	public boolean isShown() {
		return isShowing;
	}

	@Override
	public boolean checkNetworkWithToast() {
		boolean ret = NetworkUtils.isConnected(appContext);
		// Shows a toast when offline; callers stop when this returns false.
		if (!ret) {
			Toast.makeText(appContext, R.string.network_error,
					Toast.LENGTH_SHORT).show();
		}
		return ret;
	}

	/*** 网络接口回调 **/

	@Override
	public void likeProgramSucc(String trackId, BooleanResultModel informResult) {
		// Results for any track other than the current one are ignored.
		if (currentTrack != null && !StringUtils.isEmpty(trackId)
				&& trackId.equals(currentTrack.trackId)) {
			isPraised = true;
			updatePraiseButton();
		}
	}

	@Override
	public void likeProgramFail(String trackId, int code) {

	}

	@Override
	public void subscribeProgramSucc(String programId, BooleanResultModel informResult,
			boolean isCollect) {
		if (currentTrack != null && !StringUtils.isEmpty(programId)
				&& programId != null && programId.equals(currentTrack.programId)) {

			// isCollect true sets the button to unsubscribed, and false sets it to subscribed.
			if (isCollect) {
				setSubscribed(false);
			} else {
				setSubscribed(true);
			}
		}
	}

	@Override
	public void subscribeProgramFail(String programId, int errCode,
			boolean isCollect) {

	}

	@Override
	public void commentProgramSucc(String trackId, BooleanResultModel informResult) {
		// A successful comment on the current track reloads comments from page 1.
		if (currentTrack != null && !StringUtils.isEmpty(trackId)
				&& trackId.equals(currentTrack.trackId)) {
			loadComments(true);
		}
	}

	@Override
	public void commentProgramFail(String trackId, int code) {

	}

	/**
	 * Requires login and non-empty input, and reads currentTrack without a null check, so a track
	 * must be current. The dialog shows and the keyboard hides before the request, which has empty
	 * reply id and name.
	 */
	final void sendComment() {
		boolean isLoggedIn = AccountManager.getInstance().isLoggedIn();
		if (!isLoggedIn) {
			Toast.makeText(appContext, "请先登录", Toast.LENGTH_SHORT).show();
		} else {
			String commentContent = (commentInput.getEditableText()).toString();
			if (StringUtils.isEmpty(commentContent)) {
				Toast.makeText(
						appContext,
						getResources()
								.getString(R.string.lebo_input_comment), Toast.LENGTH_SHORT).show();

			} else {
				String trackId = String.valueOf(currentTrack.trackId);
				String renderUIDStr = currentTrack.djId;
				String renderUserNameStr = currentTrack.djName;
				String replyID = "";
				String replyname = "";

				if (!StringUtils.isEmpty(trackId)) {
					if (!NetworkUtils.isConnected(appContext)) {
						Toast.makeText(
								appContext,
								getResources().getString(
										R.string.lebo_no_net_please_set), Toast.LENGTH_SHORT).show();
					} else {
						showCommentDialog();
						hideKeyboard();
						ProgramActionManager.getInstance().commentProgram(
								trackId, "1", replyID, commentContent,
								renderUIDStr, renderUserNameStr, "", replyname,
								new PublishCallback(this));
					}
				}
			}
		}
	}

	/**
	 * Uses the LeboMain instance's window token, so it hides the keyboard whichever view has focus
	 * but needs that activity instance to exist.
	 */
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) appContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(LeboMain.getInstance().getWindow()
				.getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void showCommentBar() {
		handler.postDelayed(new ShowInputRunnable(this), 200);
	}

	/**
	 * Removing every pending callback on handler also cancels any pending second back press,
	 * indicator hide or input show. DismissDialogRunnable closes the dialog 1000 ms later.
	 */
	private void showCommentDialog() {
		if (canShowComment() && viewCreated) {
			if (commentDialog != null) {
				commentDialog.show();
			}
			handler.removeCallbacksAndMessages(null);
			handler.postDelayed(new DismissDialogRunnable(this), 1000);
		}
	}

	/**
	 * True only when the player is showing and its view exists.
	 */
	protected boolean canShowComment() {
		return this.isShowing ? this.viewCreated : this.isShowing;
	}

	public boolean isTrackListShown() {
		return trackListView.getVisibility() == View.VISIBLE;
	}

	/**
	 * Touch interception on the title view stays on only while the list is shown.
	 */
	public void hideTrackList() {
		if (trackListView.getVisibility() == View.VISIBLE) {
			ViewAnimationHelper
					.animateView(trackListView, R.anim.slide_out_to_bottom);
			trackListView.setVisibility(View.INVISIBLE);
			titleView.setInterceptTouch(false);
		}
	}

	public void showTrackList() {
		ViewAnimationHelper
				.animateView(trackListView, R.anim.slide_in_from_bottom);
		trackListView.setVisibility(View.VISIBLE);
		titleView.setInterceptTouch(true);
		hideKeyboard();
	}

	/** progress **/
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only user drags update the text. The time is progress times duration over the bar
		// maximum: 50 of 100 with duration 240000 gives 120000. The hint appears only for a
		// positive duration.
		try {
			if (fromUser && playService != null) {
				long duration = playService.getDuration();
				String s = TimeUtils.formatClock(progress * duration
						/ seekBar.getMax());
				controlView.setCurrentProgressText(s);
				if (duration > 0) {
					showPositionHint(s);
				}
			}
		} catch (RemoteException ex) {
			LeboLogger.logException(TAG, ex);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		cancelProgressUpdate();
	}

	/**
	 * Converts the percent back to a position: 25 with duration 360000 gives 90000. A zero target
	 * skips the loading wheel; otherwise the wheel shows unless isRepeating() is true. seekTo runs
	 * in both cases.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		try {
			if (playService != null) {
				long newpos = (progressBar.getProgress() * playService
						.getDuration()) / 100;
				if (newpos == 0) {
				} else if (!playService.isRepeating()) {
					progressWheel.post(new ShowLoadingRunnable(this));
				}
				playService.seekTo(newpos);
			} else {
				return;
			}
		} catch (RemoteException ex) {
			ex.printStackTrace();
		}
		hidePositionHint();
	}

	/** sleep 提示 **/
	private ShutdownTimer sleepTimer = ShutdownTimer.getInstance();

	// 关闭定时器提示

	private void showSleepTimerToast() {
		// Splits the remaining seconds into their non-zero parts: 3725 gives 1 hour, 2 minutes and
		// 5 seconds, and 3605 gives 1 hour and 5 seconds. No toast shows when nothing remains.
		StringBuffer buffer = new StringBuffer();
		long secondsRemaining = sleepTimer.getRemainingSeconds();
		long hour = secondsRemaining / 3600;
		long mins = secondsRemaining % 3600 / 60;
		long secs = secondsRemaining % 3600 % 60;
		if (hour != 0) {
			buffer.append(hour).append(getString(R.string.hour));
		}

		if (mins != 0) {
			buffer.append(mins).append(getString(R.string.min));
		}

		if (secs != 0) {
			buffer.append(secs).append(getString(R.string.sec));
		}

		if (secondsRemaining != 0) {
			String str = String.format(
					getString(R.string.shutdown_off_delay), buffer.toString());
			Toast.makeText(getActivity(), str, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Loads the next comments page without clearing the list, and does nothing offline.
	 */
	public void refreshComments() {
		if (NetworkUtils.isConnected(appContext)) {
			loadComments(false);
		}
	}

	final void onLoadMoreCommentsFailed() {
		Toast.makeText(appContext, R.string.load_more_comments_failed, Toast.LENGTH_SHORT).show();
	}

	/** Closes the comment bar and, unless told to keep it, the track list. */
	final void hideAllPanels(boolean keepTrackList) {
		// Same hide steps as toggleCommentBar, so commentVisible stays in step with the bar.
		if (sendBar != null && sendBar.getVisibility() == View.VISIBLE) {
			commentVisible = false;
			sendBar.setVisibility(View.GONE);
			hideKeyboard();
		}
		if (!keepTrackList && trackListView != null && isTrackListShown()) {
			hideTrackList();
		}
	}

	/** 监听耳机 **/

	private void registerHeadsetReceiver() {
		// Registered on the LeboMain activity rather than the fragment's own activity, so
		// unregistering must use that same instance. With no instance nothing is registered;
		// exceptions are printed.
		try {
			if (LeboMain.getInstance() != null) {

				IntentFilter filter = new IntentFilter();
				filter.addAction(Intent.ACTION_HEADSET_PLUG);
				LeboMain.getInstance().registerReceiver(headsetReceiver,
						filter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void unregisterHeadsetReceiver() {
		try {
			if (LeboMain.getInstance() != null) {

				// Unregistering a receiver that was never registered throws, and the catch absorbs
				// that.
				LeboMain.getInstance().unregisterReceiver(headsetReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Presses back a second time when the first press only closed the input and the player still
	 * shows.
	 */
	static class BackPressedRunnable implements Runnable {
		final PlayerFragmentNew fragment;

		BackPressedRunnable(PlayerFragmentNew fragment) {
			this.fragment = fragment;
		}

		@Override
		public void run() {
			// Does nothing once the player is hidden or detached from its activity.
			if (fragment.isShowing && fragment.getActivity() != null) {
				fragment.getActivity().onBackPressed();
			}
		}
	}

	/**
	 * Refreshes the play button and progress when the headset is unplugged, since the service
	 * pauses then.
	 */
	static class HeadsetPlugReceiver extends BroadcastReceiver {
		final PlayerFragmentNew fragment;

		HeadsetPlugReceiver(PlayerFragmentNew fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// State 0 is the unplugged value of this broadcast; a missing extra also reads as 0.
			if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())
					&& intent.getIntExtra("state", 0) == 0) {
				// progressHandler runs this message on the main looper.
				fragment.progressHandler.sendEmptyMessage(2);
			}
		}
	}

}
