/*
 * Shows a compact player bar that draws its track, cover, progress and play state from the
 * PlayServiceController singleton. The constructor inflates the layout and adds a playback
 * listener, which uninit removes again. updateViews either shows the empty text or refreshes track
 * info, controls and progress. While playback runs, updateProgress sends a delayed message every
 * second to keep the bar moving. The play button is dimmed and disabled while PlayerFragmentNew
 * reports an ad playing.
 */
package com.baidu.music.lebo.ui;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.image.ImageManager2;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;
import com.baidu.music.lebo.logic.player.Track;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.logic.service.PlayServiceListener;
import com.baidu.music.lebo.logic.settings.AppSettings;
import com.baidu.music.lebo.ui.player.PlayerFragmentNew;
import com.baidu.music.lebo.ui.view.BaseViewRelativeLayout;

public class Minibar extends BaseViewRelativeLayout {
    private static final String TAG = "Minibar";
    
    /**
     * Message codes for mHandler; of these, this class sends only MSG_REFRESH_PROGRESS itself.
     */
    private static final int MSG_REFRESH_CONTROL = 1;
    private static final int MSG_REFRESH_TRACK = 2;
    private static final int MSG_REFRESH_PROGRESS = 3;
    /**
     * uninit sets this to false.
     */
    boolean mInited = true;
    
    private TextView mTitle;
    private TextView mSecondTitle;
    private ImageView mNext;
    private ImageView mPlay;
    private ImageView mMenu;
    private TextView mEmptyText;
    
    private LinearLayout mInfoContainer;
    private ProgressBar mProgress;
    
    private ImageView mImage;
    
    private ImageOptions options = new ImageOptionsBuilder().withEmptyResId(R.drawable.bt_minibar_merentu)
            .build();
    
    private PlayServiceListener mPlayServiceListener = new PlaybackStateListener(this);
    
    Handler mHandler = new MinibarHandler(this);
    
    /**
     * The empty start value means the first non-null cover URL always differs from it and is
     * loaded.
     */
    private String mPreImage = "";
    /**
     * Lets updateProgress seed the bar from the saved position only once.
     */
    private boolean initProgress = false;

    public Minibar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In the layout editor neither the views nor the service listener are set up.
        if (isInEditMode()) {
            return;
        }
        initView();

        // This registration stays until uninit removes it.
        PlayServiceController.getInstance().addListener(mPlayServiceListener);
    }

    public void uninit() {
        mInited = false;
        PlayServiceController.getInstance().removeListener(mPlayServiceListener);
    }
    
    public ImageView getPlayView(){
    	return mPlay;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_minibar, this);
        
        mEmptyText = (TextView) findViewById(R.id.empty_text);
        mTitle = (TextView) findViewById(R.id.title);
        mSecondTitle = (TextView) findViewById(R.id.second_title);
        mProgress = (ProgressBar) findViewById(R.id.progress);
        mNext = (ImageView) findViewById(R.id.minibar_next);
        mPlay = (ImageView) findViewById(R.id.minibar_play);
        mMenu = (ImageView) findViewById(R.id.minibar_menu);
        mInfoContainer = (LinearLayout) findViewById(R.id.info_container);
        mNext.setOnClickListener(new MinibarPlayPauseListener(this));
        mPlay.setOnClickListener(new MinibarPlayClickListener(this));
        // The play button starts disabled if an ad is already playing when the bar is built.
        if (PlayerFragmentNew.isAdPlaying()) {
            enableOperation(false);
        } else {
            enableOperation(true);
        }
        mMenu.setOnClickListener(new MinibarShareListener(this));
        mImage = (ImageView) findViewById(R.id.minibar_image);
        
        updateViews();
    }

    final void updateControl() {
        if (PlayServiceController.getInstance().isPlaying()) {
            mPlay.setImageResource(R.drawable.bt_minibar_pause);
        } else {
            mPlay.setImageResource(R.drawable.bt_minibar_play);
        }
    }

    final void updateViews() {
        // When isPlaylistPlaying() is true, only the empty text is shown and track info, controls
        // and progress are not refreshed.
        if (PlayServiceController.getInstance().isPlaylistPlaying()) {
            showEmptyText(true);
        } else {
            showEmptyText(false);
            updateTrackInfo();
            updateControl();
            updateProgress();            
        }
    }
    
    private void updateTrackInfo(){
        String artist = PlayServiceController.getInstance().getCurrentTrackArtist();
        String title = PlayServiceController.getInstance().getCurrentTrackTitle();
        // The artist goes in the first line and the track title in the second.
        mTitle.setText(artist);
        mSecondTitle.setText(title);
        String coverUrl = PlayServiceController.getInstance().getCurrentCoverUrl();
        // A non-null URL is displayed only when it changes, so two updates with the same URL load
        // it once; a null URL is passed to displayImage on every update.
        if (coverUrl != null) {
            // only reload the cover when it changed
            if (!mPreImage.equals(coverUrl)) {
                mPreImage = coverUrl;
                ImageManager2.displayImage(coverUrl, mImage, options);
            }
        } else {
            ImageManager2.displayImage(coverUrl, mImage, options);
        }
        LeboLogger.debug(TAG, "img-updateViews displayImage: " + System.currentTimeMillis() + ", " + coverUrl);
    }

    final void updateProgress() {
    	if(!initProgress){
    		try{
    		    // The saved position is converted to a percentage: 30000 ms of a 120000 ms track
    		    // gives 3000000 / 120000 = 25.
    		    Track mTrack = PlayServiceController.getInstance().getCurrentTrack() ;
	    		long lastPosition = AppSettings.getInstance().getLastPlayedTrackPosition() ;
	    		long songLength =  mTrack.duration;
	    		mProgress.setProgress((int)((lastPosition * 100)/songLength));
    		}catch(Exception e){
    			LeboLogger.debug(TAG,e.toString());
    		}
			
			initProgress = true;
    	}
        long pos = PlayServiceController.getInstance().getCurrentPosition();
        long duration = PlayServiceController.getInstance().getDuration();
        if (PlayServiceController.getInstance().isPlaying()) {
        	if(duration != 0){
        		// Float division keeps short positions from rounding to 0: 45000 of 180000 ms
        		// gives 0.25 × 100 = 25.
        		mProgress.setProgress((int)(((float)pos / (float)duration) * 100));
        	}else{
        		mProgress.setProgress(0);
        	}
        }
        if (PlayServiceController.getInstance().isPlaying()) {
            // Each call schedules the next one a second later while playback runs; once it stops,
            // no message is queued and the updates end.
            mHandler.sendEmptyMessageDelayed(MSG_REFRESH_PROGRESS, 1000);
        }
    }
    
    private void showEmptyText(boolean show) {
        if (show) {
            mEmptyText.setVisibility(View.VISIBLE);
            mInfoContainer.setVisibility(View.GONE);
            mProgress.setVisibility(View.GONE);
        } else {
            mEmptyText.setVisibility(View.GONE);
            mInfoContainer.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.VISIBLE);
        }
    }
	/**
	 * The button is enabled at alpha 1.0 or disabled at 0.2. From API 11 View.setAlpha is used;
	 * older versions fall back to setAlphaForView.
	 */
	public void enableOperation(boolean val) {
		mPlay.setEnabled(val);
		if (val) {
			if (Build.VERSION.SDK_INT >= 11) {
				mPlay.setAlpha(1.0f);
			} else {
				setAlphaForView(mPlay, 1.0f);
			}
		} else {
			if (Build.VERSION.SDK_INT >= 11) {
				mPlay.setAlpha(0.2f);
			} else {
				setAlphaForView(mPlay, 0.2f);
			}
		}
	}
    private void setAlphaForView(View v, float alpha) {   
        // From and to are equal and the duration is zero; setFillAfter keeps that alpha after the
        // animation ends.
        AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);   
        alphaAnimation.setDuration(0);   
        alphaAnimation.setFillAfter(true);   
        v.startAnimation(alphaAnimation);   
    }   
    
}
