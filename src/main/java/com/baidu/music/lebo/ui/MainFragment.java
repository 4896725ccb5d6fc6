/*
 * Runs the app's main screen: a four-page ViewPager (discovery, rank, download management, user
 * centre) with tab labels, an underline indicator, a minibar for the current track and a top bar
 * with search and a popup "more" menu. onViewCreated finds the views, builds all four page
 * fragments and wires listeners, then ends by handling launch arguments, either a push payload or
 * data handed over from the splash screen. Pages are filled lazily: onPageSelected takes the
 * placeholder page from the adapter, inserts the real fragment once and records it in
 * fragmentCache. Each push route raises the start-log counters in StatisticsManager before it
 * navigates.
 */
package com.baidu.music.lebo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.baidu.music.common.utils.DisplayUtils;
import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.Category;
import com.baidu.music.lebo.api.model.H5Topic;
import com.baidu.music.lebo.api.model.H5Wise;
import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.common.util.GooglePlayChecker;
import com.baidu.music.lebo.common.util.TimeTracer;
import com.baidu.music.lebo.common.widget.MoreMenuPopupWindow;
import com.baidu.music.lebo.common.widget.PopupMenuItem;
import com.baidu.music.lebo.logic.config.AppConfig;
import com.baidu.music.lebo.logic.player.Track;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.logic.settings.AppSettings;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.logic.action.StartAction;
import com.baidu.music.lebo.logic.stats.tracking.StatisticsUtil;
import com.baidu.music.lebo.logic.update.UpdateHelper;
import com.baidu.music.lebo.logic.update.UpdateListener;
import com.baidu.music.lebo.ui.drive.DriverActivity;
import com.baidu.music.lebo.ui.settings.FeedbackSettingsActivity;
import com.baidu.music.lebo.ui.settings.SettingsActivity;
import com.baidu.music.lebo.ui.settings.ShutdownSettingsActivity;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainFragment extends BaseFragment implements
        ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Static, so it is shared by every instance; onPageSelected writes it as its last step, and it
     * keeps the last value after this fragment goes away.
     */
    public static int currentPosition = 0;
    /**
     * Page index to the real fragment already inserted into that page's placeholder; a missing key
     * means the page still shows only its placeholder. A capacity of 4 matches the four pages.
     */
    Map<Integer, Fragment> fragmentCache = new HashMap<Integer, Fragment>(4);

    /**
     * Replaced on every onAttach, so it points at the most recently attached instance. Being soft,
     * it can be cleared once that instance is no longer strongly reachable.
     */
    private static SoftReference<MainFragment> instanceRef;

    /**
     * Returns null before any attach or after the reference has been cleared, so callers must
     * check for null.
     */
    public static MainFragment getInstance() {
        return instanceRef != null ? instanceRef.get() : null;
    }

    private MainPagerAdapter pagerAdapter;
    ViewPager mainPager;

    private Minibar minibar;
    private View bottomYinying;

    private TextView discoverTab, hotTab, downloadTab, meTab;
    private View meContainer;

    private ImageView moreButton;
    private ImageView searchButton;
    ImageView newTipIcon;

    private MainDiscoveryFragment discoveryFragment;
    private MainRankFragment rankFragment;
    private UCDownloadMgtFragment downloadFragment;
    private MainUCFragment ucFragment;

    private UnderlinePageIndicator indicator;

    private View ucMsgTip;
    private View downloadTip;

    MoreMenuPopupWindow moreMenu;
    private View rootView;

    /**
     * Null after onDestroyView, which releases the minibar.
     */
    public Minibar getMinibar() {
        return minibar;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        instanceRef = new SoftReference<MainFragment>(this);
    }

    /**
     * Adds no items, even though onCreate calls setHasOptionsMenu(true).
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override()
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids 1 to 6 each go to one helper; any other id does nothing here. Every id, matched or
        // not, still reaches the base handler, and its result is returned.
        switch (item.getItemId()) {
            case 1:
                openTimingOff();
                break;
            case 2:
                openAlarm();
                break;
            case 3:
                openShutdownSettings();
                break;
            case 4:
                openSettings();
                break;
            case 5:
                openFeedbackSettings();
                break;
            case 6:
                exitApp();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void exitApp() {
        LeboMain.getInstance().exitApp();
    }

    private void openFeedbackSettings() {
        // The intent is built with the LeboMain instance as its context, and onReady is called on
        // it only after the start request.
        getActivity().startActivity(new Intent(LeboMain.getInstance(), FeedbackSettingsActivity.class));
        LeboMain.getInstance().onReady();
    }

    private void openSettings() {
        getActivity().startActivity(new Intent(LeboMain.getInstance(), SettingsActivity.class));
        LeboMain.getInstance().onReady();
    }

    private void openShutdownSettings() {
        getActivity().startActivity(new Intent(LeboMain.getInstance(), ShutdownSettingsActivity.class));
        LeboMain.getInstance().onReady();
    }

    private void openAlarm() {
        // The player is hidden first, then the alarm fragment is shown.
        LeboMain.getInstance().hidePlayer();
        PlayLauncher.showAlarmFragment();
    }

    private void openTimingOff() {
        LeboMain.getInstance().hidePlayer();
        // When offline, only a toast is shown and nothing is opened.
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            PlayLauncher.openSearchInputAnimated(null, false, statTracker
                    .getPagePath());
        } else {
            showToast(getString(R.string.error_no_network));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the flag is already set while the base class creates
        // the fragment.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
        // Records this point under the "MainFragment loaded" label and restarts the timer for the
        // next step.
        TimeTracer.endAndRestart("MainFragment loaded");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // pauseService runs only when logging is enabled in AppConfig.
        if (AppConfig.logEnabled) {
            LeboMain.getInstance().pauseService();
        }
        // Inflated with no parent, so the root does not take layout params from the container.
        // rootView is kept because showPlayTips looks up its views later.
        rootView = inflater.inflate(R.layout.fragment_main, null);
        return rootView;
    }

    private void showTipDelayed(UpdateListener listener) {
        // Posted on newTipIcon, so the runnable runs on the UI thread one second later. The icon
        // must already be found, so this can only be called after onViewCreated has set it.
        newTipIcon.postDelayed(new UpdateTipRunnable(this, listener), 1000);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainPager = (ViewPager) view.findViewById(R.id.main_pager);
        discoverTab = (TextView) view.findViewById(R.id.lebo_discover);
        hotTab = (TextView) view.findViewById(R.id.lebo_hot);
        downloadTab = (TextView) view.findViewById(R.id.lebo_download);
        meTab = (TextView) view.findViewById(R.id.lebo_me);
        meContainer = view.findViewById(R.id.lebo_me_container);
        discoverTab.setOnClickListener(this);
        hotTab.setOnClickListener(this);
        downloadTab.setOnClickListener(this);
        // The container, not the meTab text itself, takes clicks; onClick matches on
        // lebo_me_container.
        meContainer.setOnClickListener(this);

        // New page fragments are made on every view creation. getFragmentAt maps these fields to
        // indexes 0 to 3 in this order, and the tab clicks use the same indexes.
        discoveryFragment = new MainDiscoveryFragment();
        rankFragment = new MainRankFragment();
        downloadFragment = new UCDownloadMgtFragment();
        ucFragment = new MainUCFragment();

        // Each page gets this fragment's page path as its from-context, so its statistics name the
        // main screen as the origin.
        discoveryFragment.statTracker.setFromContext(statTracker.getPagePath());
        rankFragment.statTracker.setFromContext(statTracker.getPagePath());
        downloadFragment.statTracker.setFromContext(statTracker.getPagePath());
        ucFragment.statTracker.setFromContext(statTracker.getPagePath());

        // Built on the child fragment manager, so the pages are nested under this fragment and not
        // the activity.
        pagerAdapter = new MainPagerAdapter(this, getChildFragmentManager());
        mainPager.setAdapter(pagerAdapter);
        // With four pages, a limit of 3 keeps every page alive on either side of the current one,
        // so pages are never torn down when swiping.
        mainPager.setOffscreenPageLimit(3);
        // setViewPager further down installs the indicator as the pager's listener and replaces
        // this one. The indicator's own setOnPageChangeListener call must therefore come after
        // setViewPager, or onPageSelected would stop being called.
        mainPager.setOnPageChangeListener(this);

        minibar = (Minibar) view.findViewById(R.id.minibar);
        minibar.setOnClickListener(this);
        bottomYinying = view.findViewById(R.id.bottom_yinying);

        moreButton = (ImageView) view.findViewById(R.id.bt_topbar_more);
        // Needs appContext and resources, and must run before any click on moreButton, because
        // onClick shows moreMenu without a null check.
        initMoreMenu();
        moreButton.setOnClickListener(this);

        searchButton = (ImageView) view.findViewById(R.id.bt_topbar_search);
        searchButton.setOnClickListener(this);

        indicator = (UnderlinePageIndicator) view
                .findViewById(R.id.main_indicator);
        indicator.setFades(false);
        indicator.setViewPager(mainPager);
        indicator.setSelectedColor(getResources().getColor(R.color.color_white));
        indicator.setOnPageChangeListener(this);

        newTipIcon = (ImageView) view.findViewById(R.id.itemNewTipIcon);
        ucMsgTip = view.findViewById(R.id.uc_msg_tip);
        downloadTip = view.findViewById(R.id.download_tip);

        // Spread stats are reported on every view creation. The version check and the delayed
        // update tip run only when GooglePlayChecker says this is not a Google Play build.
        UpdateHelper.getInstance().reportSpreadStats();
        if (!GooglePlayChecker.isGooglePlay()) {
            UpdateHelper.getInstance().checkVersion(true, true, getActivity());
            showTipDelayed(new UpdateNotifyListener(this));
        }

        // Posted on the main looper three seconds after view creation. The runnable holds this
        // fragment.
        new Handler(Looper.getMainLooper()).postDelayed(new SapiCheckRunnable(MainFragment.this), 3000);
        // The flag is cleared before the tip is shown, so the tip appears once per flag. It is
        // skipped while a playlist is already playing.
        if(AppSettings.getInstance().isHasPlayedAndNoTips() && !PlayServiceController.getInstance().isPlaylistPlaying()){
            AppSettings.getInstance().setHasPlayedAndNoTips(false);
            showPlayTips();
        }
        // Runs last, so the pager, views and page fragments already exist when a push or splash
        // payload navigates.
        handleArguments();
    }

    private void handleArguments() {
        // Push data wins. When "frompush" is false or absent, the splash payload under "args" is
        // read instead.
        Bundle args = getArguments();
        if (args != null) {
            if (args.getBoolean("frompush")) {
                dealPush(args);
            } else {
                SplashFragment.HybridData hb = (SplashFragment.HybridData) args.getSerializable("args");
                if (hb != null) {
                    if (hb.data != null) {
                        // A single track is wrapped in a one-element list and played from index 0.
                        if (hb.data instanceof TrackInfo) {
                            TrackInfo dataInfo = (TrackInfo) hb.data;
                            List<Category> tagList = null;
                            if (dataInfo.album != null) {
                                tagList = dataInfo.album.tags;
                            }

                            // tagList stays null when the track has no album, and that null is
                            // passed on to resolveCategoryId.
                            int programType = StatisticsUtil.resolveCategoryId(
                                    this.getClass(), "null", "赋值", tagList);
                            ArrayList<Track> trackList = new ArrayList<Track>();
                            Track track = new Track();
                            track.applyTrackInfoDetail(dataInfo);
                            track.programName = dataInfo.albumName;
                            // Concatenating with "" turns the numeric album id into a string; the
                            // Album branch below does the same with its id.
                            track.programId = dataInfo.albumId + "";
                            track.context = statTracker.getPagePath();
                            track.from = StatisticsUtil.joinWithDash(statTracker.getFromPath(), "play");
                            track.source = 0;
                            track.programType = programType;
                            trackList.add(track);
                            // The same programType and from path written on the track are also
                            // passed to the play call.
                            PlayServiceController.getInstance().playTracksFromActivity(getActivity(), trackList, 0,
                                    statTracker.getPagePath(), StatisticsUtil.joinWithDash(statTracker.getFromPath(), "play"),
                                    statTracker.getFromSource(), programType);
                        } else if (hb.data instanceof Album) {
                            Album dataInfo = (Album) hb.data;
                            PlayLauncher.showProgramDetailFragment(dataInfo.id + "", false,
                                    getClass().getSimpleName(), statTracker.getPagePath(),
                                    statTracker.getFromSource());
                        } else if (hb.data instanceof H5Topic) {
                            H5Topic dataInfo = (H5Topic) hb.data;
                            String title = dataInfo.title;
                            String defaultTitle = appContext.getString(R.string.lebo_webview_title);
                            // An empty title falls back to the default web view title. The H5Wise
                            // branch below does the same.
                            title = StringUtils.isEmpty(title) ? defaultTitle
                                    : title;
                            PlayLauncher.showWebViewFragment(dataInfo.linkUrl, title,
                                    dataInfo.getPicUrl(), false, dataInfo.type, statTracker.getPagePath());
                        } else if (hb.data instanceof H5Wise) {
                            H5Wise dataInfo = (H5Wise) hb.data;
                            String title = dataInfo.title;
                            String defaultTitle = appContext.getString(R.string.lebo_webview_title);
                            title = StringUtils.isEmpty(title) ? defaultTitle
                                    : title;
                            PlayLauncher.showWebViewFragment(dataInfo.linkUrl, title,
                                    dataInfo.getPicUrl(), false, dataInfo.type, statTracker.getPagePath());
                        } else {
                            // Any other payload type is only logged.
                            LeboLogger.debug("MainFragment", "else");
                        }
                    }
                }
            }
        }
    }

    private void dealPush(Bundle args) {
        // Bundle.getInt returns 0 when "type" is absent. The push stat below is sent for every
        // type, including ones no branch handles.
        int type = args.getInt("type");
        LeboLogger.debug("MainFragment", "dealPush, type: " + type);
        String pushMsgId = args.getString("push_message_push_id");
        LeboLogger.debug("MainFragment", "dealPush, pushMsgId: " + pushMsgId);
        sendPushStat(type, pushMsgId);
        // Type 1 opens a program detail, 2 returns to the main page, and 3 opens a web page. Any
        // other type only sends the stat.
        if (type == 1) {
            // program detail
            String programId = args.getString("program_id");
            LeboLogger.debug("MainFragment", "dealPush, programId: " + programId);
            String songId = args.getString("song_id");
            LeboLogger.debug("MainFragment", "dealPush, song_id: " + songId);
            openPushDetail(programId, songId, "FromPushPage");
        } else if (type == 2) {
            // subscription
            LeboLogger.debug("MainFragment", "dealPush, subscription");
            openSubscriptionPush();
        } else if (type == 3) {
            // open web
            String title = args.getString("web_title");
            String url = args.getString("weburl");
            LeboLogger.debug("MainFragment", "dealPush, url: " + url);
            // The web view is always opened with type 4 here, whatever the push type was.
            openPushWebPage(title, url, 4);
        }
    }

    /**
     * Each push route first raises pushCount and marks the start as coming from a push, so a start
     * that opens a push page is counted once per route.
     */
    private void openPushDetail(String programId, String songId,
            String fromPage) {
        ((StartAction) StatisticsManager.getInstance(appContext)
                .getStartLogAction()).pushCount++;
        ((StartAction) StatisticsManager.getInstance(appContext)
                .getStartLogAction()).setFromPush(true);
        LeboLogger.debug("MainFragment", "Push go detail, programId " + programId
                + ", song_id: " + songId);
        // A null or empty song id opens the plain program detail. Otherwise the push variant is
        // used and receives the song id.
        if (songId == null || songId.length() == 0) {
            PlayLauncher.showProgramDetailFragment(programId, false, fromPage,
                    "LeboPush", statTracker.getFromSource());
        } else {
            PlayLauncher.showProgramDetailFromPush(programId, false, false,
                    fromPage, songId, "LeboPush");
        }
    }

    private void openSubscriptionPush() {
        ((StartAction) StatisticsManager.getInstance(appContext)
                .getStartLogAction()).pushCount++;
        ((StartAction) StatisticsManager.getInstance(appContext)
                .getStartLogAction()).setFromPush(true);
        PlayLauncher.returnToMainPage("LeboPush");
    }

    private void openPushWebPage(String title, String url, int type) {
        ((StartAction) StatisticsManager.getInstance(appContext)
                .getStartLogAction()).pushCount++;
        ((StartAction) StatisticsManager.getInstance(appContext)
                .getStartLogAction()).setFromPush(true);
        PlayLauncher.showWebViewFragment(url, title, null, false, type,
                "LeboPush");
    }

    /**
     * These helpers match the private ones above, but they build intents from getActivity().
     * openTimer differs from openAlarm: it does not hide the player first.
     */
    final void openFeedback() {
        getActivity().startActivity(new Intent(getActivity(), FeedbackSettingsActivity.class));
        LeboMain.getInstance().onReady();
    }

    final void startShutdownSettings() {
        getActivity().startActivity(new Intent(getActivity(), ShutdownSettingsActivity.class));
        LeboMain.getInstance().onReady();
    }

    final void openTimer() {
        PlayLauncher.showAlarmFragment();
    }

    final void startSettings() {
        getActivity().startActivity(new Intent(getActivity(), SettingsActivity.class));
        LeboMain.getInstance().onReady();
    }

    final void openDriver() {
        getActivity().startActivity(new Intent(getActivity(), DriverActivity.class));
        LeboMain.getInstance().onReady();
    }

    final void quitApp() {
        // Guards against a missing LeboMain instance, which exitApp above does not do.
        if (LeboMain.getInstance() != null)
            LeboMain.getInstance().exitApp();
    }

    private void initMoreMenu() {
        float density = DisplayUtils.getScreenDensity(appContext);
        // 186 is scaled by screen density and truncated: at density 1.5 the width is 279 px, and
        // at 2.0 it is 372 px.
        int width = (int) (186 * density);
        moreMenu = new MoreMenuPopupWindow(appContext, width,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        String timerTitle = getResources().getString(
                R.string.sapi_action_time_off);
        // Items appear in the order they are added: timing off, alarm, mirrorlink, settings,
        // feedback, exit. Reordering these calls changes which entry sits at each position for
        // MainMenuListener.
        PopupMenuItem mirrorlinkItem = new PopupMenuItem(appContext,
                timerTitle, R.drawable.ic_topbar_more_popup_timingoff);
        moreMenu.addMenuItem(mirrorlinkItem);

        String clockTitle = getResources().getString(R.string.sapi_action_alarm);
        mirrorlinkItem = new PopupMenuItem(appContext, clockTitle,
                R.drawable.ic_topbar_more_popup_clock);
        moreMenu.addMenuItem(mirrorlinkItem);

        String mirrorlinkTitle = getResources().getString(
                R.string.sapi_action_mirrorlink);
        mirrorlinkItem = new PopupMenuItem(appContext, mirrorlinkTitle,
                R.drawable.ic_topbar_more_popup_mirrorlink);
        moreMenu.addMenuItem(mirrorlinkItem);

        String settingTitle = getResources().getString(
                R.string.sapi_action_setting);
        mirrorlinkItem = new PopupMenuItem(appContext, settingTitle,
                R.drawable.ic_topbar_more_popup_setup);
        moreMenu.addMenuItem(mirrorlinkItem);

        String feedbackTitle = getResources().getString(
                R.string.sapi_action_feedback);
        mirrorlinkItem = new PopupMenuItem(appContext, feedbackTitle,
                R.drawable.ic_topbar_more_popup_email);
        moreMenu.addMenuItem(mirrorlinkItem);

        String exitTitle = getResources().getString(R.string.sapi_action_exit);
        mirrorlinkItem = new PopupMenuItem(appContext, exitTitle,
                R.drawable.ic_topbar_more_popup_exit);
        moreMenu.addMenuItem(mirrorlinkItem);

        moreMenu.setOnMenuItemClickListener(new MainMenuListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // minibar is released and nulled here. updateMainFragment and refreshMainFragment check it
        // for null, because they can run after this.
        minibar.uninit();
        minibar = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void dismissMoreMenu() {
        // Safe to call at any time; it does nothing when no menu exists or the menu is not
        // showing.
        if (moreMenu != null && moreMenu.isShowing()) {
            moreMenu.dismiss();
        }
    }

    public void refreshUcPage() {
        // Acts only while the user-centre page (index 3) is current. The cast assumes the host
        // activity is LeboMain.
        if (ucFragment != null && mainPager.getCurrentItem() == 3) {
            ((LeboMain) getActivity()).setNotification(false);
            ucFragment.refreshSubscribe();
        }
    }

    public void updateUcCount(int count) {
        if (ucFragment != null) {
            ucFragment.refreshTab(count);
        }
    }

    /**
     * Created with the fragment itself; what each message does is decided in DownloadTipHandler.
     */
    private Handler handler = new DownloadTipHandler(MainFragment.this);

    public void scheduleUpdate() {
        // Every call queues its own message 1 to run 100 ms later; earlier ones are not removed.
        handler.sendEmptyMessageDelayed(1, 100);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.minibar:
                // The player is shown only when the host is LeboMain.
                final FragmentActivity activity = getActivity();
                if (activity != null && activity instanceof LeboMain) {
                    final Track track = PlayServiceController.getInstance().getCurrentTrack();

                    // With no current track, source defaults to 0 and programType to -1.
                    final int source = track == null ? 0 : track.source;
                    final int programType = track == null ? -1 : track.programType;
                    ((LeboMain) activity).showPlayer(statTracker.getPagePath() + "." + Minibar.class.getSimpleName(),
                            source, programType);
                }
                break;
            case R.id.bt_topbar_more:
                // Opening the menu always hides the new-version badge.
                newTipIcon.setVisibility(View.GONE);
                // moreMenu is created in onViewCreated before this listener is attached, so it is
                // non-null here.
                moreMenu.showAboveWithTimeOff(v, true);
                break;
            case R.id.bt_topbar_search:
                if (NetworkUtils.isNetworkAvailable(appContext)) {
                    PlayLauncher.openSearchInputAnimated(null, false, statTracker.getPagePath());
                } else {
                    showToast(getString(R.string.error_no_network));
                }
                break;
            case R.id.lebo_discover:
                // Tapping Discover while it is already showing scrolls that page to the top. The
                // other tabs only switch pages.
                if (mainPager.getCurrentItem() == 0) {
                    discoveryFragment.scrollToTop();
                } else {
                    mainPager.setCurrentItem(0);
                }
                break;
            case R.id.lebo_hot:
                mainPager.setCurrentItem(1);
                break;
            case R.id.lebo_download:
                mainPager.setCurrentItem(2);
                break;
            case R.id.lebo_me_container:
                mainPager.setCurrentItem(3);
                break;
        }
    }

    public void switchTabForSubscription(int mainTab, int subTab) {
        // Switches only once the view exists; otherwise the request is logged and dropped, not
        // deferred.
        if (viewCreated && mainPager != null && ucFragment != null) {
            mainPager.setCurrentItem(mainTab);
            ucFragment.selectTab(subTab);
        } else {
            LeboLogger.debug("MainFragment", "subs push switchTab exception");
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (viewCreated) {
            LeboLogger.debug("MainFragment", "onPageSelected onPageSelected --> " + position);
            // On the first selection of a page, the real fragment is put into its placeholder. If
            // the placeholder cannot be found yet, nothing is cached, so the next selection tries
            // again.
            Fragment fragment = fragmentCache.get(position);
            if (fragment == null) {
                MainFakeFragment container = (MainFakeFragment) pagerAdapter
                        .findPageFragment(position);
                if (container != null) {
                    Fragment realFragment = getFragmentAt(position);
                    container.addChildFragment(realFragment);
                    fragmentCache.put(position, realFragment);
                }
            }

            // the selected tab gets a larger text size
            TextView[] views = new TextView[4];
            views[0] = discoverTab;
            views[1] = hotTab;
            views[2] = downloadTab;
            views[3] = meTab;
            // For example, position 2 sets the download tab to 16 and the other three tabs to 14,
            // in the default sp units.
            for (int i = 0; i < views.length; i++) {
                if (i == position) {
                    views[i].setTextSize(16);
                } else {
                    views[i].setTextSize(14);
                }
            }
            if (position == 3) {
                onMeTabSelected();
            }
            // Entering the download page clears the new-download flag, queues a tip refresh and
            // leaves edit mode.
            if (downloadFragment != null && position == 2) {
                AppSettings.getInstance().setHasNewDownload(false);
                scheduleUpdate();
                downloadFragment.exitEditMode();
            }

            // Written last, so it holds the previous page until all the work above has finished.
            currentPosition = position;
        }
    }

    private void onMeTabSelected() {
        refreshUcPage();
    }

    public void addFragment(Fragment fragment, boolean animation, Bundle data) {
        // Always passes returnFlag true, so the slide animations are always applied.
        addFragmentToBackStack(fragment, animation, data, true);
    }

    public void addFragmentToBackStack(final Fragment fragment, final boolean animation,
            Bundle data, boolean returnFlag) {
        // A null fragment is ignored and nothing is committed.
        if (fragment == null) {
            return;
        }
        // The data is merged into any existing arguments; keys in data overwrite matching keys
        // already present.
        if (data != null) {
            Bundle arags = fragment.getArguments();
            if (arags == null) {
                arags = new Bundle();
            }
            arags.putAll(data);
            fragment.setArguments(arags);
        }
        final FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (returnFlag) {
            // The enter animation slides in from the right and the pop-exit slides out to the
            // left; the other two animations are disabled.
            fragmentTransaction.setCustomAnimations(
                    R.anim.slide_in_from_right, 0, 0, R.anim.slide_out_to_left);
        }
        // The simple class name serves as both tag and back-stack name, so two fragments of the
        // same class share them.
        fragmentTransaction.add(R.id.main_frame,
                fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        try {
            // Committing with state loss lets this run after the state has been saved; any
            // exception is logged instead of being thrown.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            LeboLogger.error("MainFragment", e);
        }
    }

    final Fragment getFragmentAt(int index) {
        // An index outside 0 to 3 returns null.
        Fragment fragment = null;
        switch (index) {
            case 0:
                fragment = discoveryFragment;
                break;
            case 1:
                fragment = rankFragment;
                break;
            case 2:
                fragment = downloadFragment;
                break;
            case 3:
                fragment = ucFragment;
                break;
        }
        return fragment;
    }

    public void setUcTipVisible(boolean visible) {
        if (ucMsgTip != null) {
            // INVISIBLE, not GONE, so the layout keeps the tip's space; the download tip below
            // does the same.
            ucMsgTip.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    void setDownloadTipVisible(boolean visible) {
        if (downloadTip != null) {
            downloadTip.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void updateMainFragment() {
        // Shows the minibar and its shadow view; refreshMainFragment below hides both. Each checks
        // for null, because the minibar is nulled when the view is destroyed.
        if (minibar != null) {
            minibar.setVisibility(View.VISIBLE);
        }
        if (bottomYinying != null) {
            bottomYinying.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void refreshMainFragment() {
        if (minibar != null) {
            minibar.setVisibility(View.GONE);
        }
        if (bottomYinying != null) {
            bottomYinying.setVisibility(View.GONE);
        }
    };

    public void gotoDownload(int index) {
        // Switches to the download page first. If that page's view does not exist yet, the tab
        // index is also stored as "default_tab" in its arguments, and selectDefaultTab is called
        // in either case.
        mainPager.setCurrentItem(2);
        LeboLogger.debug("MainFragment", "gotoDownload --> tab index = " + index);
        if (!downloadFragment.viewCreated) {
            Bundle args = new Bundle();
            args.putInt("default_tab", index);
            downloadFragment.setArguments(args);
        }
        downloadFragment.selectDefaultTab(index);
    }

    private void showPlayTips() {
        Track currentTrack = PlayServiceController.getInstance().getCurrentTrack();
        // With no current track, no tip is shown.
        if (currentTrack == null) {
            return;
        }
        String trackName = currentTrack.trackName;
        final View tipView = rootView.findViewById(R.id.playtips);
        tipView.setVisibility(View.VISIBLE);
        tipView.setOnClickListener(new HideViewClickListener(MainFragment.this, tipView));

        TextView currentTrackName = (TextView)rootView.findViewById(R.id.track_name);
        // The fixed prefix is followed directly by the track name, which may be null.
        currentTrackName.setText("继续播放:"+trackName);

        // The tip hides itself after 8000 ms through HideViewRunnable; a tap runs
        // HideViewClickListener. The Handler is bound to the calling thread's looper.
        new Handler().postDelayed(new HideViewRunnable(MainFragment.this, tipView), 8000l);
    }

    public MainUCFragment getUcFragment() {
        return ucFragment;
    }

    /**
     * The start log's counters, which the tabs and lists raise.
     */
    public StartAction getStartAction() {
        return (StartAction) StatisticsManager.getInstance(appContext).getStartLogAction();
    }

    public UCDownloadMgtFragment getDownloadFragment() {
        return downloadFragment;
    }

    public void sendPushStat(int type, String pushMsgId) {
        // For example, type 3 gives "pmsg_3".
        String pushStr = "pmsg_" + type;
        getStartAction().countPushType(pushStr);
        // The event pairs the push message id with the current page path; the remaining fields are
        // passed empty or as -1.
        StatisticsManager.getInstance(appContext).logCountEvent("100", "", pushMsgId, "pushmsg",
                statTracker.getPagePath(), "", "", "", -1);
    }

}
