/*
 * Renders one track row of an audio program list and runs its row actions: share, download, report
 * and an expandable operation bar, with like and comment flows behind the same network and login
 * checks. Each cell listens to the shared ProgramActionManager and DownloadManager, so callbacks
 * arrive for every track and are filtered by comparing trackId with mTrackInfo.id. setData must
 * run before any click or callback, since nearly every method reads mTrackInfo. Download and like
 * first require a network, then a login, and continue through auth listener objects when the user
 * is logged out.
 */
package com.baidu.music.lebo.ui.program;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.common.utils.StorageUtils;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.common.utils.TimeUtils;
import com.baidu.music.lebo.LeboApplication;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.Artist;
import com.baidu.music.lebo.api.model.BooleanResultModel;
import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.common.util.DialogUtils;
import com.baidu.music.lebo.common.share.ShareManager;
import com.baidu.music.lebo.logic.action.StartAction;
import com.baidu.music.lebo.logic.download.ContentChangeListener;
import com.baidu.music.lebo.logic.download.DownloadManager;
import com.baidu.music.lebo.logic.download.DownloadRequest;
import com.baidu.music.lebo.logic.download.DownloadTask;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.logic.settings.AppSettings;
import com.baidu.music.lebo.logic.sapi.AccountManager;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.logic.stats.tracking.StatisticsUtil;
import com.baidu.music.lebo.ui.LeboMain;
import com.baidu.music.lebo.ui.PlayLauncher;
import com.baidu.music.lebo.ui.ProgramCommentActivity;
import com.baidu.music.lebo.ui.adapter.TrackAdapter;
import com.baidu.music.lebo.ui.dialog.LoginDialogFragment;
import com.baidu.music.lebo.ui.dialog.ReportDialog;
import com.baidu.music.lebo.ui.view.BaseViewRelativeLayout;
import com.baidu.music.lebo.ui.view.img.RoundedImageView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

/**
 * Cell in audio program.
 * 
 */
public class CellTrack extends BaseViewRelativeLayout implements View.OnClickListener, ContentChangeListener, ProgramActionListener {
	/**
	 * A cell in the audio program list. It registers itself with ProgramActionManager and
	 * DownloadManager on creation and when attached, and unregisters when detached.
	 */
	Context mContext = null;
	private LayoutInflater mInflater = null;
	private int ANMI_DURATION = 330;

	TextView mDownload;
	private TextView mUpdateTime;
	private View mOperbar;
	private TextView mShare;
	private ImageOptions imageDisplayOption;
	/**
	 * Notified from likeProgramSucc after a like on this row's track succeeds.
	 */
	private FailureCallback mStatusChangeListener;
	private TextView mJubao;
	private ImageView mStatus;

	private View mGoodView;
	private TextView mGoodTxt;
	private ImageView mMore;
    private RoundedImageView mCellImage;
    private TextView mIndex;
    private ImageView mGoodImg;
    private TextView mComment;
    private TextView mTitle;
    private TextView mPlayCnt;
    private TextView mDuration;

	/**
	 * Row model, replaced by each setData call; showbar and isZan are written back into it so the
	 * state survives view recycling.
	 */
	TrackInfo mTrackInfo;

	private ImageOptions options;

	private TrackAdapter mListFragmentAdapter;

	/**
	 * Together with mTotalNum, lets onMore tell whether this is the last row of the list.
	 */
	private int mPosition;

	private DownloadedCallback onMoreClickListener = null;
    private ImageView mStatusLastPlay;
	public CellTrack(Context context){
		super(context);
		mContext = context;
		initView();
		
		// Only this constructor builds options; the constructors that take AttributeSet leave it
		// null.
		options = new ImageOptionsBuilder().build();
	}

	public CellTrack(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public CellTrack(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	/**
	 * Created while the view is built, so runnables posted from onContentChange run on the thread
	 * that created the view.
	 */
	Handler mhandler;

	void initView() {
		mInflater = LayoutInflater.from(mContext);
		View cellView = mInflater.inflate(R.layout.view_program_detail_list_item, this, true);

		mIndex = (TextView) cellView.findViewById(R.id.program_list_order);
		mCellImage = (RoundedImageView) cellView.findViewById(R.id.program_list_cover);
        mTitle = (TextView) cellView.findViewById(R.id.program_list_title);

		mPlayCnt = (TextView) cellView.findViewById(R.id.program_play_cnt);
		mDuration = (TextView) cellView.findViewById(R.id.program_list_duration);
		mUpdateTime = (TextView) cellView.findViewById(R.id.program_list_update_time);
		
		mOperbar = cellView.findViewById(R.id.operbar);
        mDownload = (TextView) cellView.findViewById(R.id.download);
        mShare = (TextView) cellView.findViewById(R.id.share);
        mJubao = (TextView) cellView.findViewById(R.id.jubao);
        mDownload.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mJubao.setOnClickListener(this);
		mStatusLastPlay = (ImageView) cellView.findViewById(R.id.program_status_last_play);
		mStatus = (ImageView) cellView.findViewById(R.id.program_status);
		
		mMore = (ImageView) cellView.findViewById(R.id.program_operation);
		
		mMore.setOnClickListener(this);

		// Each cell subscribes for its whole life, so every listener method must check that the
		// event is for this row's track.
		ProgramActionManager.getInstance().addListener(this);
		mhandler = new Handler();
		DownloadManager.getInstance(mContext).addContentListener(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Removing before adding means the registration made in initView is not added a second
		// time when the view is attached again.
		ProgramActionManager.getInstance().removeListener(this);
		ProgramActionManager.getInstance().addListener(this);
		DownloadManager.getInstance(mContext).removeContentListener(this);
		DownloadManager.getInstance(mContext).addContentListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		ProgramActionManager.getInstance().removeListener(this);
		DownloadManager.getInstance(mContext).removeContentListener(this);
	}

	@Override
	public void onClick(View view) {
		// The buttons of the operation bar and the more icon share this one handler and are told
		// apart by view id.
		int id = view.getId();
		switch (id) {
		case R.id.share:
			onShare();
			break;
		case R.id.download:
			// On a mobile network with downloading over 3G off, a confirmation dialog is shown
			// first. DownloadAfterLogin enables the setting and retries onDownload.
			if (NetworkUtils.isMobileNetwork(LeboApplication.getAppContext())
					&& !AppSettings.getInstance().isUse3gDownloading()) {
				DialogUtils.showDownloadWifiDialog(LeboMain
						.getInstance(), new DownloadAfterLogin(this));
			} else {
				onDownload();
			}
			break;
		case R.id.program_operation:
			onMore();
			break;
		case R.id.jubao:
			onJubao();
			break;
		default:
			break;
		}
	}


	/**
	 * Called directly and by DownloadAfterLogin after the mobile-data dialog; while logged out,
	 * the login dialog's listener is expected to resume the download.
	 */
	final void onDownload() {
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			Toast.makeText(mContext,
					mContext.getResources().getString(R.string.lebo_no_net_please_set),
					Toast.LENGTH_SHORT).show();
		} else if (!checkLoginStatus()) {
			login(new CellTrackDownloadAuthListener(this));
		} else {
			DownloadTrack();
		}
	}

	/**
	 * The praise counter is bumped before any check, so a tap is counted even when offline or
	 * logged out.
	 */
	private void onLike() {
		((StartAction) StatisticsManager.getInstance(mContext).getStartLogAction()).praiseCount++;
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			Toast.makeText(mContext,
					mContext.getResources().getString(R.string.lebo_no_net_please_set),
					Toast.LENGTH_SHORT).show();
		} else if (!checkLoginStatus()) {
			login(new CellTrackZanAuthListener(this));
		} else {
			ZanTrack();
			
            // isZan is read right after ZanTrack starts an asynchronous request, so it still holds
            // the pre-like value and the animation plays only for a track not yet liked.
            if(!mTrackInfo.isZan) {
                Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.lottery_scale_alpha_dismiss);
                mGoodImg.setAnimation(anim);
            }
		}
	}

	private void onComment() {
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			Toast.makeText(mContext,
					mContext.getResources().getString(R.string.lebo_no_net_please_set),
					Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(LeboMain.getInstance(),ProgramCommentActivity.class);
            // Both stay empty when the track has no artist, so the comment screen always receives
            // non-null extras.
            String djId = "";
            String djName = "";
            try {
                if(mTrackInfo.artist!=null){
                    djId = ""+mTrackInfo.artistId;
                    djName = mTrackInfo.artist.name;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            intent.putExtra("TrackId", ""+mTrackInfo.id);
            intent.putExtra("DjId", djId);
            intent.putExtra("DjName", djName);
			intent.putExtra("key_param_from_context", mStatisticsContext.getFromContext());
			LeboMain.getInstance().startActivity(intent);
			LeboMain.getInstance().onReady();
           
		}
	}

	private void onShare() {
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			Toast.makeText(mContext,
					mContext.getResources().getString(R.string.lebo_no_net_please_set),
					Toast.LENGTH_SHORT).show();
		} else {
			// Prefers the track's 216px picture and falls back to the album's only when the track
			// has none and an album exists; the artist name defaults to an empty string.
			String picUrl = mTrackInfo.getPicUrlAt(216);
			if(picUrl == null && mTrackInfo.album != null) {
				picUrl = mTrackInfo.album.getPicUrlAt(216);
			}
			String text = "";
			Artist artist = mTrackInfo.artist;
			if(artist != null) {
				text = artist.name;
			}
			ShareManager
					.getInstance()
					.share(ShareManager
							.getInstance()
							.buildShareText(
									1,
									text,
									mTrackInfo.albumName,
									mTrackInfo.title,
									"" + mTrackInfo.id,
									"" + mTrackInfo.id),
							picUrl,
							null,
							mTrackInfo
									.getPlaceholderText(),
							"" + mTrackInfo.albumId,
							"" + mTrackInfo.id, null,
							1,
							mTrackInfo.albumName,
							mTrackInfo.title,
							text);
		}
	}

	private void onJubao() {
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			Toast.makeText(mContext,
					mContext.getResources().getString(R.string.lebo_no_net_please_set),
					Toast.LENGTH_SHORT).show();
		} else {
			ReportDialog reportDialog = ReportDialog.getInstance();
			reportDialog.setReportTarget("1", "" + mTrackInfo.id);
			reportDialog.show2(LeboMain.getInstance());
		}
	}

	private void onMore() {
		// Toggles the bar and mirrors the choice into showbar, so updateView restores the same
		// state when the row is rebound.
		if (mOperbar.getVisibility() == View.VISIBLE) {
			mOperbar.setVisibility(View.GONE);
			mTrackInfo.showbar = false;
		} else {
			mOperbar.setVisibility(View.VISIBLE);
			mTrackInfo.showbar = true;
			// Opening one bar asks the adapter to close the bars of all other tracks.
			if (mListFragmentAdapter!=null) {
				mListFragmentAdapter.hideBarExcept(mTrackInfo);
			}
			// Opening the bar on the last row, e.g. position 9 of 10, notifies
			// onMoreClickListener.
			if (mPosition == mTotalNum - 1){
				onMoreClickListener.onDownloaded();
			}
		}
	}

	final void ZanTrack() {
		// Does nothing for a track already liked; the result comes back through likeProgramSucc or
		// likeProgramFail on this listener.
		if (!mTrackInfo.isZan) {
			String tagId1 = "";
			String tagId2 = "";

			if (mTrackInfo.album != null) {
				// Uses the album's first two tag ids; with only one tag, get(1) throws after
				// tagId1 is set, leaving tagId2 empty, and with none both stay empty.
				try {
					tagId1 = String.valueOf(mTrackInfo.album.tags.get(0).id);
					tagId2 = String.valueOf(mTrackInfo.album.tags.get(1).id);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			ProgramActionManager
					.getInstance()
					.likeProgram("" + mTrackInfo.id,
							String.valueOf(mTrackInfo.albumId), tagId1, tagId2,
							new CellTrackZanCallback(this));
		}
	}

	final void DownloadTrack() {

		if (mTrackInfo != null) {
			// A track the download manager already tracks is not queued again; the user only gets
			// a toast.
			if (DownloadManager.getInstance(mContext).isTaskTracked(
					"" + mTrackInfo.id)) {
				Toast.makeText(mContext, "已下载过该期节目", Toast.LENGTH_SHORT)
						.show();
			} else {
				if (!StorageUtils.isExternalStorageMounted()) {
					Toast.makeText(mContext,
							mContext.getResources().getString(R.string.lebo_me_download_mgt_error_sdcard_not_available),
							Toast.LENGTH_SHORT).show();
				}  else {
					if (mTrackInfo != null && StorageUtils.hasEnoughSpace(mTrackInfo.size)) {
						Toast.makeText(mContext,
								mContext.getResources().getString(R.string.lebo_downloaded_storage_filesize_tip),
								Toast.LENGTH_SHORT).show();
					} else {
						// The request carries track, program and statistics fields; progress
						// reaches this cell through TrackDownloadListener.
						DownloadRequest request = new DownloadRequest();
						request.trackId = "" + mTrackInfo.id;
						request.trackName = mTrackInfo.title;
						request.url = mTrackInfo.getPlaceholderText();
						request.programId = "" + mTrackInfo.albumId;

						if (mTrackInfo.album != null) {
							request.programName = mTrackInfo.album.title;
							request.programImage = mTrackInfo.album.getPicUrlAt(160);
						}
						request.duration = mTrackInfo.duration;
						request.savePath = mTrackInfo.albumNo;
						request.state = mTrackInfo.sort_type;
						request.listener = new TrackDownloadListener(this);

						request.from = StatisticsUtil.joinWithDash(mStatisticsContext.getFromPath(), "programList");
						request.source = mStatisticsContext.getFromSource();
						request.programType = mStatisticsContext.getProgramType();
						request.fromContext = mStatisticsContext.getFromContext();

						DownloadManager.getInstance(mContext).addDownloadTask(request);
						// After queuing, any active PlayLauncher alarm is cancelled, then the
						// download is reported to the server with the same first-two-tags rule as
						// ZanTrack.
						PlayLauncher.cancelAlarmIfActive();
						
						String tagId1 = "";
						String tagId2 = "";

						if (mTrackInfo.album != null) {
							try {
								tagId1 = String.valueOf(mTrackInfo.album.tags.get(0).id);
								tagId2 = String.valueOf(mTrackInfo.album.tags.get(1).id);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
						// 上报下载行为
						ApiRequests.submitUserAction(""+mTrackInfo.id, "1", "3", null, String.valueOf(mTrackInfo.albumId), tagId1, tagId2, null);
						
					}
				}

			}
		}
	}

	/**
	 * updateView runs before adapter, position and total are stored; it reads only mTrackInfo, so
	 * this order does not affect what is drawn.
	 */
	public void setData(TrackInfo track, boolean isLastPlayTrack,
			TrackAdapter adapter, int position, int num) {

		mTrackInfo = track;
		updateView(isLastPlayTrack);
		mListFragmentAdapter = adapter;
		mPosition = position;
		mTotalNum = num;
	}

	private int mTotalNum;
    
    /**
     * Does nothing while no track is set; otherwise refreshes every row field, the status icons,
     * the download label and the bar visibility from mTrackInfo.
     */
    final void updateView(boolean isLastPlayTrack) {
    	
        if (null != mTrackInfo) {
            mIndex.setText(String.valueOf(mTrackInfo.index));
            mTitle.setText(mTrackInfo.title);
            // 收听量显示
            mPlayCnt.setText(StringUtils.formatCount(mTrackInfo.statistics.playCount));
            String duration = "" + mTrackInfo.duration;

            // The duration in seconds goes through a string so parseLongSafely can convert it
            // before formatting.
            mDuration.setText(formatDuration(StringUtils.parseLongSafely(duration)));

            mUpdateTime.setText(TimeUtils.formatTimestampAgo("" + mTrackInfo.joinTime));
            // 设置状态image和index显隐
            setStatusImage(isLastPlayTrack);
            // 设置下载状态
            setDownloadStatus();
            if (mTrackInfo.showbar) {
				mOperbar.setVisibility(View.VISIBLE);
			}else{
				mOperbar.setVisibility(View.GONE);
			}
        }
        
    }
    
    //将秒转换为分:秒
    private String formatDuration(long duration){
    	long mm = duration/60;
    	long ss = duration%60;
    	
    	String timeStr = String.format("%02d:%02d",mm,ss);
    	
    	return timeStr;
    }
    
    private void setStatusImage(boolean isLastPlayTrack) {
    	
        // Status icons are computed only for anchor, last-played or subscribed tracks; any other
        // row hides the status image and stops its animation.
        if (mTrackInfo.anchor || isLastPlayTrack ||  mTrackInfo.isRssed) {
            // getCurrentTrack is queried only in this branch, and its programId is used for the
            // anchor mark.
            String playingProgramId = PlayServiceController.getInstance().getCurrentTrack().programId;
            // 新增角标
            if (mTrackInfo.isRssed && mTrackInfo.isNew) {
            	mStatus.setVisibility(View.VISIBLE);
            	mStatus.setImageResource(R.drawable.ic_new);
            }else{
            	mStatus.setVisibility(View.GONE);
            }
            // 上次播放标记

            if (mTrackInfo.anchor){
            	// The last-play mark appears only on an anchor track whose album differs from the
            	// program now playing; INVISIBLE keeps its space in the layout.
            	if(playingProgramId!=null&&!playingProgramId.equals(""+mTrackInfo.albumId)){
            		mStatusLastPlay.setVisibility(View.VISIBLE);	
            	}else{
            		mStatusLastPlay.setVisibility(View.INVISIBLE);
            	}
            
            } else {
            	mStatusLastPlay.setVisibility(View.INVISIBLE);
            }

            // 播放标记
            if (isLastPlayTrack) {
                mStatus.setVisibility(View.VISIBLE);
                mStatus.setImageResource(R.drawable.play_tips_anim);
                if (PlayServiceController.getInstance().isPlaying()) {
                    ((AnimationDrawable) mStatus.getDrawable()).start();
                } else {
                    ((AnimationDrawable) mStatus.getDrawable()).stop();
                }
            }
        }else{
        	mStatus.setVisibility(View.GONE);
        	// The drawable may not be an AnimationDrawable here, such as the new badge, so a
        	// failed cast is swallowed.
        	try {
        		((AnimationDrawable) mStatus.getDrawable()).stop();
        	} catch (Exception e) {
        	}
        }
        
        
        // The index and the status image take turns; INVISIBLE keeps the index's space so row
        // content does not shift.
        if (mStatus.getVisibility() == View.VISIBLE) {
            mIndex.setVisibility(View.INVISIBLE);
        }else{
        	mIndex.setVisibility(View.VISIBLE);
        }

    }

	/**
	 * The label depends only on whether the download manager tracks this track id, so a tracked
	 * task counts as downloaded.
	 */
	private void setDownloadStatus() {
		if (DownloadManager.getInstance(mContext).isTaskTracked("" + mTrackInfo.id)) {
			mDownload.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.toolbar_downloaded, 0, 0);
			mDownload.setText("已下载");
		} else {
			mDownload.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.toolbar_download_nor, 0, 0);
			mDownload.setText("下载");
		}
	}

	private boolean checkLoginStatus() {
		return AccountManager.getInstance().isLoggedIn();
	}

	/**
	 * Shows the login dialog from the main activity; the given listener decides what runs after
	 * authorization.
	 */
	public void login(AuthorizationListener listener) {
		LoginDialogFragment dialog = new LoginDialogFragment();
		dialog.setAuthorizationListener(listener);
		dialog.showFromActivity(LeboMain.getInstance());
	}

	public void setOnProgramStatusListener(FailureCallback listener) {
		mStatusChangeListener = listener;
	}

	@Override
	public void likeProgramSucc(String trackId, final BooleanResultModel data) {
		// Every cell hears every like, so only the cell whose track id matches updates its count
		// and redraws.
		if (trackId != null && trackId.equals("" + mTrackInfo.id)) {
			mTrackInfo.isZan = true;
			mTrackInfo.statistics.zanCount++;

			if (mStatusChangeListener != null) {
				mStatusChangeListener.onFailure();
			}
			// Redraws with the last-played flag taken from whether this track is the player's
			// current one.
			updateView(PlayServiceController.getInstance().isCurrentTrack("" + mTrackInfo.id));
		}
	}

	@Override
	public void likeProgramFail(String trackId, int errorCode) {

	}

	@Override
	public void subscribeProgramSucc(String trackId,
			BooleanResultModel response, boolean sub) {

	}

	@Override
	public void subscribeProgramFail(String trackId, int errorCode, boolean sub) {

	}

	@Override
	public void onContentChange(int changeType, DownloadTask task) {
		// Only change type 2 for this row's track is acted on; the reset is posted to mhandler
		// rather than run inside the callback.
		if (task != null && task.getTrackId().equals("" + mTrackInfo.id)) {
			if (changeType == 2) {
				mhandler.post(new ResetDownloadTask(this));
			}
		}
	}

	@Override
	public void commentProgramSucc(String trackId, BooleanResultModel response) {
        

	}

	@Override
	public void commentProgramFail(String trackId, int errorCode) {
        
	}
	
	public void setOnMoreClickListener(DownloadedCallback onMoreClickListener) {
		this.onMoreClickListener = onMoreClickListener;
	}

}
