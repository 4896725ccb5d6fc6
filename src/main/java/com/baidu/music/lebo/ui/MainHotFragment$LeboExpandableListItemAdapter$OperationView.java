package com.baidu.music.lebo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.music.common.utils.StorageUtils;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.RecommendAlbum;
import com.baidu.music.lebo.api.model.RecommendTrack;
import com.baidu.music.lebo.common.widget.animlist.itemmanipulation.ItemHolder;
import com.baidu.music.lebo.logic.download.DownloadManager;
import com.baidu.music.lebo.logic.download.DownloadRequest;
import com.baidu.music.lebo.logic.sapi.AccountManager;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.logic.stats.tracking.StatisticsUtil;
import com.baidu.music.lebo.ui.view.BaseViewRelativeLayout;

/**
 * 下载和不喜欢的操作view
 */
public class MainHotFragment$LeboExpandableListItemAdapter$OperationView extends BaseViewRelativeLayout {
    /**
     * Owning adapter. Its fragment supplies the context, login state and the list that rows are
     * removed from.
     */
    final MainHotFragment$LeboExpandableListItemAdapter adapter;
	private Context ctx;
	private View mContentView;

	private TextView mTxtDownload;
	private TextView mTxtHate;
	private View mLayoutDownload;
	private View mLayoutHate;
	private boolean mInit = false;

	private ListItem mViewData;
	private int position = 0;

	public MainHotFragment$LeboExpandableListItemAdapter$OperationView(MainHotFragment$LeboExpandableListItemAdapter adapter, Context ctx) {
		super(ctx);
        this.adapter=adapter;
		this.ctx = ctx;
		mContentView = LayoutInflater.from(ctx).inflate(
				R.layout.recommend_list_oper, this, true);
	}

	public MainHotFragment$LeboExpandableListItemAdapter$OperationView(MainHotFragment$LeboExpandableListItemAdapter adapter, Context ctx,
			AttributeSet attrs) {
		super(ctx, attrs);
        this.adapter=adapter;
		this.ctx = ctx;
		mContentView = LayoutInflater.from(ctx).inflate(
				R.layout.recommend_list_oper, this, true);
	}

	public MainHotFragment$LeboExpandableListItemAdapter$OperationView(MainHotFragment$LeboExpandableListItemAdapter adapter, Context ctx,
			AttributeSet attrs, int defStyle) {
		super(ctx, attrs, defStyle);
        this.adapter=adapter;
		this.ctx = ctx;
		mContentView = LayoutInflater.from(ctx).inflate(
				R.layout.recommend_list_oper, this, true);
	}

	/**
	 * Building this view in code does not trigger onFinishInflate, so it is called once here
	 * before any child view is used.
	 */
	public void setViewData(Integer value) {
		if (!mInit) {
			onFinishInflate();
			mInit = true;
		}

		position = value;
		mViewData = (ListItem) adapter.getItem(value);
		Object object = mViewData.data;
		// Albums always offer batch download. For tracks, the button depends on whether a download
		// task already exists.
		if (object instanceof RecommendAlbum) {
			mTxtDownload.setText("批量下载");
			mTxtDownload.setTextColor(0xff999999);
			mLayoutDownload.setEnabled(true);
		} else if (object instanceof RecommendTrack) {
			RecommendTrack track = (RecommendTrack) object;
			setDownloadStatus(track.song_id);
		}
	}

	/**
	 * 更新按钮状态
	 * 
	 * @param trackId
	 */
	void setDownloadStatus(String trackId) {
        
		// A tracked task disables the button and labels it as downloaded. Otherwise the button is
		// enabled again, because the view is recycled between rows.
		boolean ret = DownloadManager.getInstance(adapter.fragment.appContext).isTaskTracked(trackId);
		if (ret) {
			mTxtDownload.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.toolbar_downloaded, 0, 0);
			mTxtDownload.setText("已下载");
			mLayoutDownload.setEnabled(false);
		} else {
			mTxtDownload.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.toolbar_download_nor, 0, 0);
			mTxtDownload.setText("下载");
			mTxtDownload.setTextColor(0xff999999);
			mLayoutDownload.setEnabled(true);
		}
	}

	@Override
	protected void onFinishInflate() {
		mTxtDownload = (TextView) findViewById(R.id.download_audio);
		mTxtHate = (TextView) findViewById(R.id.hate_audio);
		mLayoutDownload = findViewById(R.id.lay_downlaod);
		mLayoutHate = findViewById(R.id.lay_hate);

		mLayoutDownload.setOnClickListener(new DownloadClickListener2(this));
		mLayoutHate.setOnClickListener(new HateClickListener2(this));
	}

	/**
	 * Downloading needs a login. Otherwise a login dialog is shown, with a listener that can
	 * continue the download.
	 */
	void doDownload() {
		if (adapter.fragment.isSapiLoggedIn()) {
			onDownload();
		} else {
			adapter.fragment.showLoginDialog(new DownloadAuthListener2(this));
		}
	}

	/**
	 * The expanded row is collapsed first. This view's tag is the row view, and the row view's tag
	 * must be its ItemHolder, or the casts fail.
	 */
	void onDownload() {
		adapter.expandedPosition = -1;
		adapter.fragment.adapter.notifyDataSetChanged();

		View oper = (View) getTag();
		ItemHolder holder = (ItemHolder) oper.getTag();
		holder.expandHelper.collapse(oper);

		Object object = mViewData.data;
		if (object instanceof RecommendAlbum) {
			batchDownload((RecommendAlbum) object);
		} else if (object instanceof RecommendTrack) {
			DownloadTrack((RecommendTrack) object);
		}
	}

	private void batchDownload(RecommendAlbum album) {
		PlayLauncher.showBatchDownloadFragment(album.album_id,
				0, album.album_title, "0", 0, null,mStatisticsContext.getFromContext());
	}

	/**
	 * The counter goes up before any check, so it counts attempts, including rejected ones.
	 */
	private void DownloadTrack(RecommendTrack track) {

		MainFragment fragment = MainFragment.getInstance();
		if (null != fragment) {
			fragment.getCounters().downloadCount++;
		}

		if (track == null) {
			return;
		}

		// Checks run in order: already tracked, storage available, enough space. Each failure
		// shows a toast and stops.
		boolean exist = DownloadManager.getInstance(
                adapter.fragment.appContext).isTaskTracked("" + track.song_id);

		if (exist) {
			Toast.makeText(adapter.fragment.appContext, "已下载过该期节目",
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (!StorageUtils.isSdcardAvailable()) {
			Toast.makeText(
                    adapter.fragment.appContext,
					getResources().getString(
							R.string.lebo_me_download_mgt_error_sdcard_not_available),
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (track != null
				&& StorageUtils.isSpaceNotEnough(StringUtils
						.parseNumber(track.song_size))) {
			Toast.makeText(
                    adapter.fragment.appContext,
					getResources().getString(
							R.string.lebo_downloaded_storage_filesize_tip),
					Toast.LENGTH_SHORT).show();
			return;
		}

		DownloadRequest request = new DownloadRequest();
		request.trackId = "" + track.song_id;
		request.trackName = track.song_title;
		request.url = "";

		request.programId = track.album_id;
		request.programName = track.album_name;
		// track.album must be non-null from here on, because it is dereferenced without a check.
		request.programImage = track.album.getImageUrl(160);

		request.duration = StringUtils
				.parseNumber(track.song_duration);
		request.savePath = track.album_no;
		request.state = track.album.tagrank;

		request.listener = new TrackDownloadCallback(this,track);

		// 添加统计
		request.from = StatisticsUtil.joinWithDash("1", "programList");
		request.source = StatisticsUtil.toStatType(track.recommend);

		if (track.album != null) {
			request.programType = StatisticsUtil.resolveCategoryId(getClass(),
					"click", "下载", track.album.tags);
		}

		request.fromContext = mStatisticsContext.getFromContext();

		DownloadManager.getInstance(adapter.fragment.appContext).addDownloadTask(
				request);
		PlayLauncher.cancelAlarmIfActive();

		String cat1 = "";
		String cat2 = "";
		if (track.album != null) {
			// If there are fewer than two tags, this throws and the exception is caught. With one
			// tag, cat1 holds its id and cat2 stays "".
			try {
				cat1 = String.valueOf(track.album.tags.get(0).id);
				cat2 = String.valueOf(track.album.tags.get(1).id);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		ApiRequests.submitUserAction(track.song_id,
				"1", "3", null, track.album_id, cat1, cat2, null);
	}

	/**
	 * Logs the dislike, shows a toast that depends on login state, then has the adapter report and
	 * animate the row's removal.
	 */
	void onHate() {
		adapter.expandedPosition = -1;
		String trackId = "";
		String albumId = "";
		String artistId = "";
		int categoryId = -1;
		int statType = 0;

		Object object = mViewData.data;
		if (object instanceof RecommendAlbum) {
			RecommendAlbum album = (RecommendAlbum) object;
			albumId = album.album_id;
			artistId = album.artist_id;
			statType = StatisticsUtil.toStatType(album.recommend);
			categoryId = StatisticsUtil.resolveCategoryId(getClass(), "click",
					"不感兴趣", album.tags);
		} else if (object instanceof RecommendTrack) {
			RecommendTrack track = (RecommendTrack) object;
			trackId = track.song_id;
			albumId = track.album_id;
			artistId = track.artist_id;
			statType = StatisticsUtil.toStatType(track.recommend);
			if (track.album != null) {
				categoryId = StatisticsUtil.resolveCategoryId(getClass(),
						"click", "不感兴趣", track.album.tags);
			}
		}

		StatisticsManager.getInstance(adapter.fragment.appContext).logPlayEvent(
				statType, categoryId, "2", "trash", "program", "new_home",mStatisticsContext.getFromContext(), trackId,
				albumId, artistId);

		// 统计功能
		MainFragment.getInstance().getCounters().hateCount++;

		// The row view is passed on so that its height can be animated to zero.
		View oper = (View) getTag();

		String toast = "";
		if (AccountManager.getInstance().isLoggedIn()) {
			toast = "将减少该类内容推荐";
		} else {
			toast = "将减少该类内容推荐，登录后更加精准";
		}
		Toast.makeText(adapter.fragment.hostActivity, toast, Toast.LENGTH_SHORT)
				.show();

        MainHotFragment$LeboExpandableListItemAdapter.removeItemAt(adapter, oper, position);
	}
}
