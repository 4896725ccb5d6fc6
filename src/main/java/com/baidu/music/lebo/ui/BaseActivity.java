/*
 * Base activity that tracks its own lifecycle for the rest of the app. onCreate pushes the
 * activity onto ActivityStack and onDestroy removes it, and the alive flag follows the same two
 * callbacks. onResume and onPause report to StatService, and onResume also records the page in
 * PageContext. The simple class name serves as the log tag, the statistics category and the page
 * id.
 */
package com.baidu.music.lebo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.baidu.mobstat.StatService;
import com.baidu.music.common.utils.SystemInfo;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.stats.model.StatEvent;

/**
 * 音乐包activity父类，所有activity需集成于此
 */
public class BaseActivity extends SherlockFragmentActivity {

    /**
     * Application context, set in onCreate; the toast uses it so the toast does not hold a
     * reference to the activity.
     */
    public Context appContext;
    /**
     * True from onCreate until onDestroy; isActive also checks the finishing and destroyed state.
     */
    public boolean alive;
    public StatEvent statTracker = new StatEvent();

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        // Paired with the remove in onDestroy; an activity that never reaches onDestroy stays in
        // the stack.
        ActivityStack.push(this);
        LeboLogger.debug(getClass().getSimpleName(), "onCreate");
        statTracker.setCategory(getClass().getSimpleName());
        statTracker.setPageId(getClass().getSimpleName());
        alive = true;
    }

    /** {@inheritDoc} */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.remove(this);
        LeboLogger.debug(getClass().getSimpleName(), "onDestroy");
        alive = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume and pause is reported to StatService, so both calls must stay paired in
        // every subclass.
        StatService.onResume(this);
        PageContext.enterPage(getClass().getSimpleName());
        LeboLogger.debug(getClass().getSimpleName(), "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        LeboLogger.debug(getClass().getSimpleName(), "onPause");
    }

    @Override
    protected void onStart() {
        super.onStart();
        LeboLogger.debug(getClass().getSimpleName(), "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LeboLogger.debug(getClass().getSimpleName(), "onStop");
    }

    public void showToast(String str) {
        Toast.makeText(appContext, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void onReady() {
    }

	/**
	 * 判断activity是否存活
	 * 
	 * @return 返回true表示当前activity存活，返回false表示已经销毁
	 */
	@SuppressLint("NewApi")
	protected boolean isActive() {
		// Starts from alive and can only turn it false. For example, with alive true on API 16,
		// only isFinishing() is consulted. On API 17 or later, isDestroyed() is checked as well,
		// and that is why the call sits behind the version check and carries the NewApi
		// suppression.
		boolean result = this.alive;
		int sdkVersion = SystemInfo.getSdkVersion();
		if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (isFinishing() || isDestroyed()) {
				result = false;
			}
		} else {
			if (isFinishing()) {
				result = false;
			}
		}
		return result;
	}
    
    /** {@inheritDoc} */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LeboLogger.debug(getClass().getSimpleName(),
                "onActivityResult(base): " + getClass().getSimpleName());
    }
}
