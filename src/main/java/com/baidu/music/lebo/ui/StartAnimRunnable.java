package com.baidu.music.lebo.ui;

import android.widget.ImageView;

/**
 * When posted, starts the activity's shared loadingAnimation on the given view.
 */
class StartAnimRunnable
	implements Runnable
{

	StartAnimRunnable(ProgramCommentActivity programcommentactivity, ImageView imageview)
	{
		activity = programcommentactivity;
		view = imageview;
	}

	public void run()
	{
		view.startAnimation(activity.loadingAnimation);
	}

	final ImageView view;
	final ProgramCommentActivity activity;
}
