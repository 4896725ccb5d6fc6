/*
 * Static navigation helpers that open app pages as fragments inside the MainFragment singleton. A
 * typical helper creates the page fragment, stores the caller's fromContext on its pageContext,
 * and packs its arguments into a Bundle under string keys. It then hands both to
 * MainFragment.addFragment, but only when MainFragment.getInstance() is non-null at call time. The
 * search input and alarm pages instead run their own transaction on MainFragment's fragment
 * manager: they add to main_container, use the class simple name as both tag and back-stack name,
 * and commit while allowing state loss. Several helpers first inspect the top back-stack entry so
 * that the same page, or the same page for the same id, is not stacked twice.
 */
package com.baidu.music.lebo.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManager.BackStackEntry;
import android.support.v4.app.FragmentTransaction;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.common.utils.ChannelInfo;
import com.baidu.music.lebo.LeboApplication;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.SearchResultData;
import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.common.util.DialogUtils;
import com.baidu.music.lebo.common.web.OnlineWebViewFragment;
import com.baidu.music.lebo.logic.settings.AppSettings;
import com.baidu.music.lebo.ui.alarm.AlarmFragment;
import com.baidu.music.lebo.ui.alarm.AlarmRepeatFragment;
import com.baidu.music.lebo.ui.alarm.AlarmRingFragment;
import com.baidu.music.lebo.ui.downloadmgt.downloadedProgram.DownloadedProgramFragment;
import com.baidu.music.lebo.ui.program.ProgramDetailFragment;
import com.baidu.music.lebo.ui.search.SearchMainInputFragment;
import com.baidu.music.lebo.ui.search.SearchMainResultFragment;
import com.baidu.music.lebo.ui.view.toast.ToastUtils;

import java.util.List;

/**
 * Holds no state: every member is a static method that reads the MainFragment and LeboMain
 * singletons when it is called.
 */
public final class PlayLauncher {
    /**
     * Opens a category rank list, passing id, name, tag level and rank type as args; with no
     * MainFragment instance the fragment is built and then simply dropped.
     */
    public static final void showCategoryRankListFragment(String categoryId, String categoryName, String categoryLevel,
            int rankType, String fromContext) {
        CategoryRankListFragment rankFragment = new CategoryRankListFragment();
        // fromContext travels on the fragment's pageContext, not in the args bundle, so the page
        // reads it from there.
        rankFragment.pageContext.setFromContext(fromContext);
        LeboLogger
                .debug("PageContext", "showCategoryRankListFragment<==FromContext==>" + fromContext);
        Bundle args = new Bundle();
        args.putString("id", categoryId);
        args.putString("name", categoryName);
        args.putString("tagLevel", categoryLevel);
        args.putInt("type", rankType);
        // The MainFragment instance is fetched only after the args are built; a null instance
        // means nothing is shown and no error is raised.
        MainFragment mainFragment = MainFragment.getInstance();
        if (mainFragment != null)
            mainFragment.addFragment(rankFragment, true, args);
    }

    /**
     * Same as showCategoryRankListFragment, plus the sub-category id and name; subLevel is stored
     * under the same tagLevel key the parent-level method uses.
     */
    public static final void showSubCategoryRankListFragment(String categoryId,
            String categoryName, String subCategotyId, String subCategoryName, String subLevel,
            int rankType, String fromContext) {
        CategoryRankListFragment rankFragment = new CategoryRankListFragment();
        rankFragment.pageContext.setFromContext(fromContext);
        LeboLogger.debug("PageContext",
                "showSubCategoryRankListFragment<==FromContext==>" + fromContext);
        Bundle args = new Bundle();
        args.putString("id", categoryId);
        args.putString("name", categoryName);
        args.putString("sub_category_id", subCategotyId);
        args.putString("sub_category_name", subCategoryName);
        args.putString("tagLevel", subLevel);
        args.putInt("type", rankType);
        MainFragment mainFragment = MainFragment.getInstance();
        if (mainFragment != null)
            mainFragment.addFragment(rankFragment, true, args);
    }

    /**
     * Switches MainFragment's tab right away and defers the home navigation; returns without doing
     * anything unless both the MainFragment and LeboMain instances exist.
     */
    public static final void returnToMainPage(String utag) {
        if (MainFragment.getInstance() == null) {
            return;
        }

        LeboMain leboMain = LeboMain.getInstance();
        if (leboMain == null) {
            return;
        }

        MainFragment mainFragment = MainFragment.getInstance();
        if (mainFragment != null) {
            mainFragment.switchTabForSubscription(3, 1);
        }

        // A handler on the main looper makes goHome2 run on the UI thread whatever thread called
        // this, 1300 ms after the tab switch was requested.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable goHome = new LeboMainRunner(leboMain);
        mainHandler.postDelayed(goHome, 1300);
    }

    /**
     * Opens download management on tab 1.
     */
    public static final void showDownloadMgt() {
        showDownloadMgtPage(1);
    }

    /**
     * Two independent steps: MainFragment shows the download page on the given tab, then
     * LeboMain's goHome2 runs immediately, unlike the delayed call in returnToMainPage. Each step
     * is skipped on its own if its singleton is missing.
     */
    public static final void showDownloadMgtPage(int currentTab) {
        MainFragment mainFragment = MainFragment.getInstance();
        LeboLogger.debug("MainFragmentUIController",
                "showDownloadMgtFragment --> " + currentTab);
        if (mainFragment != null) {
            mainFragment.gotoDownload(currentTab);
        }
        LeboMain leboHome = LeboMain.getInstance();
        if (leboHome != null) {
            leboHome.goHome2();
        }
    }

    /**
     * Opens the batch-download page for a program, passing id, type, name, track count and track
     * order in one bundle.
     */
    public static final void showBatchDownloadFragment(String programId, int type, String albumName, String albumsCnt,
            int order, List<TrackInfo> checked, String fromContext) {
        Bundle bundle = new Bundle();
        bundle.putString("programId", programId);
        bundle.putInt("programType", type);
        bundle.putString("programName", albumName);
        bundle.putString("program_track_count", albumsCnt);
        bundle.putInt("program_track_order", order);

        BatchDownloadBaseFragment fragment;
        // Type 0 selects the normal page and any other value the novel page; for example, type 1
        // or 2 both give BatchDownloadNovelFragment.
        if (type == 0) {
            fragment = new BatchDownloadNormalFragment();
        } else {
            fragment = new BatchDownloadNovelFragment();
        }
        fragment.pageContext.setFromContext(fromContext);
        LeboLogger.debug("PageContext",
                "showBatchDownloadFragment<==FromContext==>" + fromContext);
        // The same bundle is set as the fragment's arguments here and also passed to addFragment
        // below.
        fragment.setArguments(bundle);
        MainFragment mainFragment = MainFragment.getInstance();
        if (mainFragment != null) {
            mainFragment.addFragment(fragment, true, bundle);
        }
    }

    /**
     * Shows search results through addFragmentToBackStack rather than addFragment. The result
     * object goes in via putSerializable, so SearchResultData has to be Serializable.
     */
    public static final void showSearchResultFragment(SearchResultData result, String query,
            int defaultTab, boolean bIsDefaultTab, String fromContext) {
        SearchMainResultFragment fragment = new SearchMainResultFragment();
        fragment.pageContext.setFromContext(fromContext);
        LeboLogger
                .debug("PageContext", "showSearchResultFragment<==FromContext==>" + fromContext);
        MainFragment mainFragment = MainFragment.getInstance();
        Bundle args = new Bundle();
        args.putSerializable("search_result", result);
        args.putString("search_keyword", query);
        args.putInt("search_result_tab", defaultTab);
        args.putBoolean("search_result_tab_auto", bIsDefaultTab);
        if (mainFragment != null)
            mainFragment.addFragmentToBackStack(fragment, true, args, false);
    }

    /**
     * Thin wrappers over showSearchInputFragment that differ only in the animation flag they pass:
     * true here, false in openSearchInput.
     */
    public static final void openSearchInputAnimated(String searchWord, boolean bFromId3,
            String fromContext) {
        showSearchInputFragment(searchWord, true, fromContext);
    }

    public static final void openSearchInput(String searchWord, boolean bFromId3,
            String fromContext) {
        showSearchInputFragment(searchWord, false, fromContext);
    }

    /**
     * Pushes the search input page onto MainFragment's own fragment manager, not its child
     * manager. MainFragment.getInstance() is dereferenced directly, so it must be non-null when
     * this runs.
     */
    public static final void showSearchInputFragment(String searchWord, boolean abAnimated,
            String fromContext) {
        Fragment mf = MainFragment.getInstance();
        // The count > 0 guard keeps getBackStackEntryAt from being called with index -1 on an
        // empty back stack.
        int count = mf.getFragmentManager().getBackStackEntryCount();
        if (count > 0) {
            // the search input page is already on top
            BackStackEntry entry = mf.getFragmentManager().getBackStackEntryAt(count - 1);
            String tagName = SearchMainInputFragment.class.getSimpleName();
            // addToBackStack below names entries with the class simple name, so this match catches
            // a search input page pushed by this method; in that case the call returns and no
            // second copy is stacked.
            if (entry.getName() != null && entry.getName().equals(tagName)) {
                return;
            }
        }

        BaseFragment fragment = new SearchMainInputFragment();
        fragment.pageContext.setFromContext(fromContext);
        LeboLogger
                .debug("PageContext", "showSearchInputFragment<==FromContext==>" + fromContext);
        Bundle bundle = new Bundle();
        // Arguments are attached only for a non-empty word; for a null or empty word the fragment
        // gets no arguments at all, not an empty bundle.
        if (!StringUtils.isEmpty(searchWord)) {
            bundle.putString("search_keyword", searchWord);
            fragment.setArguments(bundle);
        }
        FragmentTransaction ft = MainFragment.getInstance().getFragmentManager()
                .beginTransaction();
        if (abAnimated) {
            // The animations apply to enter and pop-exit only; the zeros leave exit and pop-enter
            // unanimated. Without the flag, no custom animations are set.
            ft.setCustomAnimations(R.anim.slide_in_from_right, 0, 0, R.anim.slide_out_to_left);
        }
        // The simple name serves as both tag and back-stack name, which is exactly what the
        // top-entry check above compares against.
        ft.add(R.id.main_container, fragment, fragment.getClass().getSimpleName());
        ft.addToBackStack(fragment.getClass().getSimpleName());
        try {
            // commitAllowingStateLoss lets the commit go through even after the host has saved its
            // state, though the change may then be lost on restore; any exception is only logged.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            LeboLogger.error("MainFragmentUIController", e);
        }
    }

    /**
     * enter into dj fragment, unless it is already on top for the same dj
     */
    public static void showDjDetailFragment(String aDjId, String aDjName, String fromContext) {
        // Looks at the top of MainFragment's child back stack. If it is a DjDetailFragment for the
        // same DJ id, nothing is added; a DJ page for a different id is stacked on top.
        MainFragment mainFragment = MainFragment.getInstance();
        if (mainFragment != null) {
            FragmentManager manager = mainFragment.getChildFragmentManager();
            int count = manager.getBackStackEntryCount();
            // Index count - 1 is the most recently pushed entry; with an empty stack the check is
            // skipped and a page is always added.
            if (count > 0) {
                FragmentManager fm = mainFragment.getChildFragmentManager();
                BackStackEntry entry = fm.getBackStackEntryAt(count - 1);
                String tagName = DjDetailFragment.class.getSimpleName();
                if (entry.getName() != null && entry.getName().equals(tagName)) {
                    // The fragment found under the same simple-name tag is taken to be the top
                    // page, and its DJ id is compared with the requested one.
                    final DjDetailFragment dj = (DjDetailFragment) manager
                            .findFragmentByTag(tagName);
                    if (dj.getDjId().equals(aDjId)) {
                        return;
                    }
                }
            }

            DjDetailFragment fragment = new DjDetailFragment();
            fragment.pageContext.setFromContext(fromContext);
            LeboLogger.debug("PageContext", "showDjDetailFragment<==FromContext==>" + fromContext);

            Bundle args = new Bundle();
            args.putString("djId", aDjId);
            args.putString("djName", aDjName);
            // The page is keyed by djId and djName here, while showHotWordDjDetailFragment opens
            // the same page type keyed by hotwordId instead.
            mainFragment.addFragment(fragment, true, args);
        }
    }

    /**
     * enter into track fragment, unless it is already on top for the same song
     */
    public static void showTrackDetailFragment(String songId, String trackName, String fromContext) {
        // Same top-of-stack check as showDjDetailFragment, keyed on TrackDetailFragment and
        // compared by song id; for example, song 7 on top with songId 7 returns, and songId 8
        // stacks a new page.
        MainFragment mainFragment = MainFragment.getInstance();
        if (mainFragment != null) {
            FragmentManager manager = mainFragment.getChildFragmentManager();
            int count = manager.getBackStackEntryCount();
            if (count > 0) {
                FragmentManager fm = mainFragment.getChildFragmentManager();
                BackStackEntry entry = fm.getBackStackEntryAt(count - 1);
                String tagName = TrackDetailFragment.class.getSimpleName();
                if (entry.getName() != null && entry.getName().equals(tagName)) {
                    final TrackDetailFragment dj = (TrackDetailFragment) manager
                            .findFragmentByTag(tagName);
                    if (dj.getSongId().equals(songId)) {
                        return;
                    }
                }
            }

            TrackDetailFragment fragment = new TrackDetailFragment();
            fragment.pageContext.setFromContext(fromContext);
            LeboLogger.debug("PageContext", "showTrackDetailFragment<==FromContext==>" + fromContext);

            Bundle args = new Bundle();
            // Keys are case-sensitive, so the song id is stored under exactly song_Id.
            args.putString("song_Id", songId);
            args.putString("track_name", trackName);
            mainFragment.addFragment(fragment, true, args);
        }
    }

    /**
     * enter into dj mainpage
     */
    public static void showHotWordDjDetailFragment(String hotWordId, String fromContext) {
        // Opens a DJ page identified by a hot word id, with no duplicate check, so repeated calls
        // stack repeated pages.
        MainFragment mainFragment = MainFragment.getInstance();
        if (mainFragment != null) {
            mainFragment.getChildFragmentManager();

            DjDetailFragment dj = new DjDetailFragment();
            dj.pageContext.setFromContext(fromContext);
            LeboLogger.debug("PageContext", "showHotWordDjDetailFragment<==FromContext==>" + fromContext);

            Bundle args = new Bundle();
            args.putString("hotwordId", hotWordId);
            mainFragment.addFragment(dj, true, args);
        }
    }

    /**
     * Opens the url in a web page, with the client parameters appended.
     */
    public static void showWebViewFragment(String url, String title, String shareImageUrl, boolean showMinibar, int h5Type, String fromContext) {
        // A null or empty url is only logged and nothing is opened.
        if (StringUtils.isEmpty(url)) {
            LeboLogger.debug("MainFragmentUIController", "url is null");
        } else {
            // The appended client parameters are fr, p and ver, where ver is the app's version
            // name read through the application context.
            String p = "fr=android&p=lebo&ver=" + ChannelInfo.getVersionName(LeboApplication.getAppContext());

            // A url that already has a '?' gets the parameters joined with '&', otherwise a query
            // is started with '?'. For example, page?a=1 becomes
            // page?a=1&fr=android&p=lebo&ver=..., and page becomes page?fr=android&p=lebo&ver=....
            if (url.contains("?")) {
                url += "&" + p;
            } else {
                url += "?" + p;
            }

            OnlineWebViewFragment webFragment = new OnlineWebViewFragment();
            webFragment.pageContext.setFromContext(fromContext);
            LeboLogger.debug("PageContext", "showWebViewFragment<==FromContext==>" + fromContext);
            Bundle bundle = new Bundle();
            bundle.putString("web_online_url", url);
            bundle.putString("web_online_title", title);
            bundle.putString("param_share_img_url", shareImageUrl);
            bundle.putBoolean("param_show_minibar", showMinibar);
            bundle.putInt("param_h5_type", h5Type);
            // The bundle is fully built before MainFragment is checked; when the instance is
            // missing only the add is skipped.
            MainFragment mainFragment = MainFragment.getInstance();
            if (mainFragment != null)
                mainFragment.addFragment(webFragment, true, bundle);
        }
    }

    /**
     * Opens the web page by hot word id and type instead of by url, so no client parameters are
     * appended here. Share image, minibar flag and h5 type go in under the same keys as
     * showWebViewFragment.
     */
    public static void showHotWordWebViewFragment(String hotwordId, String type,
            String shareImgUrl, boolean showMinibar, int h5Type, String fromContext) {
        OnlineWebViewFragment webFragment = new OnlineWebViewFragment();
        webFragment.pageContext.setFromContext(fromContext);
        LeboLogger.debug("PageContext", "showWebViewFragment<==FromContext==>" + fromContext);
        Bundle bundle = new Bundle();
        bundle.putString("param_hotword_id", hotwordId);
        bundle.putString("param_hotword_type", type);
        bundle.putString("param_share_img_url", shareImgUrl);
        bundle.putBoolean("param_show_minibar", showMinibar);
        bundle.putInt("param_h5_type", h5Type);
        MainFragment mainFragment = MainFragment.getInstance();
        if (mainFragment != null)
            mainFragment.addFragment(webFragment, true, bundle);
    }

    /**
     * Same duplicate check and transaction as showSearchInputFragment, always animated, for the
     * alarm page. The fragment is created before the check and is discarded if the alarm page is
     * already on top.
     */
    public static final void showAlarmFragment() {
        AlarmFragment fragment = new AlarmFragment();
        Fragment mf = MainFragment.getInstance();
        int count = mf.getFragmentManager().getBackStackEntryCount();
        if (count > 0) {
            // the alarm page is already on top
            BackStackEntry entry = mf.getFragmentManager().getBackStackEntryAt(count - 1);
            String tagName = AlarmFragment.class.getSimpleName();
            if (entry.getName() != null && entry.getName().equals(tagName)) {
                return;
            }
        }
        FragmentTransaction ft = MainFragment.getInstance().getFragmentManager()
                .beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_from_right, 0, 0, R.anim.slide_out_to_left);
        ft.add(R.id.main_container, fragment, fragment.getClass().getSimpleName());
        ft.addToBackStack(fragment.getClass().getSimpleName());
        try {
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            LeboLogger.error("MainFragmentUIController", e);
        }
    }

    /**
     * The ring page is pushed with no duplicate check, so calling this twice stacks two copies.
     */
    public static final void showAlarmRingFragment() {
        AlarmRingFragment fragment = new AlarmRingFragment();
        FragmentTransaction ft = MainFragment.getInstance().getFragmentManager()
                .beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_from_right, 0, 0, R.anim.slide_out_to_left);
        ft.add(R.id.main_container, fragment, fragment.getClass().getSimpleName());
        ft.addToBackStack(fragment.getClass().getSimpleName());
        try {
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            LeboLogger.error("MainFragmentUIController", e);
        }
    }

    /**
     * Same as showAlarmRingFragment, for the repeat page.
     */
    public static final void showAlarmRepeatFragment() {
        AlarmRepeatFragment fragment = new AlarmRepeatFragment();
        FragmentTransaction ft = MainFragment.getInstance().getFragmentManager()
                .beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_from_right, 0, 0, R.anim.slide_out_to_left);
        ft.add(R.id.main_container, fragment, fragment.getClass().getSimpleName());
        ft.addToBackStack(fragment.getClass().getSimpleName());
        try {
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            LeboLogger.error("MainFragmentUIController", e);
        }
    }

    /**
     * Shows the report dialog at most once. It runs only while the first-download-program flag is
     * set and a LeboMain instance exists.
     */
    public static final void cancelAlarmIfActive() {
        if (!AppSettings.getInstance().isFirstDownloadProgram()) {
            return;
        }

        if (LeboMain.getInstance() == null) {
            return;
        }
        // The flag is cleared before the dialog is created, so every later call returns at the
        // first check even if creating the dialog fails.
        AppSettings.getInstance().setFirstDownloadProgram(false);
        // report dialog
        DialogUtils.createReportDialog(LeboMain.getInstance());
    }

    /**
     * Opens program detail for an album, recording both fromContext and fromSource on the page
     * context. A null or empty albumId is only logged.
     */
    public static final void showProgramDetailFragment(String albumId, boolean bFromMyRss,
            String newPageName, String fromContext, int fromSource) {
        if (StringUtils.isEmpty(albumId)) {
            LeboLogger.debug("MainFragmentUIController", "album id is null");
        } else {
            LeboLogger.debug("MainFragmentUIController", "album id is " + albumId);
            MainFragment mainFragment = MainFragment.getInstance();
            if (mainFragment != null) {
                FragmentManager manager = mainFragment.getChildFragmentManager();
                int count = manager.getBackStackEntryCount();
                if (count > 0) {
                    BackStackEntry entry = manager.getBackStackEntryAt(count - 1);
                    String tagName = ProgramDetailFragment.class.getSimpleName();
                    if (entry.getName() != null && entry.getName().equals(tagName)) {
                        final ProgramDetailFragment pdf = (ProgramDetailFragment) manager
                                .findFragmentByTag(tagName);
                        LeboLogger.debug("MainFragmentUIController",
                                "fragment album id is " + pdf.getAlbumId());
                        // If the top page already shows this album, a short toast replaces opening
                        // a copy; for example, album 42 on top with albumId 42 gives only the
                        // toast, while albumId 43 stacks a new page.
                        if (pdf.getAlbumId().equals(albumId)) {
                            ToastUtils.showShortResText(R.string.in_program_page);
                            return;
                        }
                    }
                }

                ProgramDetailFragment fragment = new ProgramDetailFragment();
                fragment.pageContext.setFromContext(fromContext);
                LeboLogger.debug("PageContext",
                        "showProgramDetailFragment<==FromContext==>" + fromContext);
                fragment.pageContext.setFromSource(fromSource);
                LeboLogger.debug("PageContext",
                        "showProgramDetailFragment<==FromSource==>" + fromSource);
                Bundle args = new Bundle();
                args.putString("AlbumId", albumId);
                args.putBoolean("FromMyRss", bFromMyRss);
                args.putString("un_auto_play_page_name", newPageName);
                if (mainFragment != null)
                    mainFragment.addFragment(fragment, true, args);
            }

        }

    }

    /**
     * Variant of showProgramDetailFragment for push and recommendation entry: the args also carry
     * fromRec and customLatestTrackId, no fromSource is set, and no toast is shown for a
     * duplicate.
     */
    public static final void showProgramDetailFromPush(String albumId, boolean bFromMyRss,
            boolean bIsRec, String newPageName, String customLatestTrackId,
            String fromContext) {
        if (StringUtils.isEmpty(albumId)) {
            LeboLogger.debug("MainFragmentUIController", "album id is null");
        } else {
            LeboLogger.debug("MainFragmentUIController", "album id is " + albumId);
            MainFragment mainFragment = MainFragment.getInstance();
            if (mainFragment != null) {
                FragmentManager manager = mainFragment.getChildFragmentManager();
                int count = manager.getBackStackEntryCount();
                if (count > 0) {
                    BackStackEntry entry = manager.getBackStackEntryAt(count - 1);
                    String tagName = ProgramDetailFragment.class.getSimpleName();
                    if (entry.getName() != null && entry.getName().equals(tagName)) {
                        final ProgramDetailFragment pdf = (ProgramDetailFragment) manager
                                .findFragmentByTag(tagName);
                        LeboLogger.debug("MainFragmentUIController",
                                "fragment album id is " + pdf.getAlbumId());
                        if (pdf.getAlbumId().equals(albumId)) {
                            // Same album on top: any caller whose fromContext is not exactly
                            // "LeboPush" returns silently with nothing opened.
                            if (!"LeboPush".equals(fromContext)) {
                                return;
                            }
                            // a push with a track plays it on the open page; without one a new page is opened
                            if (customLatestTrackId != null && customLatestTrackId.length() != 0) {
                                // A failure while starting playback is printed and still ends the
                                // call, so no new page is opened as a fallback.
                                try {
                                    pdf.playAll(customLatestTrackId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return;
                            }
                        }
                    }
                }

                ProgramDetailFragment fragment = new ProgramDetailFragment();
                fragment.pageContext.setFromContext(fromContext);
                LeboLogger.debug("PageContext",
                        "showProgramDetailFragment<==FromContext==>" + fromContext);
                Bundle args = new Bundle();
                args.putString("AlbumId", albumId);
                args.putBoolean("FromMyRss", bFromMyRss);
                args.putBoolean("fromRec", bIsRec);
                args.putString("un_auto_play_page_name", newPageName);
                args.putString("customLatestTrackId", customLatestTrackId);
                if (mainFragment != null)
                    mainFragment.addFragment(fragment, true, args);
            }

        }

    }

    /**
     * Opens the hot rank list keyed by list type id and list type, with no duplicate check.
     */
    public static final void showHotRankListFragment(String listTypeId, String listType, String fromContext) {
        NewHotRankListFragment hotFragment = new NewHotRankListFragment();
        hotFragment.pageContext.setFromContext(fromContext);
        LeboLogger.debug("PageContext", "showHotRankListFragment<==FromContext==>" + fromContext);
        Bundle args = new Bundle();
        args.putString("listTypeId", listTypeId);
        args.putString("listType", listType);
        MainFragment mainFragment = MainFragment.getInstance();
        if (mainFragment != null)
            mainFragment.addFragment(hotFragment, true, args);
    }

    /**
     * The hot word list page receives the word itself, its id and its type; repeated calls stack
     * repeated pages.
     */
    public static final void showHotWordListFragment(String hotWord, String hotWordId, String hotWordType, String fromContext) {
        HotWordListFragment hwdf = new HotWordListFragment();
        hwdf.pageContext.setFromContext(fromContext);
        LeboLogger.debug("PageContext", "showHotWordListFragment<==FromContext==>" + fromContext);
        Bundle bundle = new Bundle();
        bundle.putString("hotword", hotWord);
        bundle.putString("hotword_id", hotWordId);
        bundle.putString("hotword_type", hotWordType);
        MainFragment mainFragment = MainFragment.getInstance();
        if (mainFragment != null) {
            mainFragment.addFragment(hwdf, true, bundle);
        }
    }

    /**
     * Category detail takes only an id and a name, under the same id and name keys the rank-list
     * args use.
     */
    public static final void showCategoryDetailFragment(String id, String name, String fromContext) {
        CategoryDetailFragment cdf = new CategoryDetailFragment();
        cdf.pageContext.setFromContext(fromContext);
        LeboLogger.debug("PageContext", "showCategoryRankListFragment<==FromContext==>" + fromContext);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("name", name);
        MainFragment mainFragment = MainFragment.getInstance();
        if (mainFragment != null)
            mainFragment.addFragment(cdf, true, bundle);
    }

    /**
     * The downloaded-program page is keyed by album id and name, stored under the generic id and
     * name keys.
     */
    public static final void showDownloadedProgramFragment(String albumId, String albumName, String fromContext) {
        DownloadedProgramFragment fragment = new DownloadedProgramFragment();
        fragment.pageContext.setFromContext(fromContext);
        LeboLogger.debug("PageContext", "showDownloadedProgram<==FromContext==>" + fromContext);
        Bundle args = new Bundle();
        args.putString("id", albumId);
        args.putString("name", albumName);
        MainFragment mainFragment = MainFragment.getInstance();
        if (mainFragment != null) {
            mainFragment.addFragment(fragment, true, args);
        }
    }
}
