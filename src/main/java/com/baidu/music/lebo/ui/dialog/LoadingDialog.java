/*
 * Builds a loading dialog in code, with no layout file: a vertical LinearLayout holds a spinning
 * ImageView above a message TextView and is padded by a dimension resource. showLoading posts a
 * LoadingStartRunnable to start the spin and then shows the dialog. hideLoading clears the
 * animation and dismisses. Both methods check isShowing first, so a repeated call does nothing.
 */
package com.baidu.music.lebo.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;

public class LoadingDialog extends Dialog {
	public Activity activity;
	ImageView loadingImage;
	Animation rotateAnimation;
	private TextView messageView;
	
	private static final String TAG = LoadingDialog.class.getSimpleName();

	public LoadingDialog(Activity activity) {
		super(activity, R.style.loading_dialog);
		this.activity = activity;
		LeboLogger.debug(TAG, "processing dialog onCreate for "
				+ activity.getClass().getSimpleName());

		
		LinearLayout ll = new LinearLayout(activity);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setBackgroundResource(R.drawable.bg_round_loading_default);
		
		loadingImage = new ImageView(activity);
		loadingImage.setImageResource(R.drawable.default_ptr_rotate);
		
		// Two full turns, 0 to 720 degrees, about the image's own centre (0.5 of its width and
		// height). Over 1200 ms with linear timing that is 600 ms per turn at constant speed,
		// restarting forever.
		rotateAnimation = new RotateAnimation(0f, 720f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		LinearInterpolator lir = new LinearInterpolator();
		rotateAnimation.setInterpolator(lir);
		rotateAnimation.setDuration(1200);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);
		
		// getDimension returns pixels as a float; the value is cut to an int and used as padding
		// on all four sides.
		int o = (int) activity.getResources().getDimension(
				R.dimen.dialog_margin_LR);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// One params object is shared by the image and the text, so both wrap their content and
		// sit centred horizontally.
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		loadingImage.setLayoutParams(lp);

		messageView = new TextView(activity);
		messageView.setGravity(Gravity.CENTER);
		messageView.setLayoutParams(lp);
		
		ll.addView(loadingImage);
		ll.addView(messageView);
		
		ll.setPadding(o, o, o, o);

		setContentView(ll);

	}

	public LoadingDialog setMessage(String message) {
		messageView.setText(message);
		return this;
	}

	public void showLoading() {
		if (!isShowing()) {
			// Posting defers startAnimation until the image is attached, which happens when show()
			// puts the dialog on screen.
			loadingImage.post(new LoadingStartRunnable(this));
			show();
		}
	}

	public void hideLoading() {
		if (isShowing()) {
			// Drops the running rotation before dismissing; the next showLoading posts a fresh
			// start.
			loadingImage.setAnimation(null);
			dismiss();
		}
	}
}
