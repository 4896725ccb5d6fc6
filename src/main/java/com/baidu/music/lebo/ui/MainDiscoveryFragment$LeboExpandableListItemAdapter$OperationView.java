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
 * Expanded panel under a recommendation row, with download and dislike actions. The tag of this
 * view must hold the row view, and the row's tag must be its ItemHolder.
 */
public class MainDiscoveryFragment$LeboExpandableListItemAdapter$OperationView extends BaseViewRelativeLayout {
    final MainDiscoveryFragment$LeboExpandableListItemAdapter adapter;
    private Context ctx;
    private View mContentView;
    private View mLayoutDownload;
    private View mLayoutHate;
    private TextView mTxtDownload;
    private TextView mTxtHate;
    private ListItem mViewData;
    private boolean mInit;
    private int position;

    public MainDiscoveryFragment$LeboExpandableListItemAdapter$OperationView(final MainDiscoveryFragment$LeboExpandableListItemAdapter adapter, Context context) {
        super(context);
        this.mInit = false;
        this.position = 0;
        this.adapter = adapter;
        this.ctx = context;
        this.mContentView = LayoutInflater.from(this.ctx).inflate(R.layout.recommend_list_oper, this, true);
    }

    public MainDiscoveryFragment$LeboExpandableListItemAdapter$OperationView(final MainDiscoveryFragment$LeboExpandableListItemAdapter adapter, Context context, AttributeSet set) {
        super(context, set);
        this.mInit = false;
        this.position = 0;
        this.adapter = adapter;
        this.ctx = context;
        this.mContentView = LayoutInflater.from(this.ctx).inflate(R.layout.recommend_list_oper, this, true);
    }

    public MainDiscoveryFragment$LeboExpandableListItemAdapter$OperationView(final MainDiscoveryFragment$LeboExpandableListItemAdapter adapter, Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        this.mInit = false;
        this.position = 0;
        this.adapter = adapter;
        this.ctx = context;
        this.mContentView = LayoutInflater.from(this.ctx).inflate(R.layout.recommend_list_oper, this, true);
    }

    /**
     * Views built in code do not get onFinishInflate from the framework, so it is called by hand
     * on the first bind only.
     */
    public void setViewData(final Integer position) {
        if (!this.mInit) {
            this.onFinishInflate();
            this.mInit = true;
        }
        this.position = position;
        this.mViewData = (ListItem) this.adapter.getItem(position);
        final Object data = this.mViewData.data;
        // Albums always offer batch download and are never shown as downloaded.
        if (data instanceof RecommendAlbum) {
            this.mTxtDownload.setText("\u6279\u91cf\u4e0b\u8f7d");
            this.mTxtDownload.setTextColor(-6710887);
            this.mLayoutDownload.setEnabled(true);
            return;
        }
        // Data that is neither an album nor a track leaves the label from the recycled view's
        // previous bind.
        if (data instanceof RecommendTrack) {
            this.setDownloadStatus(((RecommendTrack) data).song_id);
        }
    }

    /**
     * Both branches set the enabled state because a recycled view may carry either state. A track
     * that DownloadManager already tracks shows the downloaded icon and cannot be tapped.
     */
    final void setDownloadStatus(final String trackId) {
        if (DownloadManager.getInstance(this.adapter.fragment.appContext).isTaskTracked(trackId)) {
            this.mTxtDownload.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.toolbar_downloaded, 0, 0);
            this.mTxtDownload.setText("\u5df2\u4e0b\u8f7d");
            this.mLayoutDownload.setEnabled(false);
            return;
        }
        this.mTxtDownload.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.toolbar_download_nor, 0, 0);
        this.mTxtDownload.setText("\u4e0b\u8f7d");
        this.mTxtDownload.setTextColor(-6710887);
        this.mLayoutDownload.setEnabled(true);
    }

    @Override
    protected void onFinishInflate() {
        this.mTxtDownload = (TextView) this.findViewById(R.id.download_audio);
        this.mTxtHate = (TextView) this.findViewById(R.id.hate_audio);
        this.mLayoutDownload = this.findViewById(R.id.lay_downlaod);
        this.mLayoutHate = this.findViewById(R.id.lay_hate);
        this.mLayoutDownload.setOnClickListener(new DownloadClickListener(this));
        this.mLayoutHate.setOnClickListener(new HateClickListener(this));
    }

    /**
     * If downloading is not allowed, permission is requested and DownloadAuthListener takes over;
     * nothing is downloaded here.
     */
    final void doDownload() {
        if (!this.adapter.fragment.isDownloadAllowed()) {
            this.adapter.fragment.requestDownloadPermission(new DownloadAuthListener(this));
            return;
        }
        this.onDownload();
    }

    final void onDownload() {
        // The selection is cleared and the row collapsed before the action, so the panel closes
        // whichever download path follows.
        this.adapter.selectedPosition = -1;
        this.adapter.fragment.adapter.notifyDataSetChanged();
        // The tag holds the list row this operation panel belongs to
        final View row = (View) this.getTag();
        ((ItemHolder) row.getTag()).toggler.toggle(row);
        final Object data = this.mViewData.data;
        if (data instanceof RecommendAlbum) {
            this.batchDownload((RecommendAlbum) data);
            return;
        }
        if (data instanceof RecommendTrack) {
            this.DownloadTrack((RecommendTrack) data);
        }
    }

    private void batchDownload(final RecommendAlbum recommendAlbum) {
        PlayLauncher.showBatchDownloadFragment(recommendAlbum.album_id, 0, recommendAlbum.album_title, "0", 0, null, this.mStatisticsContext.getFromContext());
    }

    private void DownloadTrack(final RecommendTrack recommendTrack) {
        // The counter is raised before any check, so taps that are rejected below are still
        // counted as downloads.
        final MainFragment mainFragment = MainFragment.getInstance();
        if (mainFragment != null) {
            mainFragment.getStatCounter().downloadCount++;
        }
        if (recommendTrack == null) {
            return;
        }
        // Checks run in this order: already tracked, storage available, enough space. The first
        // one that fails shows a toast and stops.
        if (DownloadManager.getInstance(this.adapter.fragment.appContext).isTaskTracked("" + recommendTrack.song_id)) {
            Toast.makeText(this.adapter.fragment.appContext, "\u5df2\u4e0b\u8f7d\u8fc7\u8be5\u671f\u8282\u76ee", 0).show();
            return;
        }
        if (!StorageUtils.isSdcardAvailable()) {
            Toast.makeText(this.adapter.fragment.appContext, this.getResources().getString(R.string.lebo_me_download_mgt_error_sdcard_not_available), 0).show();
            return;
        }
        if (recommendTrack != null && StorageUtils.isSpaceInsufficient(StringUtils.toLong(recommendTrack.song_size))) {
            Toast.makeText(this.adapter.fragment.appContext, this.getResources().getString(R.string.lebo_downloaded_storage_filesize_tip), 0).show();
            return;
        }
        final DownloadRequest downloadRequest = new DownloadRequest();
        downloadRequest.trackId = "" + recommendTrack.song_id;
        downloadRequest.trackName = recommendTrack.song_title;
        downloadRequest.url = "";
        downloadRequest.programId = recommendTrack.album_id;
        downloadRequest.programName = recommendTrack.album_name;
        // This line requires recommendTrack.album to be non-null.
        downloadRequest.programImage = recommendTrack.album.getPicUrl(160);
        downloadRequest.duration = StringUtils.toLong(recommendTrack.song_duration);
        downloadRequest.savePath = recommendTrack.album_no;
        downloadRequest.state = recommendTrack.album.tagrank;
        downloadRequest.listener = new DownloadStatusCallback(this, recommendTrack);
        downloadRequest.from = StatisticsUtil.joinWithDash("1", "programList");
        downloadRequest.source = StatisticsUtil.toStatType(recommendTrack.recommend);
        if (recommendTrack.album != null) {
            downloadRequest.programType = StatisticsUtil.resolveCategoryId(this.getClass(), "click", "\u4E0B\u8F7D", recommendTrack.album.tags);
        }
        downloadRequest.fromContext = this.mStatisticsContext.getFromContext();
        DownloadManager.getInstance(this.adapter.fragment.appContext).addTask(downloadRequest);
        PlayLauncher.cancelAlarmIfActive();
        String tagId1 = "";
        String tagId2 = "";
        if (recommendTrack.album != null) {
            // With fewer than two tags, get() throws. The exception is printed and the missing ids
            // stay "". With one tag, tagId1 is set and tagId2 is "".
            try {
                tagId1 = String.valueOf(recommendTrack.album.tags.get(0).id);
                tagId2 = String.valueOf(recommendTrack.album.tags.get(1).id);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        ApiRequests.sendDownloadAction(recommendTrack.song_id, "1", "3", null, recommendTrack.album_id, tagId1, tagId2, null);
    }

    /**
     * Logs the dislike and shows a tip whose wording depends on login state. The adapter then
     * sends the dislike and animates the row away.
     */
    final void onHate() {
        int tagIndex = -1;
        this.adapter.selectedPosition = -1;
        String trackId = "";
        String albumId = "";
        String artistId = "";
        final Object data = this.mViewData.data;
        int recommendType;
        if (data instanceof RecommendAlbum) {
            final RecommendAlbum recommendAlbum = (RecommendAlbum) data;
            trackId = "";
            albumId = recommendAlbum.album_id;
            artistId = recommendAlbum.artist_id;
            recommendType = StatisticsUtil.toStatType(recommendAlbum.recommend);
            tagIndex = StatisticsUtil.resolveCategoryId(this.getClass(), "click", "\u4E0D\u611F\u5174\u8DA3", recommendAlbum.tags);
        } else if (data instanceof RecommendTrack) {
            final RecommendTrack recommendTrack = (RecommendTrack) data;
            trackId = recommendTrack.song_id;
            albumId = recommendTrack.album_id;
            artistId = recommendTrack.artist_id;
            recommendType = StatisticsUtil.toStatType(recommendTrack.recommend);
            if (recommendTrack.album != null) {
                tagIndex = StatisticsUtil.resolveCategoryId(this.getClass(), "click", "\u4E0D\u611F\u5174\u8DA3", recommendTrack.album.tags);
            }
        } else {
            recommendType = 0;
        }
        StatisticsManager.getInstance(this.adapter.fragment.appContext).logPlayEvent(recommendType, tagIndex, "2", "trash", "program", "new_home", this.mStatisticsContext.getFromContext(), trackId, albumId, artistId);
        // This line requires MainFragment.getInstance() to be non-null.
        MainFragment.getInstance().getStatCounter().dislikeCount++;
        String tips;
        if (AccountManager.getInstance().isLoggedIn()) {
            tips = "\u5C06\u51CF\u5C11\u8BE5\u7C7B\u5185\u5BB9\u63A8\u8350";
        }
        else {
            tips = "\u5C06\u51CF\u5C11\u8BE5\u7C7B\u5185\u5BB9\u63A8\u8350\uFF0C\u767B\u5F55\u540E\u66F4\u52A0\u7CBE\u51C6";
        }
        Toast.makeText(this.adapter.fragment.hostActivity, tips, 0).show();
        MainDiscoveryFragment$LeboExpandableListItemAdapter.onDislike(this.adapter, (View) this.getTag(), this.position);
    }
}
