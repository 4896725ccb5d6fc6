/*
 * Runs the user-center screen with two tabs: tab 0 shows a history fragment and tab 1 a subscribe
 * fragment, each in its own frame. The static currentTab holds the chosen tab index. Two unit
 * views, history and subscribe, are refreshed alongside the fragments, and the subscribe unit
 * reports new-message flags that drive LeboMain's notification. The account receiver and the
 * activity-result listener are registered in onViewCreated and removed in onDestroyView. The
 * avatar flow runs in this order: pickImage starts request 10320, its result is cropped through
 * request 10321, and that result refreshes the portrait with loginCallback as listener.
 */
package com.baidu.music.lebo.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.common.util.DialogUtils;
import com.baidu.music.lebo.logic.activityresult.ActivityResultManager;
import com.baidu.music.lebo.logic.config.AppConfig;
import com.baidu.music.lebo.logic.sapi.AccountManager;
import com.baidu.music.lebo.logic.sapi.PortraitListener;
import com.baidu.music.lebo.ui.history.HistoryFragment;
import com.baidu.music.lebo.ui.sapi.ImageCropActivity;
import com.baidu.music.lebo.ui.view.toast.ToastUtils;
import com.baidu.music.lebo.ui.view.uc.AbstractUcUnitView;
import com.baidu.music.lebo.ui.view.uc.OnNewMsgListener;
import com.baidu.music.lebo.ui.view.uc.SubscribeUcUnitView;
import com.baidu.music.lebo.ui.view.uc.UcCoverView;

import java.util.ArrayList;
import java.util.List;

public class MainUCFragment extends BaseFragment implements
        OnPageChangeListener, View.OnClickListener,
        OnNewMsgListener {

    /**
     * Message flags are keyed by view id; only the R.id.unit_subscribe entry is read when the
     * notification is set.
     */
    private SparseBooleanArray msgStates = new SparseBooleanArray();

    SubscribeUcUnitView subscribeView;
    AbstractUcUnitView historyView;
    /**
     * The field is static, so the chosen tab is shared by every instance and outlives a recreated
     * view; 0 means history and 1 means subscribe.
     */
    public static int currentTab = 0;
    UcCoverView coverView;

    private AccountStateReceiver loginListener;

    private List<Fragment> fragments = new ArrayList<Fragment>();

    private FrameLayout playedContainer = null;
    private FrameLayout rssContainer = null;
    private HistoryFragment historyFragment = null;
    SubscribeFragment subscribeFragment = null;

    public MainUCFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_uc, container, false);
        subscribeView = (SubscribeUcUnitView) contentView
                .findViewById(R.id.unit_subscribe);
        // Both unit views take this fragment's page path as their statistics from-context.
        subscribeView.mStatisticsContext.setFromContext(statTracker.getPagePath());
        historyView = (AbstractUcUnitView) contentView.findViewById(R.id.unit_history);
        historyView.mStatisticsContext.setFromContext(statTracker.getPagePath());
        coverView = (UcCoverView) contentView.findViewById(R.id.cover);
        subscribeView.setOnNewMsgListener(this);

        // Seeding the entry as false keeps the notification off until the subscribe unit reports a
        // message.
        msgStates.put(R.id.unit_subscribe, false);

        playedContainer = (FrameLayout) contentView.findViewById(R.id.uc_me_played);
        rssContainer = (FrameLayout) contentView.findViewById(R.id.uc_me_rss);
        historyFragment = new HistoryFragment();
        subscribeFragment = new SubscribeFragment();
        subscribeFragment.setUcUnitView(subscribeView);
        historyFragment.statTracker.setFromContext(statTracker.getPagePath());
        subscribeFragment.statTracker.setFromContext(statTracker.getPagePath());
        // Each child fragment is placed with its own transaction. commitAllowingStateLoss does not
        // throw when the state is already saved; the change can then be lost on restore.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.uc_me_played, historyFragment);
        fragmentTransaction.commitAllowingStateLoss();
        FragmentTransaction fragmentTransactionsub = getFragmentManager().beginTransaction();
        fragmentTransactionsub.replace(R.id.uc_me_rss, subscribeFragment);
        fragmentTransactionsub.commitAllowingStateLoss();
        // The containers are already found above, so showTab toggles their visibility instead of
        // only storing the index.
        selectTab(currentTab);

        // The listener must exist before onViewCreated registers it with AccountManager.
        loginListener = new AccountStateReceiver(this);
        super.onCreateView(inflater, container, savedInstanceState);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These registrations are undone in the same order in onDestroyView; the listener and
        // receiver would stay registered without that.
        AccountManager.getInstance().registerAccountReceiver(loginListener);
        refreshData();
        ActivityResultManager.getInstance().addListener(mediaListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ActivityResultManager.getInstance().removeListener(mediaListener);
        AccountManager.getInstance().unregisterAccountReceiver(loginListener);
        // Later refresh calls skip the unit views through their null checks; the two child
        // fragments are not cleared here.
        subscribeView = null;
        historyView = null;
        coverView = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            LeboLogger.debug("UC", "setUserVisibleHint " + isVisibleToUser);
            ((LeboMain) getActivity()).setNotification(false);
            if (coverView != null) {
                coverView.onUserVisible();
            }
        } else {
            LeboLogger.debug("UC", "setUserVisibleHint " + isVisibleToUser);
        }
    }

    /**
     * Refreshes both unit views and both fragments. Each step is null-checked, so the call also
     * works before the view exists or after it is destroyed.
     */
    public void refreshData() {
        LeboLogger.debug("UC", "fetchData");

        if (historyView != null) {
            historyView.update();
        }
        if (historyFragment != null) {
            historyFragment.refresh();
        }
        if (subscribeView != null) {
            subscribeView.update();
        }
        if (subscribeFragment != null) {
            subscribeFragment.update();
        }
    }

    /**
     * Works like refreshData, except for the subscribe unit: on tab 1 its badge is only cleared,
     * and on any other tab updateSubscribeView is called.
     */
    public void refreshSubscribe() {
        if (historyView != null) {
            historyView.update();
        }
        if (historyFragment != null) {
            historyFragment.refresh();
        }
        if (subscribeView != null) {
            if (currentTab != 1) {
                subscribeView.updateSubscribeView();
            } else {
                subscribeView.setNotification(false);
            }
        }
        if (subscribeFragment != null) {
            subscribeFragment.update();
        }
    }

    /**
     * Only index 1 (subscribe unit and fragment) and index 3 (history unit) refresh anything;
     * refreshTab(0), for example, does nothing.
     */
    public void refreshTab(int index) {
        switch (index) {
            case 1:
                if (subscribeView != null) {
                    subscribeView.update();
                }
                if (subscribeFragment != null) {
                    subscribeFragment.update();
                }
                break;
            case 3:
                if (historyView != null) {
                    historyView.update();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Both unit views are needed; while either is null, currentTab is not updated here.
        if (historyView != null && subscribeView != null) {
            switch (position) {
                case 0:
                    historyView.onUnitSelected(true);
                    subscribeView.onUnitSelected(false);
                    currentTab = 0;
                    break;
                case 1:
                    subscribeView.onUnitSelected(true);
                    historyView.onUnitSelected(false);
                    // Choosing the subscribe tab also clears its new-message badge.
                    subscribeView.setNotification(false);
                    currentTab = 1;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Counts the visit in MainFragment's start action (zjbfTabCount for 0, wddyTabCount for 1),
     * then updates the containers and the unit views.
     */
    public void selectTab(int index) {
        MainFragment mainpager = MainFragment.getInstance();
        if (mainpager != null) {
            if (index == 0) {
                mainpager.getStartAction().zjbfTabCount++;
            } else if (1 == index) {
                mainpager.getStartAction().wddyTabCount++;
            }
        }
        showTab(index);
        onPageSelected(index);
    }

    public void showTab(int index) {
        if (playedContainer != null && rssContainer != null) {
            if (index == 0) {
                playedContainer.setVisibility(View.VISIBLE);
                rssContainer.setVisibility(View.GONE);
            } else if (index == 1) {
                playedContainer.setVisibility(View.GONE);
                rssContainer.setVisibility(View.VISIBLE);
            }
        } else {
            // Without containers, only the index is kept, so the tab can be applied once the view
            // exists.
            currentTab = index;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onNewMessage(boolean state, int action) {
        if (msgStates != null) {
            // The flag is stored under its action id, but only the subscribe unit's entry reaches
            // the activity: onNewMessage(true, R.id.unit_subscribe) turns the notification on,
            // while other ids leave it unchanged.
            msgStates.put(action, state);
        }
        LeboLogger.debug("UC", "onMsgStateChange: " + state);
        // getActivity() is null once the fragment is detached, so the notification is skipped
        // then.
        if(getActivity()!=null){
            ((LeboMain) getActivity()).setNotification(msgStates.get(R.id.unit_subscribe));
        }
    }

    public void chooseAvatar(Activity activity) {
        if (activity != null) {
            // The profile dialog's listener gets both this fragment and the activity it is shown
            // over.
            DialogUtils.showOperateUserDialog(activity, new ProfileActionListener(this, activity));
        }
    }

    final void pickImage() {
        try {
            final int version = Build.VERSION.SDK_INT;
            if (version == 19) {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, 10320);
            } else {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, 10320);
            }

        } catch (Throwable t) {

        }
    }

    /**
     * 进入图片剪切页面
     *
     * @param uri
     */
    private void cropImage(Uri uri) {
        // The crop screen gets the picked image as its intent data and answers under request code
        // 10321.
        Intent intent = new Intent(getActivity(), ImageCropActivity.class);
        intent.setData(uri);
        startActivityForResult(intent, 10321);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 10320 and 10321 are handled in handleActivityResult, which is reached
        // through the listener registered with ActivityResultManager.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Forwards results from ActivityResultManager to this fragment's handleActivityResult.
     */
    public class ActivityResultListener implements com.baidu.music.lebo.logic.activityresult.ActivityResultListener {

        @Override
        public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
            handleActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * 预处理相关intent
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    final void handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            case 10320:
                // A pick is cropped only when it succeeded and returned a URI.
                if (resultCode == Activity.RESULT_OK && data.getData() != null) {
                    cropImage(data.getData());
                }
                break;
            case 10321:
                // After a crop the portrait is refreshed whatever the result code; the callback
                // listener is added just before the refresh.
                final AccountManager accountManager = AccountManager.getInstance();
                accountManager.addPortraitListener(loginCallback);
                accountManager.refreshPortrait();
                break;
            default:
                // Unknown request codes are only toasted, and only when debug is enabled.
                if (AppConfig.debugEnabled) {
                    ToastUtils.showShortText("doOnActivityResult error: requestCode -> " + requestCode);
                }
                break;
        }

    }

    /**
     * Both listeners are created with the fragment, so they already exist when onViewCreated and
     * handleActivityResult use them.
     */
    private com.baidu.music.lebo.logic.activityresult.ActivityResultListener mediaListener = new ActivityResultListener();
    PortraitListener loginCallback = new AvatarUpdateListener(this);
}
