package com.baidu.music.lebo.ui;

import android.view.View;

import com.baidu.music.lebo.R;

class HideLoadingRunnable
	implements Runnable
{

	HideLoadingRunnable(ProgramCommentActivity programcommentactivity)
	{
		activity = programcommentactivity;
	}

	/**
	 * Hides the footer (8 is GONE) and detaches its loading view's animation.
	 */
	public void run()
	{
		activity.footerView.setVisibility(View.GONE);
		activity.footerView.findViewById(R.id.loadingview).setAnimation(null);
	}

	final ProgramCommentActivity activity;
}
