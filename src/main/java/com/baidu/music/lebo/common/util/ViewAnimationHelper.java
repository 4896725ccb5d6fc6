/*
 * Starts view animations: fadeInView reuses one static 0-to-1 alpha animation shared by all views,
 * and animateView plays an animation loaded from a resource. Both ignore a null view.
 */
package com.baidu.music.lebo.common.util;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class ViewAnimationHelper {

	private static AlphaAnimation fadeAnimation;

	/**
	 * Duration and listener are overwritten on every call, so the latest caller's listener
	 * receives the events; while the shared animation is running it is not restarted, but the view
	 * is still made visible.
	 */
	public static void fadeInView(View vi, Animation.AnimationListener listener, int durationMillis) {
		if (vi != null) {
			if (fadeAnimation == null) {
				fadeAnimation = new AlphaAnimation(0, 1);
				fadeAnimation.setInterpolator(AnimationUtils.loadInterpolator(vi.getContext(),
						android.R.anim.accelerate_interpolator));
			}
			fadeAnimation.setDuration(durationMillis);
			fadeAnimation.setAnimationListener(listener);
			if (!fadeAnimation.hasStarted() || fadeAnimation.hasEnded()) {
				vi.startAnimation(fadeAnimation);
			}
			vi.setVisibility(View.VISIBLE);
		}
	}

	public static void animateView(View vi, int resId) {
		if (vi != null) {
			Context c = vi.getContext();
			Animation anim = AnimationUtils.loadAnimation(c, resId);
			vi.startAnimation(anim);
		}
	}
}
