/*
 * Shows a full-screen ad image taken from the serialized "ads" argument, then leaves for the main
 * page or the category guide. onStart schedules an AdsRefreshRunnable 3 seconds out, and onStop
 * cancels it, so the delay restarts each time the fragment becomes visible again. Two paths lead
 * away: skipAd, which opens the main fragment with the ad data, and goToMainPage. Both check or
 * set the shared navigated flag, which keeps the fragment from navigating twice.
 */
package com.baidu.music.lebo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.H5Topic;
import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.logic.image.ImageManager2;
import com.baidu.music.lebo.logic.settings.AppSettings;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.logic.action.StartAction;

import java.util.ArrayList;

/**
 * 广告Fragment，也承当一些闪屏数据的作用
 */
public class AdsFragment extends BaseFragment {

    /**
     * Ad payload read from the "ads" argument; its data decides which image is shown, and skipAd
     * passes the whole object on to the main fragment under "args".
     */
    private SplashFragment.HybridData hybridData = null;
    /**
     * Replaced in onCreateView by the "catInfo" argument and handed unchanged to the category
     * guide.
     */
    public ArrayList<CategoryGuideFragment.CategoryInfo> categoryInfos = new ArrayList<CategoryGuideFragment.CategoryInfo>();
    private ImageView adBackground = null;
    /**
     * Holds only the delayed AdsRefreshRunnable; removing everything with a null token clears it.
     */
    private Handler handler = new Handler();
    /**
     * Becomes true once skipAd runs; after that onStart posts no new delayed runnable and
     * goToMainPage does nothing.
     */
    private boolean navigated = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeboLogger.log("PageContext", "AdsFragment onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // getArguments() must be non-null here, or this line throws; both arguments are read again
        // each time the view is recreated.
        hybridData = (SplashFragment.HybridData) getArguments().getSerializable("ads");
        categoryInfos = (ArrayList<CategoryGuideFragment.CategoryInfo>) getArguments().getSerializable(
                "catInfo");
        View contentView = inflater.inflate(R.layout.ad_welcome, null);
        adBackground = (ImageView) contentView.findViewById(R.id.ad_background);
        loadAdImage();
        adBackground.setOnClickListener(new AdsClickListener(this));
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without this check, returning to a fragment that has already navigated would post the
        // runnable again.
        if (!navigated) {
            // The runnable fires 3000 ms after each start unless onStop or skipAd removes it
            // first.
            handler.postDelayed(new AdsRefreshRunnable(this), 3000L);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null token removes every pending callback and message, so the delayed runnable
        // cannot fire while the fragment is stopped.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adBackground = null;
    }

    final void skipAd() {
        StartAction startAction = (StartAction) StatisticsManager.getInstance(appContext)
                .getStartLogAction();
        // Counts this skip in the start statistics before navigating.
        startAction.flashPlayCount++;
        navigated = true;
        // Cancels the pending delayed runnable so it cannot trigger a second navigation after this
        // one.
        handler.removeCallbacksAndMessages(null);
        Bundle bundle = new Bundle();
        bundle.putSerializable("args", hybridData);
        LeboMain.showMainFragment(bundle);
    }

    final void goToMainPage() {
        if (navigated)
            return;

        // The category-guide flag is reset before the guide is shown, so the guide appears only
        // once; after that the main fragment opens with null arguments.
        if (AppSettings.getInstance().isHasVisitedAddCategory()) {
            AppSettings.getInstance().setHasVisitedAddCategory(false);
            LeboMain.showCategoryGuide(categoryInfos);
        } else {
            LeboMain.showMainFragment(null);
        }
    }

    private void loadAdImage() {
        // When data is null no image request is made, and the view shows whatever the layout
        // defines.
        if (hybridData.data != null) {
            String imageUrl = null;
            if (hybridData.data instanceof TrackInfo) {
                TrackInfo track = (TrackInfo) hybridData.data;
                if (track != null) {
                    imageUrl = track.getCoverUrl();
                }
            } else if (hybridData.data instanceof Album) {
                Album album = (Album) hybridData.data;
                imageUrl = album.getFirstPicUrl();
            } else if (hybridData.data instanceof H5Topic) {
                H5Topic topic = (H5Topic) hybridData.data;
                imageUrl = topic.getPicUrl();
            }
            // If data is none of the three handled types, imageUrl stays null and that null is
            // passed to the image loader.
            ImageManager2.displayImage(imageUrl, adBackground);
        }
    }

}
