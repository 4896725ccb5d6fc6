/*
 * Runs the splash screen and decides which page comes next. onAttach starts the focus-item (ad)
 * request unless told not to, and starts the tag-category request when the category-visit flag is
 * set. Both callbacks are built with this fragment. onViewCreated sends an immediate message to
 * SplashHandler. finishSplash cancels any pending messages, routes to the ads page, the category
 * guide or the main page based on hasHybridData, categories and the flag, and then tells LeboMain
 * it is ready. onDestroyView cancels unfinished requests and drops the wave views.
 */
package com.baidu.music.lebo.ui;

import android.app.Activity;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.music.common.task.Job;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.H5Topic;
import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.logic.action.TecIndexAction;
import com.baidu.music.lebo.logic.settings.AppSettings;

import java.io.Serializable;
import java.util.ArrayList;

public class SplashFragment extends BaseFragment {

	private ImageView foregroundView;
	
	private ImageView whiteView;
	
	ClipDrawable foregroundClip;
	
	ClipDrawable whiteClip;
	
	private long startTime2 = 0;

	private Job configRequest;
	
	private Job adRequest;
	
	/**
	 * data starts as a plain Object, so loadHybridContent gets past its null check but matches
	 * none of its types until the field is replaced.
	 */
	HybridData hybridData = new HybridData();
	
	boolean hasHybridData = false;

	private int retryCount = 0;
	
	private final int invalidId = -100;

	/**
	 * Handed to both the ads page and the category guide in gotoNextPage.
	 */
	public ArrayList<CategoryGuideFragment.CategoryInfo> categories = new ArrayList<CategoryGuideFragment.CategoryInfo>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Ads load by default, but when arguments exist without a SHOW_ADS key, getBoolean returns
		// false and ads are skipped.
		boolean show = true;
		final Bundle b = getArguments();
		if (b != null)
			show = b.getBoolean("SHOW_ADS");
		if (show)
			loadAdData();
		
		// Categories are fetched only when the flag is set, which is also the flag that routes
		// gotoNextPage to the category guide.
		if ((AppSettings.getInstance().isHasVisitedAddCategory())) {
			loadBootConfig();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LeboLogger.debug("PageContext", "SplashFragment onCreate");
		// Marks the start of boot timing on the action's apiMonitor by recording the time, setting
		// started and counting one more start.
		final TecIndexAction action = getTecIndexAction();
		if (action != null) {
			action.apiMonitor.startTime = System.currentTimeMillis();
			action.apiMonitor.started = true;
			action.apiMonitor.count++;
			LeboLogger.debug("PageContext",
					"SplashFragment static app bootTime start");
		}
	}

	/**
	 * Pending handler messages are removed first, so a message that is still queued cannot run
	 * again after navigation.
	 */
	final void finishSplash() {
		cancelDelayedNavigation();
		gotoNextPage();
		enterLeboMain();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.welcome, null);
		this.foregroundView = (ImageView)view.findViewById(R.id.wave_foreground);
		this.whiteView = (ImageView)view.findViewById(R.id.wave_white);
		// The casts require both wave images in the welcome layout to use clip drawables, or a
		// ClassCastException is thrown.
		this.foregroundClip = ((ClipDrawable)this.foregroundView.getDrawable());
		this.whiteClip = ((ClipDrawable)this.whiteView.getDrawable());
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		LeboLogger.debug("PageContext", "SplashFragment onViewCreated");
		startDelayedNavigation();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Only requests that are still running are cancelled, and the view and drawable references
		// are then released.
		if ((this.configRequest != null) && (!this.configRequest.isFinished())) {
			this.configRequest.cancel();
		}
		if ((this.adRequest != null) && (!this.adRequest.isFinished())) {
			this.adRequest.cancel();
		}
		this.foregroundView = null;
		this.whiteView = null;
		this.foregroundClip = null;
		this.whiteClip = null;
	}
	
	private void enterLeboMain() {
		LeboMain.getInstance().onMainReady();
	}
	
	/**
	 * SplashHandler is given this fragment, and startDelayedNavigation sends it message 0.
	 */
	Handler handler = new SplashHandler(this);
	
	/**
	 * Sends message 0 at once, and what follows is up to SplashHandler.
	 */
	private void startDelayedNavigation() {
		if (handler != null) {
			handler.sendEmptyMessage(0);
		}
	}
	
	private void cancelDelayedNavigation() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}
	
	/**
	 * Hybrid data wins. Otherwise, if the flag is set, it is cleared before the guide is shown, so
	 * the guide is not chosen again unless the flag is set anew. Otherwise the main page opens
	 * with a null argument.
	 */
	private void gotoNextPage() {
		LeboLogger.debug(getClass().getSimpleName(), "gotoNextPage");
		if (hasHybridData) {
			LeboMain.showAdsFragment(hybridData, categories);
		} else {
			if (AppSettings.getInstance().isHasVisitedAddCategory()) {
				AppSettings.getInstance().setHasVisitedAddCategory(false);
				LeboMain.showCategoryGuide(categories);
			} else {
				LeboMain.showMainFragment(null);
				
			}
		}
	}
	
	/**
	 * Any earlier config request is cancelled first, so only one category request is outstanding
	 * at a time.
	 */
	private void loadBootConfig() {
		if (this.configRequest != null) {
			this.configRequest.cancel();
		}
		this.configRequest = ApiRequests.getTagCategories("0",
				new CategoryLoadCallback(this));
	}
	
	private void loadAdData() {
		if (this.adRequest != null)
			this.adRequest.cancel();
		// Asks for focus items filtered to albums and songs.
		this.adRequest = ApiRequests.getFocusItems("album.*,song.*",
				new FocusLoadCallback(this));
	}
	
	/**
	 * Copies the type from the concrete payload and picks its picture URL, then preloads that
	 * picture on a new PreloadThread. A payload of any other class leaves picUrl null, so no
	 * thread starts.
	 */
	final void loadHybridContent() {
		if (this.hybridData.data == null)
			return;
		String picUrl = null;
		if ((this.hybridData.data instanceof TrackInfo)) {
			final TrackInfo track = (TrackInfo) this.hybridData.data;
			this.hybridData.type = track.type;
			if (track != null) {
				picUrl = track.getCoverUrl();
			}
		} else if ((this.hybridData.data instanceof Album)) {
			final Album album = (Album) this.hybridData.data;
			this.hybridData.type = album.type;
			picUrl = album.getFirstPicUrl();
		} else if ((this.hybridData.data instanceof H5Topic)) {
			final H5Topic topic = (H5Topic) this.hybridData.data;
			this.hybridData.type = topic.type;
			picUrl = topic.getPicUrl();
		}
		if (picUrl != null) {
			new PreloadThread(this, picUrl).start();
		}
	}

	/**
	 * Carries the payload and its type to showAdsFragment. The type is copied from the payload by
	 * loadHybridContent.
	 */
	public static class HybridData implements Serializable {
		public int type;
		public Object data = new Object();
	}
}
