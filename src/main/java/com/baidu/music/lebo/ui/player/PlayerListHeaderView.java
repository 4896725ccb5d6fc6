/*
 * Shows the list header of the player screen: a track image over a background layout, both taken
 * from an inflated layout. Callers replace the track image or background with a drawable or reset
 * them to default resources; each setter swallows any exception, so a failed update leaves the
 * previous image. Every constructor inflates and then calls initView, which also posts a
 * ResetHeaderRunnable for this view to the main thread 200 ms later.
 */
package com.baidu.music.lebo.ui.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.baidu.music.common.utils.BitmapUtils;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.ui.view.BaseViewRelativeLayout;

/**
 * 播放器通用界面中的列表头view
 * 
 */
public class PlayerListHeaderView extends BaseViewRelativeLayout implements
		OnClickListener {

	private View mContentView;
	private Context ctx;
	private View mBackGroundLayout;
	private ImageView mTrackImage;

	public PlayerListHeaderView(Context context) {
		super(context);
		this.ctx = context;
		mContentView = LayoutInflater.from(context).inflate(
				R.layout.view_player_list_header, this, true);
		initView();

	}

	public PlayerListHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.ctx = context;
		mContentView = LayoutInflater.from(context).inflate(
				R.layout.view_player_list_header, this, true);
		initView();
	}

	public PlayerListHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.ctx = context;
		mContentView = LayoutInflater.from(context).inflate(
				R.layout.view_player_list_header, this, true);
		initView();
	}

	public void initView() {
		mTrackImage = (ImageView) mContentView.findViewById(R.id.track_img);
		// Looked up on this view rather than mContentView; after inflating with attachToRoot true
		// they are the same view.
		mBackGroundLayout = findViewById(R.id.background);

		// Posting to the main looper makes the runnable run on the UI thread, 200 ms after the
		// view is built.
		final Handler mHandler = new Handler(Looper.getMainLooper());
		mHandler.postDelayed(new ResetHeaderRunnable(this), 200);

	}

	public ImageView getTrackImageView() {
		return mTrackImage;
	}

	public void setTrackImage(Drawable d) {
		try {
			mTrackImage.setImageDrawable(d);
		} catch (Exception e) {

		}
	}

    public void setTrackDefaultImage() {
		try {
			mTrackImage.setImageResource(R.drawable.bt_new_play_default);
		} catch (Exception e) {

		}
	}

	public void setBackgroudDefault() {
		try {
			mBackGroundLayout
					.setBackgroundResource(R.drawable.bt_playing_merentu);
		} catch (Exception e) {

		}
	}

	public void setBackgroudImage(Drawable d) {
		try {
			mBackGroundLayout.setBackgroundDrawable(d);
		} catch (Exception e) {

		}

	}

	/**
	 * Reads the background layout's size, which is 0 until the view has been laid out.
	 */
	public int getViewHeight() {
		return mBackGroundLayout.getHeight();
	}

	public int getViewWidth() {
		return mBackGroundLayout.getWidth();
	}

	@Override
	public void onClick(View v) {

	}

	private Bitmap blur(Bitmap bitmap) {
		long start = System.currentTimeMillis();
		try {

			Bitmap overlay = Bitmap.createScaledBitmap(bitmap,
					bitmap.getWidth() / 32, bitmap.getHeight() / 32, false);
			return BitmapUtils.fastBlur(overlay, 3);
		} catch (Throwable e) {
			LeboLogger.logException("", e);
		} finally {

			LeboLogger.log("",
					"blur time: " + (System.currentTimeMillis() - start));
		}
		return null;
	}

}
