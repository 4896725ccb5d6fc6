/*
 * Shows the picture and countdown that accompany an audio ad in the player, and records for
 * statistics how long the ad audio and picture were seen. setData loads ad records from
 * AdInfoCache and starts a picture-cache thread. show picks the record for an ad id and queues two
 * one-second timer messages for AdTimerHandler. onAdvertisementStatusChanged follows the playback
 * states, filling the current AdPlayAction and sending signed requests. isAdEnd, mShowingPic,
 * startTime and mStartDuration are shared by these paths: startTime marks when the audio started,
 * mStartDuration marks when it ended, and sendLog closes a record by advancing the statistics
 * manager. Clicking the picture opens a page, dials or texts depending on the display type, while
 * the close button stops playback.
 */
package com.baidu.music.lebo.ui.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.LeboApplication;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.AdInfo;
import com.baidu.music.lebo.common.web.OnlineWebViewActivity;
import com.baidu.music.lebo.logic.ad.AdInfoCache;
import com.baidu.music.lebo.logic.image.ImageManager2;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;
import com.baidu.music.lebo.logic.image.display.RoundedBitmapDisplayer2;
import com.baidu.music.lebo.logic.player.Track;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.logic.action.AdPlayAction;
import com.baidu.music.lebo.logic.action.StartAction;
import com.baidu.music.lebo.ui.LeboMain;
import com.baidu.music.lebo.ui.view.BaseViewRelativeLayout;

import java.util.Iterator;
import java.util.List;

public class PlayerAdView extends BaseViewRelativeLayout implements View.OnClickListener {
	private static final String TAG = "PlayerAdView";
	
	/**
	 * Playback states received by onAdvertisementStatusChanged and named in sysLog; only PLAYING,
	 * FINISHED, ALLFINISHED and INTERRUPT change state here.
	 */
	public static final int AD_UNKNOWN = 0;
	public static final int AD_WILLPLAY = 1;
	public static final int AD_PREDOWNLOAD = 2;
	public static final int AD_DOWNLOAD = 3;
	public static final int AD_INSERT = 4;
	public static final int AD_PLAYING = 5;
	public static final int AD_FINISHED = 6;
	public static final int AD_ALLFINISHED = 7;
	public static final int AD_INTERRUPT = 8;
	public static final int AD_MAX = 9;
	
	/**
	 * Display type values; onClickAd compares against the literals 2, 4 and 5 rather than these
	 * constants, and value 3 has no branch there.
	 */
	public static final int TYPE_APP= 2;
	public static final int TYPE_APPIN= 3;
	public static final int TYPE_CALL= 4;
	public static final int TYPE_MSG= 5;
	
	/**
	 * Message codes for mHandler; stopTimer removes both and resumeTimer sends both again.
	 */
	private static final int MSG_AUDIO_TIMER = 1;
	private static final int MSG_PIC_TIMER = 2;

	private TextView mUnit;
	private View mBaseArea; 					//广告的实际部分，不包括提示部分
	private View mContentView;
	private ImageView mAdImage; 				//广告图
	private ImageView mClose; 					//关闭按钮
	TextView mDuration; 						//显示广告时长
	
	private AdInfo mCurAdInfo = null;
	private Context ctx;
	
	List<AdInfo> mData;
	
	/**
	 * Second counts set by show: audioDuration from the audio length in milliseconds, picDuration
	 * from the picture's display duration.
	 */
	int audioDuration = 0;
	int picDuration = 0;
	
	/**
	 * True while an ad picture is on screen; show, hide and the status paths check it to decide
	 * who closes the statistics record.
	 */
	private boolean mShowingPic = false;
	/**
	 * Wall-clock time when the ad audio finished or was interrupted, or 0 after sendLog; closePt
	 * is measured from it.
	 */
	long mStartDuration = 0;
	
	View mTimerTips; 							//显示音频/图片播放结束的时间

	ImageOptions mAlbumOption = new ImageOptionsBuilder()
		.withDisplayer(new RoundedBitmapDisplayer2(20)).build();
	
	/**
	 * Handler built with this view that receives the MSG_AUDIO_TIMER and MSG_PIC_TIMER messages.
	 */
	Handler mHandler = new AdTimerHandler(this);
	
	boolean isStopTimer = false;

	public PlayerAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.ctx = context;
		// With attachToRoot true, mContentView is this view itself.
		mContentView = LayoutInflater.from(context).inflate(R.layout.view_player_ad, this, true);
		initView();
	}

	public PlayerAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.ctx = context;
		mContentView = LayoutInflater.from(context).inflate(R.layout.view_player_ad, this, true);
		initView();
	}

	public PlayerAdView(Context ctx) {
		super(ctx);
		this.ctx = ctx;
		mContentView = LayoutInflater.from(ctx).inflate(R.layout.view_player_ad, this, true);
		initView();
	}

	public void initView() {
		
		mBaseArea = mContentView.findViewById(R.id.base_area);
		mDuration = (TextView) mContentView.findViewById(R.id.duration);
		mAdImage = (ImageView) mContentView.findViewById(R.id.ad_img);
		mClose = (ImageView) mContentView.findViewById(R.id.ad_close);
		mTimerTips = mContentView.findViewById(R.id.timer_tips);
		mUnit = (TextView) mContentView.findViewById(R.id.unit);
		mAdImage.setOnClickListener(this);
		mClose.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ad_img:
			onClickAd();
			break;
			
		case R.id.ad_close:
			onClose();
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Removing both pending timer messages pauses the countdowns; onClickAd calls this after
	 * opening a web page.
	 */
	public void stopTimer() {
		LeboLogger.error("", "stopTimer");
		isStopTimer = true;
		mHandler.removeMessages(MSG_AUDIO_TIMER);
		mHandler.removeMessages(MSG_PIC_TIMER);
	}
	
	public void resumeTimer() {
		LeboLogger.error("", "resumeTimer");
		isStopTimer = false;
		// Timers restart only while ad audio is playing, both one second from now; audioDuration
		// and picDuration are not reset here.
		if (!isAdEnd) {
			Message msg = mHandler.obtainMessage(MSG_AUDIO_TIMER);
			mHandler.sendMessageDelayed(msg, 1000);
			msg = mHandler.obtainMessage(MSG_PIC_TIMER);
			mHandler.sendMessageDelayed(msg, 1000);
		}
	}
	
	private void test() {
		AdInfo ai = new AdInfo();
		ai.displayType = 2;
		ai.displayContent = new AdInfo.DisplayContent();
		ai.displayContent.duration = 10 + (int)(Math.random() * 10);
		ai.displayContent.hasPicture = 1;
		ai.displayContent.picture = "";
		ai.displayContent.webUrl = "http://ad.example";
		ai.displayContent.phone = "";
		ai.displayContent.message = "android中可以通过两种方式发送短信";
		
		mCurAdInfo = ai;
	}
	
	public void show(int adId) {
		
		// Picks the record whose id matches; if none matches, or no data is loaded, mCurAdInfo
		// keeps its previous value.
		if (mData != null) {
			Iterator<AdInfo> iter = mData.iterator();
			while (iter.hasNext()) {
				AdInfo adInfo = iter.next();
				if (adInfo.id == adId) {
					mCurAdInfo = adInfo;
					break;
				}
			}
		}
		if (mCurAdInfo != null) {
			// Only ads with a non-empty picture get the picture area and timers; otherwise the
			// area is hidden.
			if (mCurAdInfo.displayContent.picture != null 
					&& !"".equals(mCurAdInfo.displayContent.picture)) {
				// A picture still showing is closed first: closePt is the time since the audio
				// ended, capped at mCurAdInfo's display duration in milliseconds (14000 with a 10
				// s duration becomes 10000), then sendLog closes that record.
				if (mShowingPic) {
					long endTime = System.currentTimeMillis();
					long closePt = endTime - mStartDuration;
					AdPlayAction adPlayAction = (AdPlayAction) StatisticsManager.getInstance(ctx).getCurrentAdPlayAction();
					adPlayAction.closePt = (int)closePt;
					try {
						if (mCurAdInfo != null && adPlayAction.closePt > mCurAdInfo.displayContent.duration * 1000) {
							adPlayAction.closePt = mCurAdInfo.displayContent.duration * 1000;
						}
					} catch (Exception e) {
						LeboLogger.debug(TAG, "");
					}
					sendLog();
				}
				mShowingPic = true;
				mBaseArea.setVisibility(View.VISIBLE);
				mAdImage.setVisibility(View.VISIBLE);
				mTimerTips.setVisibility(View.VISIBLE);
				ImageManager2.displayImage(mCurAdInfo.displayContent.picture, mAdImage, mAlbumOption);
				// Milliseconds become whole seconds plus one, so 15300 and 15000 both give 16;
				// this is the first number shown.
				audioDuration = mCurAdInfo.audioDuration / 1000 + 1;
				picDuration = mCurAdInfo.displayContent.duration;
				mDuration.setText(String.valueOf(audioDuration));
				// Both countdowns start one second from now.
				Message msg = mHandler.obtainMessage(MSG_AUDIO_TIMER);
				mHandler.sendMessageDelayed(msg, 1000);
				msg = mHandler.obtainMessage(MSG_PIC_TIMER);
				mHandler.sendMessageDelayed(msg, 1000);
			} else {
				mBaseArea.setVisibility(View.GONE);
			}
		}
		
	}
	
	public void hide() {
		// A null token removes all pending messages and callbacks, stopping both timers.
		mHandler.removeCallbacksAndMessages(null);		
		mBaseArea.setVisibility(View.GONE);
		// A picture left on screen after the audio ended is logged when hidden: closePt is time
		// since the audio ended, capped as in show, and playTime is now minus startTime.
		if (mShowingPic && isAdEnd) {
			long endTime = System.currentTimeMillis();
			long closePt = endTime - mStartDuration;
			AdPlayAction adPlayAction = (AdPlayAction) StatisticsManager.getInstance(ctx).getCurrentAdPlayAction();
			if (adPlayAction != null) {
				adPlayAction.closePt = (int)closePt;
				try {
					if (mCurAdInfo != null && adPlayAction.closePt > mCurAdInfo.displayContent.duration * 1000) {
						adPlayAction.closePt = mCurAdInfo.displayContent.duration * 1000;
					}
				} catch (Exception e) {
					LeboLogger.debug(TAG, "");
				}	
				adPlayAction.playTime = (int) (System.currentTimeMillis() - startTime);
			}
			
			sendLog();
		}
		mShowingPic = false;
	}
	
	public void setData() {
		// Loads the cached records; the picture-cache thread starts only when the list is
		// non-null.
		mData = AdInfoCache.getInstance().getAdInfos();
		if (mData != null) {
			new AdPictureCacheThread(this).start();
		}
	}
	
	private void onClickAd() {
		// Nothing to do without a current ad and its display content.
		if (mCurAdInfo == null || mCurAdInfo.displayContent == null) {
			return;
		}
		
		// When offline, a click shows a toast and stops playback instead of opening anything.
		if (!NetworkUtils.isNetworkAvailable(ctx)) {
			Toast.makeText(ctx, "", Toast.LENGTH_SHORT).show();
			PlayServiceController.getInstance().stop();
			return;
		}
		
		//2：打开网页
		//3：跳转应用内
		//4: 播号码
		//5：发短信
		
		if (mCurAdInfo.displayType == 2) {
			// Type 2 opens the URL in the in-app web view, then resumes playback and pauses the
			// countdowns.
			if (mCurAdInfo.displayContent.webUrl != null && !"".equals(mCurAdInfo.displayContent.webUrl)) {
				Intent intent = new Intent(LeboMain.getInstance(),OnlineWebViewActivity.class);
				intent.putExtra("web_online_url", mCurAdInfo.displayContent.webUrl);
				intent.putExtra("", true);
				LeboMain.getInstance().startActivity(intent);
				PlayServiceController.getInstance().resume();
				stopTimer();
			}
		} else if (mCurAdInfo.displayType == 4) {
			// Types 4 and 5 hide the ad first, which may log the picture's view time; without a
			// ready SIM they stop after a toast.
			hide();
			if(!isSimOK()){
				Toast.makeText(ctx, "电话服务不可用", Toast.LENGTH_SHORT).show();
				return;
			}
			String number = mCurAdInfo.displayContent.phone;
			Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("" + number));
			LeboMain.getInstance().startActivity(i);
			PlayServiceController.getInstance().stop();
		} else if (mCurAdInfo.displayType == 5){
			hide();
			if(!isSimOK()){
				Toast.makeText(ctx, "短信服务不可用", Toast.LENGTH_SHORT).show();
				return;
			}
			String number = mCurAdInfo.displayContent.phone;
			String message = mCurAdInfo.displayContent.message;
			// The smsto URI addresses the number and sms_body prefills the message text.
			Uri uri = Uri.parse("smsto:"+number);  
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);  
            it.putExtra("sms_body", message);  
            LeboMain.getInstance().startActivity(it); 
            PlayServiceController.getInstance().stop();
		}
		// Any click that did not return early is reported, whatever its display type; any failure
		// here, such as a track without ad tactics, is caught and printed.
		try {
			Track t = PlayServiceController.getInstance().getCurrentTrack();
			ApiRequests.sendSignedRequest(String.valueOf(mCurAdInfo.id), String.valueOf(mCurAdInfo.displayType), "1", "", String.valueOf(t.adTactics.tacticsId), "", LeboApplication.getVersionName());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	private void onClose() {
		// The close is counted as happening during or after the ad audio before playback stops and
		// the ad is hidden.
		if (isAdEnd) {
			((StartAction)StatisticsManager.getInstance(ctx).getStartLogAction()).adEndClickCount++;
		} else {
			((StartAction)StatisticsManager.getInstance(ctx).getStartLogAction()).adPlayClickCount++;
		}
		PlayServiceController.getInstance().stop();
		hide();
	}

	/**
	 * 主要用于广告播放过程中的统计
	 * */
	public long startTime = 0;
	public long endTime = 0;
	public void onAdvertisementStatusChanged(int status, int adId, int pos) {
		sysLog(status, adId, pos);
		switch(status) {
		case AD_INSERT:
			break;
		case AD_PLAYING:
			// Playback start opens a record through getAdPlayLogAction and, when a current ad is
			// known, stores its total length and marks the audio as playing from now.
			AdPlayAction adPlayAction = StatisticsManager.getInstance(ctx).getAdPlayLogAction();
			adPlayAction.adId = adId;
			if (mCurAdInfo != null) {
				adPlayAction.totalTime = mCurAdInfo.audioDuration;
				startTime = System.currentTimeMillis();
				isAdEnd = false;
				
			}
			break;
		//普通结束
		case AD_FINISHED:
			// On a normal end, the full audio length counts as played, closePt is reset, and
			// mStartDuration starts timing how long the picture stays. With no picture showing the
			// record closes at once; otherwise hide or the next show closes it.
			if (mCurAdInfo != null) {
				adPlayAction = (AdPlayAction) StatisticsManager.getInstance(ctx).getCurrentAdPlayAction();
				if (adPlayAction != null) {
					adPlayAction.playTime = mCurAdInfo.audioDuration;
					adPlayAction.fullScreen = 0;
					adPlayAction.closePt = 0;
					startTime = 0;
					isAdEnd = true;
					mStartDuration = System.currentTimeMillis();
					if (!mShowingPic) {
						sendLog();
					}
					try {
						Track t = PlayServiceController.getInstance().getCurrentTrack();
						// The finished ad is reported with its length in whole seconds, so 15300
						// ms is sent as 15.
						ApiRequests.sendSignedRequest(String.valueOf(adId), "1", "1", mCurAdInfo.audioDuration/1000+"", String.valueOf(t.adTactics.tacticsId), "", LeboApplication.getVersionName());
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
			break;
		// When all ads are done, the audio is only marked as ended.
		case AD_ALLFINISHED:
			isAdEnd = true;
			break;
		//全屏播放被打断
		case AD_INTERRUPT:
			// An interruption is handled like an end, except that the tips are hidden, playTime is
			// the time since AD_PLAYING, fullScreen is 1, and the request uses code 2 with the
			// played seconds.
			isAdEnd = true;
			mTimerTips.setVisibility(View.GONE);
			if (mCurAdInfo != null) {
				adPlayAction = (AdPlayAction) StatisticsManager.getInstance(ctx).getCurrentAdPlayAction();
				if (adPlayAction != null) {
					adPlayAction.playTime = (int) (System.currentTimeMillis() - startTime);
					adPlayAction.fullScreen = 1;
					adPlayAction.closePt = 0;
					startTime = 0;
					isAdEnd = true;
					mStartDuration = System.currentTimeMillis();
					if (!mShowingPic) {
						sendLog();
					}
					try {
						Track t = PlayServiceController.getInstance().getCurrentTrack();
						ApiRequests.sendSignedRequest(String.valueOf(adId), "1", "2", adPlayAction.playTime/1000+"", String.valueOf(t.adTactics.tacticsId), "", LeboApplication.getVersionName());
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
			
			break;
		}
	}
	
	/**
	 * Starts true, so no ad counts as playing until AD_PLAYING; timers, close counting and hide
	 * all read it.
	 */
	private boolean isAdEnd = true;
	
	public boolean isAdPlaying() {
		return !isAdEnd;
	}
	
	/**
	 * Clearing mShowingPic first stops hide and show from closing the same picture's record again;
	 * exceptions from the statistics manager are printed.
	 */
	public void sendLog() {
		try {
			mShowingPic = false;
			StatisticsManager.getInstance(ctx).advanceAdPlay();
			mStartDuration = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a line with the status number, its name, the ad id and the position; unknown numbers
	 * get no name.
	 */
	public void sysLog(int status, int adId, int pos){
		String str = "status: " + status +" ";
		switch (status) {
		case AD_UNKNOWN:
			str += "AD_UNKNOWN";
			break;
		case AD_WILLPLAY:
			str += "AD_WILLPLAY";
			break;
		case AD_PREDOWNLOAD:
			str += "AD_PREDOWNLOAD";
			break;
		case AD_DOWNLOAD:
			str += "AD_DOWNLOAD";
			break;
		case AD_INSERT:
			str += "AD_INSERT";
			break;
		case AD_PLAYING:
			str += "AD_PLAYING";
			break;
		case AD_FINISHED:
			str += "AD_FINISHED";
			break;
		case AD_ALLFINISHED:
			str += "AD_ALLFINISHED";
			break;
		case AD_INTERRUPT:
			str += "AD_INTERRUPT";
			break;
		case AD_MAX:
			str += "AD_MAX";
			break;

		}
		
		LeboLogger.error("", str + "" + adId + ", pos: " + pos);
	}
	
	/*
	 * 检测SIM卡状态
	 */
	public boolean isSimOK(){
		// Dialing and texting need SIM_STATE_READY; any other state, such as absent or locked,
		// returns false.
		TelephonyManager telManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		if (telManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
        //ready sim 
			return true;
		}	
		return false;
	}
}
