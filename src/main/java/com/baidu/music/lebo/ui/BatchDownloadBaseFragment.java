/*
 * Abstract base for the batch download pages. When the view is created it reads program details
 * from the arguments, registers for download content changes and starts a repeating storage timer.
 * Content changes send message 1 to a looper handler, and the downloading count then goes as
 * message 2 to a count handler. Message 3 schedules a space label refresh on the main looper.
 * onDestroyView undoes each registration, and the back stack listener refreshes the main page and
 * data when the user returns to a batch page after pressing download.
 */
package com.baidu.music.lebo.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.music.common.utils.LooperHandler;
import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.common.utils.StorageUtils;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.LeboApplication;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.common.widget.AbstractSlidingBackFragment;
import com.baidu.music.lebo.logic.download.ContentChangeListener;
import com.baidu.music.lebo.logic.download.DownloadManager;
import com.baidu.music.lebo.logic.download.DownloadTask;
import com.baidu.music.lebo.logic.settings.AppSettings;
import com.baidu.music.lebo.ui.dialog.AlertDialogCallback;
import com.baidu.music.lebo.ui.dialog.AlertDialogFragment;
import com.baidu.music.lebo.ui.view.download.SpaceAvailableBar;

import java.util.List;
import java.util.Locale;

/**
 * 批量下载基础Fragment
 * 
 * 
 */
public abstract class BatchDownloadBaseFragment extends AbstractSlidingBackFragment implements
        FragmentManager.OnBackStackChangedListener, View.OnClickListener, ContentChangeListener {

    /**
     * Filled from the arguments in onCreateView; they stay at their defaults when there are no
     * arguments.
     */
    protected String programId = null;
    protected String programName = null;
    protected int trackCount = 0;
    protected int trackOrder = 0;
    protected SpaceAvailableBar spaceBar;
    /**
     * Set by a download button click and cleared by onBackStackChanged, so the refresh on return
     * happens once per click.
     */
    private boolean downloadClicked = false;
    TextView downloadButton;
    /**
     * Receives messages 1 and 3, the same codes that handleStorageMessage handles.
     */
    private LooperHandler refreshHandler = new BatchDownloadHandler(this, "BatchDownload");
    /**
     * Receives message 2 with the current downloading count in arg1.
     */
    private BatchDownloadCountHandler spaceHandler = new BatchDownloadCountHandler(this);

    @Override
    public final View onCreateView(ViewGroup container, Bundle savedInstanceState) {
        MainFragment mainFragment = MainFragment.getInstance();
        if (mainFragment != null)
            mainFragment.refreshMainFragment();

        Bundle bundle = getArguments();
        if (bundle != null) {
            programId = bundle.getString("programId");
            programName = bundle.getString("programName");
            // The count is sent as a string; a missing or non-numeric value makes Integer.valueOf
            // throw.
            trackCount = Integer.valueOf(bundle
                    .getString("program_track_count"));
            trackOrder = bundle.getInt("program_track_order");
        }

        return createContentLayout(container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Looks up views through contentView rather than the view parameter, so the layout from
        // createContentLayout must also be stored in contentView and must contain the download
        // button and the space bar.
        downloadButton = (TextView) contentView.findViewById(R.id.downloading_btn);
        downloadButton.setOnClickListener(this);
        // 注册内容变化监听器
        DownloadManager.getInstance(appContext).addContentListener(this);

        // 添加消息
        refreshHandler.sendEmptyMessage(1);

        // 初始化空间
        spaceBar = (SpaceAvailableBar) contentView.findViewById(R.id.sdcard_space_available);
        // 开启更新sd内存开始更新View数据
        startStorageRefreshTimer();

        // Paired with the removal in onDestroyView.
        getFragmentManager().addOnBackStackChangedListener(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 移除内容变化监听器
        DownloadManager.getInstance(appContext).removeContentListener(this);
        downloadButton = null;

        // 停止更新sd内存
        stopStorageRefresh();

        MainFragment mainFragment = MainFragment.getInstance();
        if (mainFragment != null)
            mainFragment.updateMainFragment();

        getFragmentManager().removeOnBackStackChangedListener(this);
    }

    /**
     * Case 1 reads the downloading count and forwards it as message 2 with arg1 set to the count.
     * Case 3 posts a SpaceLabelRefreshTask to the main looper, so the label is updated on the UI
     * thread whatever thread delivered the message. Other codes are ignored.
     */
    void handleStorageMessage(Message msg) {
        switch (msg.what) {
            case 1:
                int count = DownloadManager.getInstance(appContext).getDownloadingCount();
                Message m = new Message();
                m.what = 2;
                m.arg1 = count;
                spaceHandler.sendMessage(m);
                break;
            case 3:
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new SpaceLabelRefreshTask(this));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.downloading_btn:
                downloadClicked = true;
                MainFragment mainFragment = MainFragment.getInstance();
                if (mainFragment != null)
                    mainFragment.updateMainFragment();

                // Opens the download management page with argument 2 after asking the main
                // fragment to update.
                PlayLauncher.showDownloadMgtPage(2);
                break;
        }

    }

    /**
     * 更新正在下载的数据
     */
    @Override
    public void onContentChange(int event, DownloadTask task) {
        // Event 1 triggers a recount only when the task status is 16; events 2 and 3 always
        // trigger one; all other events are ignored.
        switch (event) {
            case 1:
                if (task.getStatus() == 16) {
                    refreshHandler.sendEmptyMessage(1);
                }
                break;
            case 2:
            case 3:
            
                refreshHandler.sendEmptyMessage(1);
                break;
        }

    }

    /**
     * 启动内存计算计时
     */
    private void startStorageRefreshTimer() {
        // Runs for 24 * 60 * 60 * 1000 = 86,400,000 ms and ticks every 3000 ms, which allows up to
        // 28,800 ticks before it ends.
        storageRefreshTimer = new StorageRefreshTimer(this, 24 * 60 * 60 * 1000L, 3 * 1000L);
        storageRefreshTimer.start();
        LeboLogger.log("BatchDownloadBaseFragment", "StorageRefreshTimer create and start");
    }

    /**
     * Does nothing if refreshHandler is null.
     */
    protected void sendRefreshMessage() {
        if (refreshHandler != null) {
            refreshHandler.sendEmptyMessage(3);
        }
    }

    private void stopStorageRefresh() {
        if (refreshHandler != null) {
            // Drops any queued space refresh before the timer is cancelled, so no refresh arrives
            // after the view is destroyed.
            refreshHandler.removeMessages(3);
        }
        if (storageRefreshTimer != null) {
            storageRefreshTimer.cancel();
        }
    }

    /**
     * 显示批量下载对话框
     */
    public void showBatchDownloadDialog(String itemName, AlertDialogCallback callback) {

        AlertDialogFragment dialog = new AlertDialogFragment();

        // Formats the tip with the default locale and puts the item name in place of the
        // placeholder.
        String msg = String.format(Locale.getDefault(),
                getString(R.string.lebo_batch_download_start_tip), itemName);
        dialog.setTexts(appContext.getResources().getString(R.string.attention), msg,
                appContext.getResources().getString(R.string.lebo_cancel),
                appContext.getResources().getString(R.string.lebo_sure));
        dialog.setListener(callback);
        // hostActivity must be a FragmentActivity for the dialog to be shown.
        dialog.showDialog((FragmentActivity) hostActivity);
    }

    /**
     * 匹配TrackTnfo和DownloadTask是否同一个
     * 
     * @param task
     * @param tracks
     * @return
     */
    protected TrackInfo findMatchingTrack(DownloadTask task, List<TrackInfo> tracks) {
        // Null inputs or an empty list give null.
        if (task == null || tracks == null || tracks.size() == 0) {
            return null;
        }

        for (TrackInfo track : tracks) {
            // A task with no track id matches nothing, so every pass skips and the method returns
            // null.
            if (StringUtils.isEmpty(task.getTrackId())) {// 如果任务trackId不存在，防止任意合并，则跳过
                continue;
            }
            // Compares against the decimal string of the track id; for example, id 123 matches the
            // task track id "123".
            if (task.getTrackId().equals("" + track.id)) {
                return track;
            }
        }
        return null;
    }

    protected boolean checkStorageFreeSpace(long size) {
        // 判断可用存储大小，如果不够下载一首音乐，则不允许下载
        boolean isSpaceEnough = StorageUtils.hasEnoughSpace(size);
        if (isSpaceEnough) {
            showToast(getString(R.string.lebo_downloaded_storage_filesize_tip));
            return false;
        }

        return true;
    }

    /**
     * 检查sdcard是否可用
     * 
     * @return
     */
    public boolean checkSdcardAvailable() {
        // Shows the toast only when external storage is not mounted.
        boolean available = true;
        if (!StorageUtils.isExternalStorageMounted()) {
            available = false;
            showToast(getString(R.string.lebo_me_download_mgt_error_sdcard_not_available));
        }
        return available;
    }

    /**
     * 回到批量下载页且点击过下载按钮时，刷新主页面和数据
     */
    @Override
    public void onBackStackChanged() {
        FragmentManager fm = getFragmentManager();
        // Reads the name of the top back stack entry, the page the user has just returned to.
        FragmentManager.BackStackEntry backStackEntry = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1);

        String albumPage = BatchDownloadNormalFragment.class.getSimpleName();
        String novelPage = BatchDownloadNovelFragment.class.getSimpleName();
        if (backStackEntry.getName() != null) {
            if (backStackEntry.getName().equals(albumPage)
                    || backStackEntry.getName().equals(novelPage)) {

                // Both the main fragment refresh and refreshData run only when the main fragment
                // instance exists.
                if (downloadClicked) {
                    downloadClicked = false;
                    MainFragment mainFragment = MainFragment.getInstance();
                    if (mainFragment != null) {
                        mainFragment.refreshMainFragment();
                        refreshData();
                    }
                }
            }
        }
    }

    protected boolean isDownloadBlocked() {
        return AppSettings.getInstance().isUse3gDownloading() || !NetworkUtils.isMobileNetwork(LeboApplication.getAppContext());
    }

    /**
     * 检查网络是否连接
     * 
     * @return
     */
    public boolean isNetworkConnected() {
        // Returns false and shows the no-network toast when no network is available.
        boolean connected = true;
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            connected = false;
            showToast(getString(R.string.error_no_network));
        }
        return connected;
    }

    /**
     * 加载专辑
     * 需要回调接口AlbumInfoCallback
     * 
     * @param albumId
     */
    protected void loadAlbumDetail(String albumId) {
        // Builds the comma-separated field list
        // "baseinfo,pic,statistics,lastest_song,album_end,artist.baseinfo,artist.pic", and the
        // album is requested in updatetime_desc order.
        StringBuilder f = new StringBuilder("");
        f.append("baseinfo,pic,statistics,lastest_song,album_end").append(",");
        f.append("artist.baseinfo,artist.pic");
        // The album id string is converted with parseLongSafely before the request; the result
        // goes to an AlbumInfoCallback bound to this fragment.
        ApiRequests.getAlbum(StringUtils.parseLongSafely(albumId),
                f.toString(), "updatetime_desc", new AlbumInfoCallback(this));
    }

    /**
     * 加载专辑详情扩展资源，子类可覆盖
     */
    protected void onExtraLoad() {
    }

    /**
     * Must build the page layout; the base class later looks up the download button and space bar
     * through contentView.
     */
    public abstract View createContentLayout(ViewGroup container, Bundle savedInstanceState);

    /**
     * Called after the back stack returns to a batch page once the download button has been
     * pressed.
     */
    public abstract void refreshData();

    /**
     * Null until startStorageRefreshTimer creates it; stopStorageRefresh checks for null before
     * cancelling.
     */
    CountDownTimer storageRefreshTimer = null;

    /**
     * Package-private and null at start; nothing in this class assigns it.
     */
    Album album = null;

}
