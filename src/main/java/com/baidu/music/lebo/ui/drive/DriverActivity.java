/*
 * Full-screen, always-on driving-mode screen that shows either a bottom player panel or one of two
 * navigation stacks (local downloads or online categories) in the main container. Top-level
 * fragments go on the activity back stack under their class names. Detail fragments (tracks,
 * programs) go on the child back stack of the current top-level fragment. onBackPressed unwinds
 * the child stack first, then the top level, and then brings back the player. onCreate stores a
 * static instance, registers a connection listener and sets DriverMode.driverModeOn, and onDestroy
 * reverses all three.
 */
package com.baidu.music.lebo.ui.drive;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Category;
import com.baidu.music.lebo.common.util.ViewAnimationHelper;
import com.baidu.music.lebo.logic.connection.CommonApiConnector;
import com.baidu.music.lebo.ui.BaseActivity;
import com.baidu.music.lebo.ui.view.toast.ToastUtils;
import com.baidu.music.lebo.ui.view.download.DownloadedProgram;

public class DriverActivity extends BaseActivity {
    static final String TAG = DriverActivity.class.getSimpleName();

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at the activity being
     * destroyed, so an older activity's teardown cannot wipe out a newer one.
     */
    private static DriverActivity instance = null;

    private View playerContainer;
    private DriverPlayerFragment playerFragment;
    private LocalDownloadFragment downloadFragment;
    private LocalDownloadTrackFragment downloadTrackFragment;
    private OnlineCategoryFragment categoryFragment;
    private OnlineProgramFragment programFragment;

    private Handler handler = new Handler();

    /**
     * The same object is registered in enterDriverMode and unregistered in exitDriverMode, so the
     * unregister call matches the registration.
     */
    com.commonapi.client.aidl.IConnectionListener driverModeListener = new DriverModeCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 全屏幕显示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 屏幕长亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature above must run before this call, as Android rejects window features
        // requested after content is set.
        setContentView(R.layout.activity_driver);

        // Must be looked up before showPlayer, which reads this view's visibility.
        playerContainer = findViewById(R.id.driver_player_container);
        showPlayer();

        instance = this;
        enterDriverMode();

        // Marked connected for the whole life of the activity; onDestroy sets it back to false.
        CommonApiConnector.getInstance().setConnected(true);
    }

    static public DriverActivity getInstance() {
        return instance;
    }

    /**
     * 创建下载界面
     */
    public void createDownloadFragment() {
        hidePlayer();

        try {
            FragmentManager mgr = getSupportFragmentManager();
            //和onBackPressed操作逻辑需保持一致
            if (mgr.getBackStackEntryCount() > 0) {
                // If downloads is already the top entry, only its child stack is emptied, closing
                // any open track list, and the fragment is reused rather than rebuilt.
                if ("LocalDownloadFragment".equals(mgr.getBackStackEntryAt(mgr.getBackStackEntryCount() -1).getName())) {
                    downloadFragment.getChildFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    return;
                } else {
                    // Popping inclusively from null clears every entry, which keeps at most one
                    // top-level fragment on the stack; e.g. [OnlineCategoryFragment] becomes
                    // empty, then becomes [LocalDownloadFragment].
                    mgr.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }

            downloadFragment = new LocalDownloadFragment();
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.replace(R.id.driver_main_container, downloadFragment);
            // The entry name must match the string checked above and in onBackPressed.
            trans.addToBackStack("LocalDownloadFragment");
            // Allows the commit even after instance state was saved; the change may then be lost
            // if the activity is restored.
            trans.commitAllowingStateLoss();

            LeboLogger.debug(TAG, "createDownloadFragment successed.");
        } catch (Exception e) {
            LeboLogger.debug(TAG, "createDownloadFragment failed. exception - " + e.toString());
            LeboLogger.logException(TAG, e);
        }
    }

    /**
     * 创建已下载曲目界面
     */
    public void createDownloadTrackFragment(DownloadedProgram program) {
        try {
            // Relies on downloadFragment existing; if it is null, the exception is caught and
            // logged and no detail is shown.
            downloadTrackFragment = new LocalDownloadTrackFragment();
            Bundle args = new Bundle();
            args.putString("program_id", program.key);
            args.putString("program_name", program.title);
            downloadTrackFragment.setArguments(args);

            FragmentTransaction trans = downloadFragment.getChildFragmentManager().beginTransaction();
            // add, not replace, so the track list stacks over the program grid and each call
            // pushes one more child entry.
            trans.add(R.id.detail, downloadTrackFragment);
            trans.addToBackStack("LocalDownloadTrackFragment");
            trans.commitAllowingStateLoss();

            LeboLogger.debug(TAG, "createDownloadTrackFragment successed.");
        } catch (Exception e) {
            LeboLogger.debug(TAG, "createDownloadTrackFragment failed. exception - " + e.toString());
            LeboLogger.logException(TAG, e);
        }
    }

    /**
     * 创建在线分类界面
     */
    public void createOnlineCategoryFragment() {
        hidePlayer();

        try {
            FragmentManager mgr = getSupportFragmentManager();
            //和onBackPressed操作逻辑需保持一致
            if (mgr.getBackStackEntryCount() > 0) {
                // Same reuse-or-clear rule as createDownloadFragment, applied to the category
                // stack.
                if ("OnlineCategoryFragment".equals(mgr.getBackStackEntryAt(mgr.getBackStackEntryCount() -1).getName())) {
                    categoryFragment.getChildFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    return;
                } else {
                    mgr.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }

            categoryFragment = new OnlineCategoryFragment();
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.replace(R.id.driver_main_container, categoryFragment);
            trans.addToBackStack("OnlineCategoryFragment");
            trans.commitAllowingStateLoss();

            LeboLogger.debug(TAG, "createOnlineCategoryFragment successed.");
        } catch (Exception e) {
            LeboLogger.debug(TAG, "createOnlineCategoryFragment failed. exception - " + e.toString());
            LeboLogger.logException(TAG, e);
        }
    }

    /**
     * 创建电台节目界面
     */
    public void createOnlineProgramFragment(Category category) {
        try {
            programFragment = new OnlineProgramFragment();
            Bundle args = new Bundle();
            // The numeric category id is passed as a string argument.
            args.putString("category_id", String.valueOf(category.id));
            args.putString("category_name", category.name);
            programFragment.setArguments(args);

            // Requires categoryFragment from createOnlineCategoryFragment; otherwise the failure
            // is only logged.
            FragmentTransaction trans = categoryFragment.getChildFragmentManager().beginTransaction();
            trans.add(R.id.detail, programFragment);
            trans.addToBackStack("OnlineProgramFragment");
            trans.commitAllowingStateLoss();

            LeboLogger.debug(TAG, "createOnlineProgramFragment successed.");
        } catch (Exception e) {
            LeboLogger.debug(TAG, "createOnlineProgramFragment failed. exception - " + e.toString());
            LeboLogger.logException(TAG, e);
        }
    }

    public void showPlayer() {
        // The slide-in animation runs only when the panel is actually hidden, so repeated calls do
        // not replay it.
        if (playerContainer.getVisibility() != View.VISIBLE) {
            ViewAnimationHelper.animateView(playerContainer, R.anim.slide_in_from_bottom);
            playerContainer.setVisibility(View.VISIBLE);
        }

        // The player fragment is built once, on the first call from onCreate, and reused on later
        // calls.
        if (playerFragment == null) {
            playerFragment = new DriverPlayerFragment();

            try {
                FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                trans.add(R.id.driver_player_container, playerFragment);
                trans.commitAllowingStateLoss();

                LeboLogger.debug(TAG, "createPlayerFragment successed.");
            } catch (Exception e) {
                LeboLogger.debug(TAG, "createPlayerFragment failed. exception - " + e.toString());
                LeboLogger.logException(TAG, e);
            }
        }
    }

    public void hidePlayer() {
        if (playerContainer.getVisibility() == View.VISIBLE) {
            ViewAnimationHelper.animateView(playerContainer, R.anim.slide_out_to_bottom);
            // INVISIBLE rather than GONE, so the panel keeps its layout space.
            playerContainer.setVisibility(View.INVISIBLE);

            if (playerFragment != null) {
                playerFragment.resetPendingFlag();
            }
        }
    }

    private void enterDriverMode() {
        LeboLogger.info(TAG, "enter driver mode");
        ToastUtils.showDriveModeToast(R.string.enter_driver_mode);

        CommonApiConnector.getInstance().registerConnectionListener(this, driverModeListener);

        // Global flag that other code can read; onBackPressed and exitDriverMode clear it.
        DriverMode.driverModeOn = true;
    }

    private void exitDriverMode() {
        LeboLogger.info(TAG, "out driver mode");
        ToastUtils.showDriveModeToast(R.string.out_driver_mode);

        CommonApiConnector.getInstance().unregisterConnectionListener(this, driverModeListener);

        DriverMode.driverModeOn = false;
    }

    @Override
    public void onBackPressed() {
        try {
            FragmentManager manager = getSupportFragmentManager();
            int bsc = manager.getBackStackEntryCount();

            // 首页返回
            if (playerContainer.getVisibility() == View.VISIBLE) {
                // Player showing and nothing stacked: this is the home screen, so driving mode
                // ends and the activity finishes.
                if (bsc < 1) {
                    DriverMode.driverModeOn = false;
                    finish();
                    return;
                } else {
                    // Player showing over a list: back only hides the player and reveals the list.
                    hidePlayer();
                }
            } else if (bsc >= 1) {
                // 点击返回键，若显示详情，则先返回上一级 - Program/Track，然后再返回 Category/Main
                FragmentManager cmr = null;
                // Index 0 is used because the create methods keep a single top-level entry, which
                // is also the top one.
                String fname = manager.getBackStackEntryAt(0).getName();
                if ( "LocalDownloadFragment".equals(fname)){
                    if( downloadFragment != null)
                        cmr = downloadFragment.getChildFragmentManager();
                } else if ( "OnlineCategoryFragment".equals(fname)){
                    if( categoryFragment != null)
                        cmr = categoryFragment.getChildFragmentManager();
                }

                // Example: downloads then a track list: the first back pops the track list, the
                // second pops downloads and shows the player, and the third finishes.
                if (cmr != null && cmr.getBackStackEntryCount() >= 1) {
                    cmr.popBackStackImmediate();
                } else {
                    // 本地下载和在线电台Fragment都从根目录返回
                    manager.popBackStackImmediate();
                    showPlayer();
                }
            }

            // Logged on every path except finish, which returns early.
            LeboLogger.debug(TAG, "finish LeboMain at onBackPressed.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the connection state and the listener before the base class tears down.
        CommonApiConnector.getInstance().setConnected(false);

        exitDriverMode();

        if (instance == this) {
            instance = null;
        }

        super.onDestroy();
    }
}
