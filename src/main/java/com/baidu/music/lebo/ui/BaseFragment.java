/*
 * Common base for the app's fragments. It keeps the host activity and application context from
 * onAttach and times loading from the moment of onCreate. Each resume and pause goes to
 * StatService and PageContext, and every activity result is forwarded to ActivityResultManager. It
 * also offers shared helpers for login, network checks, toasts, statistics actions and refreshing
 * the single MainFragment instance, and those helpers rely on the context fields set in onAttach.
 * onDetach clears the support library's child fragment manager through reflection.
 */
package com.baidu.music.lebo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.baidu.mobstat.StatService;
import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.monitor.ApiManager;
import com.baidu.music.lebo.api.monitor.LoadRecord;
import com.baidu.music.lebo.logic.activityresult.ActivityResultManager;
import com.baidu.music.lebo.logic.sapi.AccountManager;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.logic.action.StartAction;
import com.baidu.music.lebo.logic.action.TecIndexAction;
import com.baidu.music.lebo.logic.stats.model.StatEvent;
import com.baidu.music.lebo.ui.dialog.LoginDialogFragment;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

import java.lang.reflect.Field;

/**
 * 万能的Fragment, 基本类型的Fragment需要继承于此
 */
public class BaseFragment extends SherlockFragment {
	/**
	 * Shared ApiManager that receives the load timing records built in recordLoadTime.
	 */
	protected ApiManager apiManager = ApiManager.getInstance();
	/**
	 * Returned as is by onCreateView; it stays null unless a subclass assigns it, and subclasses
	 * that look up views through it depend on that assignment.
	 */
	protected View contentView;
	/**
	 * True only between onViewCreated and onDestroyView.
	 */
	public boolean viewCreated;
	/**
	 * Set in onCreate; recordLoadTime measures elapsed load time from this value.
	 */
	protected long createTime = 0;
	protected long startTime = 0;
	protected LoadRecord loadInfo;
	public Context appContext;
	/**
	 * Host activity kept from onAttach; showLoginDialog casts it to FragmentActivity.
	 */
	protected Activity hostActivity;
	public StatEvent statTracker = new StatEvent();
	/** The same statistics context; navigation sets where the page was opened from through it. */
	public StatEvent pageContext = statTracker;

	/** {@inheritDoc} */
	@Override
	public void onAttach(Activity activity) {
		LeboLogger.debug(getClass().getSimpleName(), "onAttach");
		super.onAttach(activity);
		// appContext is null before onAttach, so helpers that use it, such as showToast and the
		// network checks, need an attached fragment.
		appContext = activity.getApplicationContext();
		hostActivity = activity;
	}

	/** {@inheritDoc} */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		LeboLogger.debug(getClass().getSimpleName(), "onCreate");
		super.onCreate(savedInstanceState);
		createTime = System.currentTimeMillis();
		// Statistics category and page id both use the subclass's simple name.
		statTracker.setCategory(getClass().getSimpleName());
		statTracker.setPageId(getClass().getSimpleName());
	}

	/** {@inheritDoc} */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LeboLogger.debug(getClass().getSimpleName(), "onCreateView");
		super.onCreateView(inflater, container, savedInstanceState);
		return contentView;
	}

	/** {@inheritDoc} */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		LeboLogger.debug(getClass().getSimpleName(), "onViewCreated");
		// Any view with the id back in a subclass layout gets a RetryClickListener; layouts
		// without one are skipped.
		View backButton = view.findViewById(R.id.back);
		if (null != backButton) {
			backButton.setOnClickListener(new RetryClickListener(this));
		}
		super.onViewCreated(view, savedInstanceState);
		viewCreated = true;
	}

	/** {@inheritDoc} */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/** {@inheritDoc} */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LeboLogger.debug(getClass().getSimpleName(),
				"onActivityResult(base): " + getClass().getSimpleName() + ", "
						+ requestCode);
		// Every result is passed on with its request code, so listeners registered with the
		// manager receive results for this fragment.
		ActivityResultManager.getInstance().dispatchActivityResult(requestCode,
				resultCode, data);
	}

	/**
	 * The record's load time is now minus createTime, plus 200 on success or plus 100 on failure.
	 * For example, with createTime 1000 and a call at 1500, success records 700 and failure 600.
	 * Each call builds a new LoadRecord, so loadCount is incremented from the new record's initial
	 * value. The record is stored under the subclass's simple name.
	 */
	protected void recordLoadTime(boolean isSuccess) {
		startTime = System.currentTimeMillis();
		loadInfo = new LoadRecord();
		if (isSuccess) {
			loadInfo.loadTime = startTime - createTime + 200;
		} else {
			loadInfo.loadTime = startTime - createTime + 100;
		}
		loadInfo.loadCount = loadInfo.loadCount + 1;
		loadInfo.loaded = true;
		apiManager.addLoadRecord(getClass().getSimpleName(), loadInfo);
	}

	/** {@inheritDoc} */
	@Override
	public void onStart() {
		LeboLogger.debug(getClass().getSimpleName(), "onStart");
		super.onStart();
	}

	/** {@inheritDoc} */
	@Override
	public void onStop() {
		LeboLogger.debug(getClass().getSimpleName(), "onStop");
		super.onStop();
	}

	/** {@inheritDoc} */
	@Override
	public void onDestroyView() {
		LeboLogger.debug(getClass().getSimpleName(), "onDestroyView");
		super.onDestroyView();
		viewCreated = false;
	}

	/** {@inheritDoc} */
	@Override
	public void onDestroy() {
		LeboLogger.debug(getClass().getSimpleName(), "onDestroy");
		super.onDestroy();
	}

	@Override
	public void onResume() {
		LeboLogger.debug(getClass().getSimpleName(), "onResume");
		super.onResume();
		StatService.onResume(this);
		// Records the subclass name as the current page on each resume.
		PageContext.enterPage(getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		LeboLogger.debug(getClass().getSimpleName(), "onPause");
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onDetach() {
		LeboLogger.debug(getClass().getSimpleName(), "onDetach");
		super.onDetach();

		// 通过反射清空子FragmentManager
		try {
            // Sets the support Fragment's private mChildFragmentManager field to null after
            // detach. Any reflection failure, for example a renamed field, is caught and only
            // logged.
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (Exception e) {
            LeboLogger.debug(getClass().getSimpleName(), "onDetach");
        }
	}

	/**
	 * Does something only while hosted by LeboMain and while MainFragment has a live instance;
	 * otherwise the call is silently ignored.
	 */
	public void updateMainFragment() {
		FragmentActivity activity = getActivity();
		if (activity != null && activity instanceof LeboMain) {
			MainFragment mainFragment = MainFragment.getInstance();
			if (mainFragment != null) {
				mainFragment.updateMainFragment();
			}
		}
	}
	
	/**
	 * Same guards as updateMainFragment, but calls refreshMainFragment instead.
	 */
	public void refreshMainFragment() {
		FragmentActivity activity = getActivity();
		if (activity != null && activity instanceof LeboMain) {
			MainFragment mainFragment = MainFragment.getInstance();
			if (mainFragment != null) {
				mainFragment.refreshMainFragment();
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		LeboLogger.debug(getClass().getSimpleName(), "onSaveInstanceState");
		super.onSaveInstanceState(outState);
	}

	/**
	 * Delegates to the activity's back handling; when the fragment is detached it only logs an
	 * error.
	 */
	protected void goBack() {
		Activity activity = getActivity();
		if (activity != null) {
			activity.onBackPressed();
		} else {
			LeboLogger.error(getClass().getSimpleName(), "activity is null");
		}
	}

	public void showToast(String str) {
		Toast.makeText(this.appContext, str, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 检查Sapi账户是否已经登录
	 * 
	 * @return
	 */
	protected boolean isSapiLoggedIn() {
		AccountManager accountManager = AccountManager.getInstance();
		return accountManager.isLoggedIn();
	}

	/**
	 * 展示账户登录对话框
	 */
	public void showLoginDialog(AuthorizationListener listener) {
		LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
		loginDialogFragment.setAuthorizationListener(listener);
		// hostActivity must be a FragmentActivity, or this cast throws.
		loginDialogFragment.showFromActivity((FragmentActivity) hostActivity);
	}

	/**
	 * 初始化Sapi账户
	 * 
	 * @param activity
	 */
	public void initSapiAccount(Activity activity) {
		// Logs the SAPI account out and then broadcasts the logout to other components.
		AccountManager.getInstance().logout2((Context) activity);
		AccountManager.getInstance().sendLogoutBroadcast(activity);
	}

	/**
	 * showToast of network error if network is not available
	 * 
	 * @return
	 */
	public boolean checkNetworkWithToast() {
		// Returns the availability and shows the network error toast only when it is false.
		boolean isNetworkEnable = NetworkUtils.isNetworkAvailable(this.appContext);
		if (!isNetworkEnable) {
			Toast.makeText(this.appContext, R.string.network_error,
					Toast.LENGTH_SHORT).show();
		}
		return isNetworkEnable;
	}

	/** {@inheritDoc} */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		LeboLogger.debug(getClass().getSimpleName(), "setUserVisibleHint: "
				+ isVisibleToUser);
	}

	public boolean isNetworkAvailable() {
		return NetworkUtils.isNetworkAvailable(this.appContext);
	}

	public boolean isUserLoggedIn() {
		return AccountManager.getInstance().isLoggedIn();
	}

	/**
	 * 获取TecIndexAction，统计时使用
	 * 
	 * @return
	 */
	public TecIndexAction getTecIndexAction() {
		// The statistics manager returns a general action, cast here to the concrete type the
		// callers expect.
		return (TecIndexAction) StatisticsManager.getInstance(appContext)
				.getTecIndexStartLogAction();
	}

	/**
	 * 获取StartAction，统计是使用
	 * 
	 * @return
	 */
	public StartAction getStartAction() {
		return (StartAction) StatisticsManager.getInstance(appContext)
				.getStartLogAction();
	}

	public String getResString(int stringId) {
		return this.appContext.getResources().getString(stringId);
	}
}
