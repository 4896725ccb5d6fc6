/*
 * Lists the downloads in progress, with an action bar for pausing, starting or clearing every
 * task. The owner fills the list through setDownloadingProgramList, which sorts it and gives the
 * same list object to the adapter. The owner reports changes through setDownloadingStatus, which
 * swaps the changed task into that list and redraws. Button and row clicks go to the
 * DownloadActionListener the owner sets; clearing first asks for confirmation in a dialog answered
 * by ClearConfirmListener. The adapter uses isStorageFull to choose the wording of error rows.
 */
package com.baidu.music.lebo.ui.view.download;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.music.common.utils.StorageUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.common.widget.EmptyView;
import com.baidu.music.lebo.logic.download.DownloadTask;
import com.baidu.music.lebo.ui.MainFragment;
import com.baidu.music.lebo.ui.dialog.AlertDialogFragment;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 正在下载
 *
 */
public class UCDownloadingProgramView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "UCDownloadingProgramView";
    /**
     * Minimum gap in milliseconds between two redraws caused by progress updates.
     */
    private static final int UI_UPDATE_MAX_FREQ = 500; // ms
    Context mContext = null;
    LayoutInflater mInflater = null;
    private ListView mDownloadingListView = null;
    /* 顶部按钮bar */
    private TextView mPauseAllBtn = null;
    private TextView mStartAllBtn = null;
    private TextView mClearBtn = null;
    private View mActionBar = null;
    /* 正在下载的任务列表 */
    List<DownloadTask> mDownloadingTaskList = null;
    /* 适配器 */
    private DownloadingProgramAdapter mAdapter = null;
    /* 下载管理操作方法的回调 */
    DownloadActionListener mDownloadActionListener = null;
    /**
     * Time in milliseconds of the last progress-driven redraw; it starts at 0, so the first update
     * always redraws.
     */
    private long updateUITimer = 0;

    /**
     * The action of a downloading task status.
     * 
     */
    public enum DownloadingStatusAction {
        StatusChanged, ProgressUpdated, Error
    }

    public UCDownloadingProgramView(Context context) {
        super(context);

        mContext = context;
        initView();
    }

    public UCDownloadingProgramView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        mInflater = LayoutInflater.from(mContext);
        // The layout is inflated into this view itself, so the findViewById calls below search it.
        mInflater.inflate(R.layout.view_uc_downloading_program, this, true);
        mDownloadingListView = (ListView) findViewById(R.id.uc_downloading_list);
        EmptyView emptyView = (EmptyView) findViewById(R.id.empty_view);
        emptyView.setString(mContext.getResources().getString(R.string.lebo_status_downloading_empty));
        // With the empty view attached, the list shows it while the adapter has no rows.
        mDownloadingListView.setEmptyView(emptyView);
        mAdapter = new DownloadingProgramAdapter(this);
        mDownloadingListView.setAdapter(mAdapter);
        /* Init buttons. */
        mPauseAllBtn = (TextView) findViewById(R.id.uc_downloading_pause_all);
        mPauseAllBtn.setOnClickListener(this);
        mStartAllBtn = (TextView) findViewById(R.id.uc_downloading_start_all);
        mStartAllBtn.setOnClickListener(this);
        mClearBtn = (TextView) findViewById(R.id.uc_downloading_clear);
        mClearBtn.setOnClickListener(this);
        mActionBar = findViewById(R.id.uc_downloading_action_bar);
    }

    public void setDownloadingProgramList(List<DownloadTask> taskList) {
        // A null or empty list hides the action bar; a non-empty one shows it and is sorted in
        // place, which reorders the caller's list too.
        if (taskList == null || taskList.size() == 0) {
            if (mActionBar != null) {
                mActionBar.setVisibility(View.GONE);
            }
        } else {
            if (mActionBar != null) {
                mActionBar.setVisibility(View.VISIBLE);
            }
            Collections.sort(taskList, new DownloadingProgramComparator(this));
        }
        /* 注意适配器的数据设置顺序 */
        mDownloadingTaskList = taskList;
        // The adapter gets the same object as mDownloadingTaskList, so replacements made in
        // setDownloadingStatus show through it.
        mAdapter.setTasks(mDownloadingTaskList);
        mAdapter.notifyDataSetChanged();
    }

    public void setDownloadActionListener(DownloadActionListener listener) {
        mDownloadActionListener = listener;
    }

    public void setDownloadingStatus(DownloadTask task, DownloadingStatusAction action) {
        // Progress updates are throttled: with the last redraw at 1000, an update at 1400 is
        // dropped and one at 1501 redraws. Status changes and errors always redraw.
        if (action == DownloadingStatusAction.ProgressUpdated) {
            /* 如果是更新进度, 最多每500毫秒更新一次界面 */
            long currentTime = System.currentTimeMillis();
            long time = currentTime - updateUITimer;
            // The test is strictly greater-than, so an update exactly 500 ms after the last redraw
            // is skipped, and dropped updates do not move the timer.
            if (time > UI_UPDATE_MAX_FREQ) {
                setDownloadingStatus(task);
                updateUITimer = currentTime;
            }
        } else {
            setDownloadingStatus(task);
        }
    }

    /**
     * Updates given download task's display status. This task must already be
     * in current list or nothing happens.
     */
    private void setDownloadingStatus(DownloadTask task) {
        if (mDownloadingTaskList != null) {
            // indexOf matches with equals, so the incoming object may differ from the stored one;
            // a task not in the list gives -1.
            int index = mDownloadingTaskList.indexOf(task);
            /* 有些可能不在当前列表 */
            DownloadTask origTask = null;
            try {
                // set with -1 throws IndexOutOfBoundsException, which is caught and leaves
                // origTask null; a found index replaces the stored entry with the new object.
                origTask = mDownloadingTaskList.set(index, task);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            // The view redraws only when an entry was replaced, so tasks outside the list do not
            // refresh it.
            if (origTask != null && mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 剩余空间=SdCard的剩余空间 /SdCard的总空间*100%
     */
    public boolean isStorageFull(String dir) {
        // The storage counts as full when the used share, worked out from the free ratio rounded
        // to two decimals, reaches 100.
        boolean isFull = true;
        long totalSize = StorageUtils.getTotalSpace(dir);
        long avaliableSize = StorageUtils.getAvailableSpace(dir);
        // Locale.US symbols keep a dot as the decimal separator, so Float.parseFloat can read the
        // text even under a locale that uses a comma.
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        // Float division; 4 free of 1000 total gives 0.004.
        double avalidSizeRatio = (float) avaliableSize / totalSize;
        float freeSize;
        try {
            // 0.004 formats as 0.00, which makes the used share 100, so that disk counts as full;
            // a parse failure also sets free to 0 and counts as full.
            freeSize = Float.parseFloat(df.format(avalidSizeRatio));
        } catch (Exception e) {
            e.printStackTrace();
            freeSize = 0;
        }
        // The int cast truncates toward zero, and the clamp below keeps the share at most 100.
        int usedSizeRatio = (int) ((1 - freeSize) * 100);
        if (usedSizeRatio > 100) {
            usedSizeRatio = 100;
        }
        if (usedSizeRatio >= 100) {
            isFull = true;
        } else {
            isFull = false;
        }
        return isFull;
    }

    @Override
    public void onClick(View v) {
        // Pause all and start all pass the whole current list, which is null if none has been set.
        // The clear button only opens a confirmation dialog; deletion happens in
        // ClearConfirmListener.
        switch (v.getId()) {
        case R.id.uc_downloading_pause_all:
            if (mDownloadActionListener != null) {
                mDownloadActionListener.pauseAll(mDownloadingTaskList);
            }
            break;
        case R.id.uc_downloading_start_all:
            if (mDownloadActionListener != null) {
                mDownloadActionListener.startAll(mDownloadingTaskList);
            }
            break;
        case R.id.uc_downloading_clear: {
            AlertDialogFragment alertDialog = new AlertDialogFragment();
            alertDialog.setTexts(mContext.getResources().getString(R.string.attention),
                    mContext.getResources().getString(R.string.lebo_user_confirm_clear_download_tasks),
                    mContext.getResources().getString(R.string.lebo_cancel),
                    mContext.getResources().getString(R.string.lebo_sure));
            alertDialog.setListener(new ClearConfirmListener(this));
            // The dialog is shown on the main fragment's activity, not on this view's context.
            alertDialog.showDialog(MainFragment.getInstance().getActivity());
        }
            break;
        default:
            break;
        }
    }
}
