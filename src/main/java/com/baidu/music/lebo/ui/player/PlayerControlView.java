/*
 * Builds the playback control strip of the player screen by inflating a shared layout into itself
 * and wiring the previous, play/pause, next, share and download buttons to one click handler. Each
 * click becomes a ClickType value passed to the single PlayerControlClickListener2 registered
 * through setPlayerControlListener; with no listener set, clicks are dropped. Callers push state
 * the other way through setters for the duration and position labels, the play/pause icon, the
 * download icon and an enable switch that dims the seek bar and play button. Every constructor
 * inflates before calling initView, because initView looks up child views in the inflated content.
 */
package com.baidu.music.lebo.ui.player;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.ui.view.BaseViewRelativeLayout;

/**
 * 播放器通用界面中的播放控制 view
 * 
 */
public class PlayerControlView extends BaseViewRelativeLayout implements
		OnClickListener {

	private static final String TAG = PlayerControlView.class.getSimpleName();

	private ImageView mPlayPauseBtn;
	private ImageView mPreviousBtn;
	private ImageView mNextBtn;
	private ImageView mShareBtn;
	private ImageView mDownloadBtn;

	private SeekBar mProgressBar;
	private View mContentView;

	private TextView mCurrentProgress;
	private TextView mTotalDuration;
	private PlayerControlClickListener2 mOnPlayerControlListener;
	private Context ctx;

	/**
	 * Inflating with attachToRoot true adds the layout's children to this view and returns this
	 * view, so mContentView is the control view itself.
	 */
	public PlayerControlView(Context context) {
		super(context);
		Log.e(TAG, "init playercontrolview 1");
		this.ctx = context;
		mContentView = LayoutInflater.from(context).inflate(
				R.layout.view_player_control, this, true);

		initView();
	}

	public PlayerControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.e(TAG, "init playercontrolview 2" + hashCode());
		this.ctx = context;
		mContentView = LayoutInflater.from(context).inflate(
				R.layout.view_player_control, this, true);

		initView();

	}

	public PlayerControlView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.ctx = context;
		mContentView = LayoutInflater.from(context).inflate(
				R.layout.view_player_control, this, true);

		initView();
		Log.e(TAG, "init playercontrolview 3");

	}

	/**
	 * Values handed to the listener, one per button handled in onClick.
	 */
	public enum ClickType {
		PLAY_OR_PAUSE, NEXT, PREVIOUS, SHARE, DOWNLOAD
	}

	/**
	 * Finds the children of the inflated layout and makes this view the click listener of all five
	 * buttons; it must run after inflation, since the lookups search the inflated children.
	 */
	public void initView() {
		mProgressBar = (SeekBar) mContentView.findViewById(R.id.progress);
		mPlayPauseBtn = (ImageView) mContentView
				.findViewById(R.id.play_or_pause);
		mNextBtn = (ImageView) mContentView.findViewById(R.id.next);
		mPreviousBtn = (ImageView) mContentView.findViewById(R.id.previous);
		mDownloadBtn = (ImageView) mContentView.findViewById(R.id.download);
		mShareBtn = (ImageView) mContentView.findViewById(R.id.share);

		mPlayPauseBtn.setOnClickListener(this);
		mNextBtn.setOnClickListener(this);
		mPreviousBtn.setOnClickListener(this);
		mDownloadBtn.setOnClickListener(this);
		mShareBtn.setOnClickListener(this);

		mTotalDuration = (TextView) mContentView
				.findViewById(R.id.total_duration);
		mCurrentProgress = (TextView) mContentView
				.findViewById(R.id.current_progress);
	}

	// 参数不使用，进度总是设为0
	public void setProgress(int pro) {
		mProgressBar.setProgress(0);
	}

	public void setTotalDurationText(String duration) {
		mTotalDuration.setText(duration);
	}

	public void setCurrentProgressText(String progress) {
		mCurrentProgress.setText(progress);
	}

	/**
	 * 设置监听器
	 * 
	 * @param listener
	 */
	public void setPlayerControlListener(PlayerControlClickListener2 listener) {
		mOnPlayerControlListener = listener;
	}

	/**
	 * 设置下载按钮的显示效果
	 * 
	 * @param clickable
	 */
	public void setClickableDownloadBtn(boolean clickable) {
		// Only the icon changes: false shows the already-downloaded image, true the download
		// image, and the button keeps its click listener either way.
		if (!clickable) {
			mDownloadBtn
					.setImageResource(R.drawable.bt_playing_subsidiary_downloaded_nor);
		} else {
			mDownloadBtn
					.setImageResource(R.drawable.bt_playing_subsidiary_download_nor);
		}
	}

	public void setPlayOrPauseBtnImg(int resid) {
		mPlayPauseBtn.setImageResource(resid);
	}

	@Override
	public void onClick(View v) {
		// Dispatch by view id; each case checks the listener for null, so a click before
		// setPlayerControlListener does nothing.
		switch (v.getId()) {
		case R.id.share:
			if (mOnPlayerControlListener != null) {
				mOnPlayerControlListener
						.onPlayerControlClick(ClickType.SHARE);
			}
			break;
		case R.id.play_or_pause:
			if (mOnPlayerControlListener != null) {
				mOnPlayerControlListener
						.onPlayerControlClick(ClickType.PLAY_OR_PAUSE);
			}
			break;
		case R.id.previous:
			if (mOnPlayerControlListener != null) {
				mOnPlayerControlListener
						.onPlayerControlClick(ClickType.PREVIOUS);
			}
			break;
		case R.id.next:
			if (mOnPlayerControlListener != null) {
				mOnPlayerControlListener.onPlayerControlClick(ClickType.NEXT);
			}
			break;
		case R.id.download:
			if (mOnPlayerControlListener != null) {
				mOnPlayerControlListener
						.onPlayerControlClick(ClickType.DOWNLOAD);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Only the seek bar and play/pause button are affected; the other buttons keep their state.
	 * Disabled views are drawn at 20% opacity and enabled ones at full opacity.
	 */
	public void enableOperation(boolean enable) {
		mProgressBar.setEnabled(enable);
		mPlayPauseBtn.setEnabled(enable);
		if (enable) {

			// View.setAlpha exists from API level 11; older devices get the same look from
			// setAlphaForView.
			if (Build.VERSION.SDK_INT >= 11) {
				mProgressBar.setAlpha(1.0f);
				mPlayPauseBtn.setAlpha(1.0f);

			} else {
				setAlphaForView(mProgressBar, 1.0f);
				setAlphaForView(mPlayPauseBtn, 1.0f);
			}

		} else {

			if (Build.VERSION.SDK_INT >= 11) {
				mProgressBar.setAlpha(0.2f);
				mPlayPauseBtn.setAlpha(0.2f);

			} else {
				setAlphaForView(mProgressBar, 0.2f);
				setAlphaForView(mPlayPauseBtn, 0.2f);
			}
		}
	}

	/**
	 * Re-enables the play/pause button alone at full opacity, leaving the seek bar as
	 * enableOperation last set it.
	 */
	public void enablePlayBtn() {
		mPlayPauseBtn.setEnabled(true);
		if (Build.VERSION.SDK_INT >= 11) {
			mPlayPauseBtn.setAlpha(1.0f);

		} else {
			setAlphaForView(mPlayPauseBtn, 1.0f);
		}
	}

	/**
	 * Emulates setAlpha on older platforms: an animation from alpha to the same alpha with zero
	 * duration and fill-after leaves the view drawn at that opacity until another animation
	 * replaces it. Exceptions are logged and swallowed.
	 */
	private void setAlphaForView(View v, float alpha) {
		try {
			AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
			// 动画时间
			animation.setDuration(0);
			// 保持动画后的状态
			animation.setFillAfter(true);
			v.startAnimation(animation);
		} catch (Exception e) {
			LeboLogger.log(TAG, "");
		}

	}
}
