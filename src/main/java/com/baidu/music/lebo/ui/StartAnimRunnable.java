/*
 * Starts ProgramCommentActivity's loadingAnimation on the given image view; it reads the animation
 * field when run, not when constructed.
 */
package com.baidu.music.lebo.ui;

import android.widget.ImageView;

class StartAnimRunnable
	implements Runnable
{

	StartAnimRunnable(ProgramCommentActivity programCommentActivity, ImageView imageView)
	{
		activity = programCommentActivity;
		view = imageView;
	}

	public void run()
	{
		view.startAnimation(activity.loadingAnimation);
	}

	final ImageView view;
	final ProgramCommentActivity activity;
}
