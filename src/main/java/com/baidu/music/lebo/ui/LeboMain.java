/*
 * Hosts the app's main screen: splash, main and guide fragments swap in one container, a player
 * fragment slides in and out in another, and a user guide can cover both. Static helpers reach the
 * live activity through the instance field set in onCreate, so most of them do nothing before it
 * exists. Launch, push and alarm intents pass through showMainFragment or handleIntent2, and the
 * intentConsumed flag keeps an intent from being acted on twice. Back presses close the player
 * first, then the main fragment's child stack, then move the task to the background; onCreate also
 * schedules three later reminder broadcasts.
 */
package com.baidu.music.lebo.ui;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManager.BackStackEntry;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.LeboApplication;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.common.util.ViewAnimationHelper;
import com.baidu.music.lebo.common.share.ShareManager;
import com.baidu.music.lebo.logic.config.AppConfig;
import com.baidu.music.lebo.logic.connection.CommonApiConnector;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.logic.settings.AppSettings;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.logic.action.StartAction;
import com.baidu.music.lebo.logic.action.TecIndexAction;
import com.baidu.music.lebo.ui.alarm.NotifyReceiver;
import com.baidu.music.lebo.ui.drive.DriverActivity;
import com.baidu.music.lebo.ui.drive.DriverMode;
import com.baidu.music.lebo.ui.player.PlayerFragmentNew;
import com.connection.api.callback.ConnectionListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;

public class LeboMain extends BaseActivity {
	
	/**
	 * Set in onCreate and read by every static helper below; showMainFragment dereferences it
	 * without a null check, so it must only run after onCreate.
	 */
	static LeboMain instance;
	MainFragment mainFragment;
	PlayerFragmentNew playerFragment;
	
	private View playerContainer;
	private View driverPlayerContainer;
	View dimLayout;
	
	PopupWindow menuPopup;
	
	/**
	 * Reset in onCreate and onNewIntent, set once an intent's action has been handled, so the
	 * handleIntent2 call in onResume does not repeat work already done.
	 */
	private boolean intentConsumed = false;
	private boolean bootPending = false;
	
	/**
	 * Names matched against activity back stack entry names in goHome2 when clearFullFragments is
	 * set.
	 */
	private final static ArrayList<String> alarmFragmentNames = new ArrayList<String>();
	/**
	 * Names matched against the main fragment's child back stack in onBackPressed to choose
	 * between refreshMainFragment and updateMainFragment.
	 */
	private final static ArrayList<String> miniBarHiddenFragmentNames = new ArrayList<String>();
	/**
	 * 是否需要清除全屏播放的Fragment(包括闹钟查询、闹钟设置、闹钟编辑页面等)
	 */
	boolean clearFullFragments = false;
	
	static {
		// These strings must equal the tags the fragments were added to the back stack with, or
		// the lookups in goHome2 and onBackPressed never match.
		alarmFragmentNames.add("AlarmFragment");
		alarmFragmentNames.add("AlarmRingFragment");
		alarmFragmentNames.add("AlarmRepeatFragment");
		alarmFragmentNames.add("SearchMainInputFragment");
		
		// 需要隐藏Minibar的界面
		miniBarHiddenFragmentNames.add("OnlineWebViewFragment");
		miniBarHiddenFragmentNames.add("BatchDownloadNormalFragment");
		miniBarHiddenFragmentNames.add("BatchDownloadNovelFragment");
		miniBarHiddenFragmentNames.add("TrackDetailFragment");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Published before anything else so static helpers called during the rest of onCreate can
		// find this activity.
		instance = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The hardware acceleration flag is only requested above API level 11.
		if (android.os.Build.VERSION.SDK_INT > 11) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		setContentView(R.layout.activity_main);
		LeboLogger.debug("PageContext", "LeboMain onCreate start");
		StartAction startStatAction = (StartAction) StatisticsManager.getInstance(
				appContext).getStartLogAction();
		playerContainer = this.findViewById(R.id.newplayer_container);
		dimLayout = this.findViewById(R.id.bac_dim_layout);
		if (AppConfig.logEnabled) {
			driverPlayerContainer = this.findViewById(R.id.driver_player_container);
		}
		
		intentConsumed = false;
		// initialized is static, so it survives activity recreation within the same process: only
		// the first creation shows the splash, later ones go straight to the main fragment.
		if (!initialized) {
			Bundle args = getIntent().getExtras();
			boolean showAds = true;
			if (args != null) {
				// Bundle.getBoolean returns false for a missing key, so ads are shown by default
				// only when the intent has no extras at all; extras without SHOW_ADS turn them
				// off.
				showAds = args.getBoolean("SHOW_ADS");
				clearFullFragments = args.getBoolean("CLEAR_FULL_FRGS", false);
			}
			showSplash(showAds);
			if (AppSettings.getInstance().isFirstUse()) {
				showUserGuide();
				AppSettings.getInstance().setFirstUse(false);
			}
		} else {
			showMainFragment(null);
		}
		
		// Reads the first-use setting after the branch above may already have cleared it.
		startStatAction.flCount = isLogicReady(); 
		
		AppSettings.getInstance().setFirstUse(false);
		
		// Set from CLEAR_FULL_FRGS in the launch extras; when true the player is checked 10 ms
		// later and the intent is marked consumed so onResume does not handle it again.
		if (clearFullFragments) {
			postPlayerCheck();
			if (playerFragment == null || !playerFragment.isShown()) {
				runOnUiThread(new PlayerInfoRefreshRunnable(this));
			}
			intentConsumed = true;
		}
		// The player fragment is created up front even when the player is not visible, so
		// showPlayer can call show3 on it later.
		if (playerFragment == null) {
			createPlayerFragment();
		}
		initialized = true;
		// Paired with unregisterMediaReceiver in onDestroy.
		registerMediaReceiver();
		LeboLogger.debug("PageContext", "LeboMain onCreate end");
		
		scheduleAlarms();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// 播放服务已停止时重新启动
		if (LeboApplication.getInstance().isStopped()) {
			LeboApplication.getInstance().initPlayService();
		}
	}
	
	/**
	 * Replaces whatever is in main_container; commitAllowingStateLoss lets this run after the
	 * state has been saved instead of throwing, and any other exception is logged and swallowed.
	 * Does nothing when no activity exists yet.
	 */
	private static void showFragment(Fragment fragment, boolean addToBackStack, String tag) {
		if (instance != null) {
			FragmentTransaction trans = instance.getSupportFragmentManager().beginTransaction();
			trans.replace(R.id.main_container, fragment);
			trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			if (addToBackStack) {
				trans.addToBackStack(tag);
			}
			try {
				trans.commitAllowingStateLoss();
			} catch (Exception ex) {
				LeboLogger.logException("LeboMain", ex);
			}
		}
	}
	
	/**
	 * The splash is never put on the back stack, so Back cannot return to it.
	 */
	public static void showSplash(boolean showAds) {
		if (instance != null) {
			Fragment fragment = new SplashFragment();
			Bundle args = new Bundle();
			args.putBoolean("SHOW_ADS", showAds);
			fragment.setArguments(args);
			showFragment(fragment, false, null);
		}
	}
	
	public void onMainReady() {
		
	}
	
	/**
	 * 启用或禁用Minibar上的操作按键
	 * 
	 * @param enabled
	 *            true: 启用 false：禁用
	 */
	public void setOperationEnabled(boolean enabled) {
		if (mainFragment != null && mainFragment.getMinibar() != null) {
			mainFragment.getMinibar().enableOperation(enabled);
		}
	}
	
	/**
	 * Builds a fresh main fragment each time and tags its back stack entry "NewMainFragment", the
	 * name onBackPressed and goHome2 look for.
	 */
	public static void showMainFragment(Bundle args) {
		instance.mainFragment = new MainFragment();
		instance.mainFragment.statTracker.setFromContext(instance.statTracker.getPagePath());
		
		// for push
		Intent intent = instance.getIntent();
		String action = intent.getAction();
		// A push launch is folded into the fragment's arguments only while the intent is still
		// unconsumed; afterwards the same launch intent is ignored here.
		if (!instance.intentConsumed && "com.baidu.music.lebo.push".equals(action)) {
			if (args == null) {
				args = new Bundle();
			}
			args.putBoolean("frompush", true);
			
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// putAll already copies every extra, so the explicit puts below only restate type,
				// program and web values; a missing type reads as 0 and matches neither branch.
				args.putAll(bundle);
				
				int type = bundle.getInt("type");
				LeboLogger.debug("LeboMain", "showMainFragment, type: " + type);
				args.putInt("type", type);
				if (type == 1) {
					String programId = bundle.getString("program_id");
					String songId = bundle.getString("song_id");
					LeboLogger.debug("LeboMain", "showMainFragment, programId: " + programId);
					
					args.putString("program_id", programId);
					// An empty song_id is skipped here, though putAll above has already copied it.
					if (songId != null && songId.length()!=0) {
						args.putString("song_id", songId);
						LeboLogger.debug("LeboMain", "showMainFragment, song_id: " + songId);
					}
				} else if (type == 3) {
					String title = bundle.getString("web_title");
					String url = bundle.getString("weburl");
					LeboLogger.debug("LeboMain", "showMainFragment, url: " + url);
					args.putString("web_title", title);
					args.putString("weburl", url);
				}
			}
			
			// Marking the intent consumed stops onResume's handleIntent2 call from also running
			// dealPush for the same push.
			instance.intentConsumed = true;
		}
		
		if (args != null) {
			instance.mainFragment.setArguments(args);
		}
		showFragment(instance.mainFragment, true, "NewMainFragment");
	}
	
	/**
	 * Like the splash, the ads page replaces main_container without a back stack entry; the commit
	 * does nothing when no activity exists.
	 */
	public static void showAdsFragment(SplashFragment.HybridData data, ArrayList<CategoryGuideFragment.CategoryInfo> categoryInfos) {
		Fragment fragment = new AdsFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("ads", data);
		bundle.putSerializable("catInfo", categoryInfos);
		fragment.setArguments(bundle);
		showFragment(fragment, false, null);
	}
	
	/**
	 * Uses its own container so the main content stays underneath; it is not added to the back
	 * stack and hideUserGuide only makes the container invisible rather than removing the
	 * fragment.
	 */
	public void showUserGuide() {
		Fragment fragment = new UserGuideFragment();
		if (instance != null) {
			FragmentTransaction trans = instance.getSupportFragmentManager().beginTransaction();
			trans.replace(R.id.user_guide_container, fragment);
			trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			try {
				trans.commitAllowingStateLoss();
			} catch (Exception ex) {
				LeboLogger.logException("LeboMain", ex);
			}
		}
	}
	
	public void hideUserGuide() {
		FrameLayout userGuide = (FrameLayout)findViewById(R.id.user_guide_container);
		userGuide.setVisibility(View.INVISIBLE);
	}
	
	public static void showCategoryGuide(ArrayList<CategoryGuideFragment.CategoryInfo> categoryInfos) {
		Fragment fragment = new CategoryGuideFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("categoryInfo", categoryInfos);
		fragment.setArguments(bundle);
		showFragment(fragment, false, null);
	}
	
	/**
	 * Returns the first-use setting unchanged.
	 */
	private boolean isLogicReady() {
		return AppSettings.getInstance().isFirstUse();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LeboLogger.debug("LeboMain", "onNewIntent");
		intentConsumed = false;
		handleIntent2(intent);
	}
	
	/**
	 * Intents with a null or empty action are ignored without being marked consumed; if the main
	 * fragment does not exist yet the method also returns unconsumed, so the next onResume can
	 * retry.
	 */
	public void handleIntent2(Intent intent) {
		if (intent != null && !StringUtils.isEmpty(intent.getAction())) {
			if(intentConsumed){
				LeboLogger.debug("LeboMain", "handleIntent(), intent has been consumed.");
				return;
			}
			if(mainFragment==null){
				LeboLogger.debug("LeboMain", "MainFragment is null");
				return;
			}
			String action = intent.getAction();
			LeboLogger.debug("LeboMain", "handleIntent, action: " + action);
			if ("com.baidu.music.lebo.SHOW_DOWNLOAD_VIEW".equals(action)){
				// Tab defaults to 1 when the extra is missing; the selection is posted to the
				// current thread's looper so it runs after the current lifecycle callback
				// finishes.
				int default_tab = intent.getIntExtra("default_tab", 1);
				Handler handler = new Handler();
				handler.post(new SelectTabRunnable(this,default_tab));
			}
			else if ("com.baidu.music.lebo.push".equals(action)) {
				dealPush(intent);
			}  else if ("com.baidu.music.lebo.SHOW_PLAYER".equals(action)) {
				// 无需处理
			} else if ("com.baidu.music.lebo.ALARM_SHOW_PLAYER".equals(action)) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					// This value is later read by goHome2 to decide whether alarm pages must be
					// popped as well.
					clearFullFragments = bundle.getBoolean("CLEAR_FULL_FRGS", false);
				}
				
				Handler handler = new Handler();
				handler.post(new AlarmHomeRunnable(this));
					
				LeboLogger.debug("LeboMain", "before runOnUiThread run. isNull <===> " + (playerFragment == null));
				if (playerFragment == null || !playerFragment.isShown()) {
					runOnUiThread(new PlayingTrackRunnable(this));
				}
			}
			// Any action that got past the checks, recognised or not, marks the intent consumed.
			intentConsumed = true;
		}
	}

	public static LeboMain getInstance() {
		return instance;
	}
	
	/**
	 * Static so it outlives the activity; exitApp resets it so the next launch in the same process
	 * shows the splash again.
	 */
	private static boolean initialized = false;
	/**
	 * Per activity instance, so the boot time is recorded at most once for each instance and only
	 * once the monitor reports valid data.
	 */
	private boolean bootTimeStated = false;
	private long lastActionTime = 0;
	@Override
	public void onResume() {
		super.onResume();
		LeboLogger.debug("PageContext", "LeboMain onResume start");

		TecIndexAction tecStartAction = (TecIndexAction) StatisticsManager.getInstance(appContext)
				.getTecIndexStartLogAction();
		if (null != tecStartAction) {
			if (!bootTimeStated && tecStartAction.apiMonitor.valid) {
				bootTimeStated = true;
				tecStartAction.apiMonitor.bootTime = System.currentTimeMillis();
				LeboLogger.debug("PageContext", "LeboMain static app bootTime end");
				LeboLogger.debug("PageContext",
						"app bootTime info: " + tecStartAction.apiMonitor.toString());
			}

			LeboLogger.debug("PageContext",
					"LeboMain static app bootTime isValid, tecStartAction.dataApp.isValid = "
							+ tecStartAction.apiMonitor.valid);
		} else {
			LeboLogger.debug("PageContext",
					"LeboMain static app bootTime none statistics, tecStartAction = null "
							+ (tecStartAction == null));
		}

		LeboLogger.debug("PageContext",
				"LeboMain static app bootTime none statistics, mAppBootTimeStated = "
						+ bootTimeStated);

		// A player that was showing before the pause is shown again on resume.
		if (playerFragment != null && playerFragment.isShown()) {
			playerFragment.show3();
		}

		handleIntent2(getIntent());

		LeboLogger.debug("PageContext", "LeboMain onResume end");
		// When the paused flag is set the controller is paused now and the flag cleared, so this
		// happens once per flag set.
		if (PlayServiceController.getInstance().isPaused()) {
			PlayServiceController.getInstance().pause();
			PlayServiceController.getInstance().setPaused(false);
		}
		// The connection listener is registered here and unregistered in onPause under the same
		// logEnabled check; with driver mode on, the driver activity is opened instead of
		// registering.
		if (AppConfig.logEnabled) {
			if (DriverMode.driverModeOn) {
				LeboMain.getInstance().openDriverMode();
			} else {
				CommonApiConnector.getInstance().registerConnectionListener(this, playerListener);
			}
		}
	}
	
	/**
	 * The push statistic is sent for every type; type 1 opens a program, 2 returns to the main
	 * page, 3 opens a web page with channel type 4, and any other type does nothing more. Types 1
	 * and 2 also refresh the main fragment.
	 */
	private void dealPush(Intent intent) {
		Bundle bundle = intent.getExtras();
		int type = bundle.getInt("type");
		LeboLogger.debug("LeboMain", "dealPush, type: " + type);
		String msgId =bundle.getString("push_message_push_id");
		LeboLogger.debug("LeboMain", "dealPush, pushMsgId: " + msgId);
		MainFragment mainFragment = MainFragment.getInstance();
		if (mainFragment != null) {
			mainFragment.sendPushStat(type, msgId);
		}
		
		if (type == 1) {
			String programId = bundle.getString("program_id");
			LeboLogger.debug("LeboMain", "dealPush, programId: " + programId);
			String songId = bundle.getString("song_id");
			// The push's program_id goes in as the first argument and its song_id as the second.
			playFromPush(programId, songId,"FromPushPage");
			refreshMainFragment();
		} else if (type == 2) {
			LeboLogger.debug("LeboMain", "dealPush, subscription");
			openSubscriptionPush();
			refreshMainFragment();
		} else if (type == 3) {
			String title = bundle.getString("web_title");
			String url = bundle.getString("weburl");
			LeboLogger.debug("LeboMain", "dealPush, url: " + url);
			openUrlPush(title, url, 4);
		}
	}
	
	/**
	 * Counts the push, closes the player, then opens a detail page: with a non-empty second
	 * argument it uses showProgramDetailFromPush, otherwise showProgramDetailFragment with the
	 * current source.
	 */
	private void playFromPush(String channelId, String programId,String fromContext) {
		((StartAction) StatisticsManager.getInstance(appContext)
				.getStartLogAction()).pushCount++;
		((StartAction) StatisticsManager.getInstance(appContext)
				.getStartLogAction()).setFromPush(true);
		
		hidePlayer();
		
		if (programId != null && programId.length()!=0) {
			PlayLauncher.showProgramDetailFromPush(channelId, false, false,fromContext,programId,"LeboPush");
		} else {
			PlayLauncher.showProgramDetailFragment(channelId,false,fromContext,"LeboPush",statTracker.getFromSource());
		}
	}
	
	private void openSubscriptionPush() {
		((StartAction) StatisticsManager.getInstance(appContext)
				.getStartLogAction()).pushCount++;
		((StartAction) StatisticsManager.getInstance(appContext)
				.getStartLogAction()).setFromPush(true);
		
		hidePlayer();
		PlayLauncher.returnToMainPage("LeboPush");
	}
	
	private void openUrlPush(String title, String url, int channelType) {
		((StartAction) StatisticsManager.getInstance(appContext)
				.getStartLogAction()).pushCount++;
		((StartAction) StatisticsManager.getInstance(appContext)
				.getStartLogAction()).setFromPush(true);
		
		hidePlayer();
		PlayLauncher.showWebViewFragment(url, title, null, false, channelType,"LeboPush");
	}
	
	/**
	 * Uses MainFragment's own static instance, not this activity's mainFragment field; does
	 * nothing when that is null.
	 */
	private void refreshMainFragment() {
		MainFragment mainFragment = MainFragment.getInstance();
		if (mainFragment != null) {
			mainFragment.updateMainFragment();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes registerMediaReceiver from onCreate; the statistics collected during this
		// activity's life are sent here.
		unregisterMediaReceiver();
		ShareManager.stopSdk(this);
		ShareManager.release();

		StatisticsManager.getInstance(appContext).sendStartAction();
		StatisticsManager.getInstance(appContext).sendTecIndexStartAction();
		if (AppConfig.logEnabled) {
			releaseService();
		}
	}

    @Override
	public void onPause() {
		// Unregisters before super.onPause, matching the registration in onResume.
		if (AppConfig.logEnabled) {
			CommonApiConnector.getInstance().unregisterConnectionListener(this, playerListener);
		}
		super.onPause();
	}

	/**
	 * hide player screen.
	 */
	public void hidePlayer() {
		// Two-step close: when the track list is open only the list closes, so a second Back is
		// needed to slide the whole player away.
		if (playerContainer.getVisibility() == View.VISIBLE) {
			if (playerFragment != null && playerFragment.isTrackListShown()) {
				playerFragment.hideTrackList();
			} else {
				ViewAnimationHelper.animateView(playerContainer,R.anim.slide_out_to_bottom);
				playerContainer.setVisibility(View.INVISIBLE);
				if (playerFragment != null) {
					playerFragment.hide();
				}
			}
		}
	}
	
	/**
	 * Show player screen with fromContext.
	 * 
	 * @param fromContext
	 *            : context of previous page.
	 * @param fromPosition
	 *            : position in the previous page.
	 * @param fromType
	 *            : type in the previous page.
	 */
	public void showPlayer(String fromContext, int fromPosition, int fromType) {
		// The source context is recorded only on an existing fragment; a player created below
		// starts without it.
		if (playerFragment!=null) {
			setPlayerFromContext(fromContext, fromPosition, fromType);
		}
		if (playerFragment == null || !playerFragment.isShown()) {
			// The slide-in animation runs only when the container is not already visible.
			if (playerContainer.getVisibility() != View.VISIBLE) {
				ViewAnimationHelper.animateView(playerContainer, R.anim.slide_in_from_bottom);
				playerContainer.setVisibility(View.VISIBLE);
			}
			if (playerFragment == null) {
				createPlayerFragment();
			}
			playerFragment.show3();
		}
	}
	
	/**
	 * The field is assigned before the commit, so even if the commit throws, showPlayer still has
	 * a fragment object to call show3 on; failures are logged, not rethrown.
	 */
	private void createPlayerFragment() {
		try {
			playerFragment = new PlayerFragmentNew();
			FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
			trans.replace(R.id.newplayer_container, playerFragment);
			trans.commitAllowingStateLoss();
			LeboLogger.debug("LeboMain", "createPlayerFragment successed.");
		} catch (Exception ex) {
			LeboLogger.debug("LeboMain", "createPlayerFragment failed. exception - " + ex.toString());
			LeboLogger.logException("LeboMain", ex);
		}
	}
	
	private void setPlayerFromContext(String fromContext, int fromPosition,int fromType) {
		// Empty contexts and those containing the Minibar class name are ignored, so opening the
		// player from the minibar keeps the source of the page that started playback.
		if (!StringUtils.isEmpty(fromContext) && !fromContext.contains(Minibar.class.getSimpleName())) {
			if (playerFragment != null) {
				LeboLogger.debug("PageContext", "setPlayerFragmentFromContext<=="
						+ "FromContext" + "==>" + fromContext);
				playerFragment.statTracker.setFromContext(fromContext);
				playerFragment.statTracker.setFromSource(fromPosition);
				playerFragment.statTracker.setProgramType(fromType);
			}
			
			if (mainFragment != null) {
				Minibar bar = mainFragment.getMinibar();
				if (bar != null) {
					LeboLogger.debug("PageContext", "setMiniBarFromContext<=="
							+ "FromContext" + "==>" + fromContext);
					bar.mStatisticsContext.setFromContext(fromContext);
					bar.mStatisticsContext.setFromSource(fromPosition);
					bar.mStatisticsContext.setProgramType(fromType);
				}
			}
		} else {
			LeboLogger.debug("PageContext", "UnSetPlayerFragmentFromContext<=="
					+ "Invalid FromContext" + "==>" + fromContext);
		}
	}
	
	@Override
	public void onBackPressed() {
		try {
			if (playerFragment != null) {
				LeboLogger.error("LeboMain", "mPlayerFragment is shown <===> " + playerFragment.isShown());
			}
			
			if (playerFragment != null && playerFragment.isShown()) {
				LeboLogger.error("LeboMain", "mPlayerFragment is shown");
				hidePlayer();
			} else {
				FragmentManager manager = getSupportFragmentManager();
				int number = manager.getBackStackEntryCount();
				LeboLogger.debug("LeboMain", "fragment count: " + number);
				
				if (number < 1) {
					super.onBackPressed();
				} else {
					BackStackEntry entry = manager.getBackStackEntryAt(number - 1);
					LeboLogger.debug("LeboMain", "entry: " + entry.getName());
					
					// Runs before the child stack check, so the main fragment is reset on every
					// Back that reaches it, even when a child page is only popped.
					if ("NewMainFragment".equals(entry.getName())) {
						resetMainFragment();
					}
					
					if ("NewMainFragment".equals(entry.getName())) {
						if (mainFragment != null
								&& mainFragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
							// pop之后切换minibar的显示和隐藏
							mainFragment.getChildFragmentManager().popBackStackImmediate();
							
							int size = mainFragment.getChildFragmentManager().getBackStackEntryCount();
							if (size > 0) {
								// fragment回退之后，显示上一层fragment时，判断是否隐藏Minibar
								BackStackEntry entry2 = mainFragment.getChildFragmentManager()
										.getBackStackEntryAt(size - 1);
								// Example: child stack [TrackDetailFragment,
								// OnlineWebViewFragment] pops the web view, leaving size 1 with
								// TrackDetailFragment on top, which is in the hidden list, so
								// refreshMainFragment runs.
								if (miniBarHiddenFragmentNames.contains(entry2.getName())) {
									LeboLogger.debug("LeboMain", entry2.getName() + " hide MiniBar");
									mainFragment.refreshMainFragment();
								} else {
									LeboLogger.debug("LeboMain", entry2.getName() + " show MiniBar");
									mainFragment.updateMainFragment();
								}
							}
							if (size == 0) {
								mainFragment.updateMainFragment();
							}
							return;
						}
					} else if (number > 1) {
						try {
							super.onBackPressed();
						} catch (Exception e) {
							LeboLogger.logException("LeboMain", e);
						}
						return;
					}
					
					// Reached when the top entry is the main fragment with an empty child stack,
					// or when only one other entry remains.
					moveTaskToBackOrFinish();
					LeboLogger.debug("LeboMain", "finish LeboMain at onBackPressed.");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * moveTaskToBack(true) works even when this is not the task's root activity and keeps it
	 * alive; only if that throws is the activity finished.
	 */
	private void moveTaskToBackOrFinish() {
		try {
			moveTaskToBack(true);
		} catch (Exception e) {
			LeboLogger.error("LeboMain", "moveToBack: " + e);
			finish();
		}
	}
	
	/**
	 * 清空Fragment栈，回退到主界面
	 */
	public void goHome2() {
		try {
			FragmentManager manager = getSupportFragmentManager();
			int size = manager.getBackStackEntryCount();
			// Plain popBackStack queues a pop of the topmost entry, not of the matched one, and
			// the pops run later, so this loop indexes the stack as it was when counted; size
			// above was also taken before these pops.
			if (clearFullFragments) {
				int number2 = manager.getBackStackEntryCount();
				for (int i = 0; i < number2; i++) {
					BackStackEntry entry = manager.getBackStackEntryAt(i);
					if (alarmFragmentNames.contains(entry.getName())) {
						manager.popBackStack();
					}
				}
				clearFullFragments = false;
			}
			// For each "NewMainFragment" entry, one child pop is queued per child back stack
			// entry, emptying that stack.
			for (int i = 0; i < size; i++) {
				BackStackEntry entry = manager.getBackStackEntryAt(i);
				if ("NewMainFragment".equals(entry.getName())) {
					if (mainFragment != null) {
						int number = mainFragment.getChildFragmentManager().getBackStackEntryCount();
						for (int j = 0; j < number; j++) {
							mainFragment.getChildFragmentManager().popBackStack();
						}
					}
				}
			}
			refreshMainFragment();
		} catch (Exception e) {
			e.printStackTrace();
			LeboLogger.error("LeboMain", "goHome() Exception...");
		}
	}
	
	/**
	 * Delayed by 10 ms on the main looper so the check runs after the current onCreate or intent
	 * handling has finished.
	 */
	final void postPlayerCheck() {
		(new Handler(getMainLooper())).postDelayed(new PlayerCheckRunnable(this), 10);
	}
	
	final void dismissMenus() {
		// Returns at once unless the activity is both active and alive, so the isActive checks
		// below always pass when reached.
		if (!isActive() || !alive) {
			return;
		}
		
		if (isActive() && mainFragment != null) {
			mainFragment.dismissMoreMenu();
		}
		
		if (isActive() && menuPopup != null && menuPopup.isShowing()) {
			menuPopup.dismiss();
		}
	}
	
	/**
	 * Called from onBackPressed whenever the top entry is the main fragment.
	 */
	public void resetMainFragment() {
		if (mainFragment != null) {
			mainFragment.refreshUcPage();
			mainFragment.scheduleUpdate();
		}
	}
	
	public void exitApp() {
		// Clearing the static flag makes the next onCreate in this process take the splash path
		// again.
		initialized = false;
		if (AppConfig.logEnabled) {
			releaseService();
		}
		NotificationManager nm = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes every notification this app posted before the application shuts down.
		nm.cancelAll();
		LeboApplication.getInstance().shutdown();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		
		// Only the down event of Back is handled, through onBackPressed; the custom menu opens on
		// Menu only when no smart bar exists, and that key still goes on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			onBackPressed();
			consumed = true;
		} else {
			if (keyCode == KeyEvent.KEYCODE_MENU && !hasSmartBar()) {
				showMenu();
			}
			consumed = super.onKeyDown(keyCode, event);
		}
		
		return consumed;
	}
	
	public void setNotification(boolean hasMessage) {
		LeboLogger.debug("UC", "setNotification: " + hasMessage);
		if (mainFragment != null) {
			mainFragment.setUcTipVisible(hasMessage);
		}
	}
	
	private void showMenu() {
		// A new popup is built on every call unless one is already showing, so a second Menu press
		// while it is open does nothing.
		if (menuPopup == null || !menuPopup.isShowing()) {
			View menuView = getLayoutInflater().inflate(R.layout.layout_menu, null);
			menuView.findViewById(R.id.quit).setOnClickListener(new MenuClickListener(this));
			menuView.findViewById(R.id.setup).setOnClickListener(
					new SettingsMenuClickListener(this));
			menuView.findViewById(R.id.sleep_time_set).setOnClickListener(
					new ShutdownSettingsMenuClickListener(this));
			
			int color = this.getResources().getColor(R.color.color_white);
			// The fourth argument makes the popup focusable; with a background drawable and
			// outside touches enabled it can be dismissed by tapping outside or Back.
			menuPopup = new PopupWindow(menuView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			menuPopup.setTouchable(true);
			menuPopup.setBackgroundDrawable(new ColorDrawable(color));
			menuPopup.setOutsideTouchable(true);
			menuPopup.setOnDismissListener(new MenuDismissListener(this));
			
			// The dim layer is shown here; this method does not hide it again, so
			// MenuDismissListener is left to handle that.
			dimLayout.setVisibility(View.VISIBLE);
			menuPopup.setAnimationStyle(R.style.AnimationDialogIphone);
			menuPopup.showAtLocation((View) findViewById(R.id.main_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}
	
	private void registerMediaReceiver() {
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		iFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		iFilter.addAction(Intent.ACTION_MEDIA_EJECT);
		// Media mount broadcasts carry a file: URI, so without this data scheme the filter would
		// match none of them.
		iFilter.addDataScheme("file");
		registerReceiver(mediaReceiver, iFilter);
	}
	
	private void unregisterMediaReceiver() {
		unregisterReceiver(mediaReceiver);
	}
	
	/**
	 * Created with the field initializer, before onCreate registers it.
	 */
	private BroadcastReceiver mediaReceiver = new SdCardReceiver(this);
	
	/**
	 * Asks the platform through reflection for a hasSmartBar method; when it is missing or fails,
	 * device names mx2, mx3 and any starting with mx4 count as having one, every other device as
	 * not.
	 */
	public static boolean hasSmartBar() {
		boolean bResult = true;
		String DEVICE = Build.DEVICE;
		try {
			Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");
			bResult = (Boolean) method.invoke(null);
		} catch (Exception e) {
			if (Build.DEVICE.equalsIgnoreCase("mx2") || Build.DEVICE.equalsIgnoreCase("mx3")
					|| Build.DEVICE.startsWith("mx4")) {
				bResult = true;
			} else if (Build.DEVICE.equalsIgnoreCase("mx") || Build.DEVICE.equalsIgnoreCase("m9")) {
				bResult = false;
			} else {
				bResult = false;
			}
		}
		return bResult;
	}
	
	/**
	 * Yields 0 without a smart bar, 32 * 3 = 96 with one, and 32 * 6 = 192 for device names
	 * starting with mx4.
	 */
	public static int getNavBarHeight() {
		int height = 0;
		if (hasSmartBar()) {
			height = 32 * 3;
			if (Build.DEVICE.startsWith("mx4")) {
				height = 32 * 6;
			}
		}
		return height;
	}
	
	/**
	 * Calls connect on the shared connector.
	 */
	public void pauseService() {
		CommonApiConnector.getInstance().connect();
	}
	
	// 连接监听器
	ConnectionListener playerListener = new LeboMainCallback(this);
	
	/**
	 * Called from onDestroy and exitApp, both only when logging is enabled.
	 */
	private void releaseService() {
		CommonApiConnector.getInstance().unregisterConnectionManager();
	}

	public void openDriverMode() {
		Intent intent = new Intent(this, DriverActivity.class);
		startActivity(intent);
	}


	/**
	 * 安排用户通知：分别在14、30、60天后的10点触发
	 */
	private void scheduleAlarms() {
		AlarmManager mgr = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
		Intent intent = new Intent(this, NotifyReceiver.class);
		intent.putExtra("type","start");
		// The three request codes keep the PendingIntents distinct although they wrap the same
		// intent; since set replaces an alarm with a matching PendingIntent, each onCreate moves
		// all three alarms forward relative to the latest launch.
		PendingIntent pi = PendingIntent.getBroadcast(this,123,intent,PendingIntent.FLAG_UPDATE_CURRENT);
		mgr.set(AlarmManager.RTC_WAKEUP, getAlarmTime(14), pi);
        PendingIntent pi2 = PendingIntent.getBroadcast(this,456,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        mgr.set(AlarmManager.RTC_WAKEUP, getAlarmTime(30), pi2);
        PendingIntent pi3 = PendingIntent.getBroadcast(this,789,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        mgr.set(AlarmManager.RTC_WAKEUP, getAlarmTime(60), pi3);

	}

    /**
     * 获取若干天后固定10点整的时间
     * @param day 天数
     * @return 毫秒时间
     */
    private long getAlarmTime(int day) {
        // Moves the current time to 10:00:00.000 today and then adds the days; example: called at
        // 23:30 with 14, the result is 10:00 on the fourteenth day after today. Calendar.add
        // carries over month and year ends, and a day of 0 could give a time already past.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_YEAR, day);
        return calendar.getTimeInMillis();
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only logs after the default handling, so result delivery to fragments is left to super.
		LeboLogger.debug(this.getClass().getSimpleName(), "onActivityResult: " + this.getClass().getSimpleName());
	}
}
