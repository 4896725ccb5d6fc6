/*
 * Hides ProgramCommentActivity's list footer and clears the animation on its loading view;
 * StartAnimRunnable is the counterpart that starts loadingAnimation on an image view.
 */
package com.baidu.music.lebo.ui;

import android.view.View;

import com.baidu.music.lebo.R;

class HideLoadingRunnable
	implements Runnable
{

	HideLoadingRunnable(ProgramCommentActivity programCommentActivity)
	{
		activity = programCommentActivity;
	}

	/**
	 * Hides the footer and detaches its loading view's animation.
	 */
	public void run()
	{
		activity.footerView.setVisibility(View.GONE);
		activity.footerView.findViewById(R.id.loadingview).setAnimation(null);
	}

	final ProgramCommentActivity activity;
}
