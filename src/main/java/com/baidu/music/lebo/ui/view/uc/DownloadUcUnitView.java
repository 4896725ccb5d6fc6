/*
 * Download entry of the user-center list. A MSG_QUERY_DOWNLOADED sent to the DownloadWorkerHandler
 * reaches handleMessageImpl, which reads the downloaded and in-progress counts from
 * DownloadManager and sends them in a MSG_QUERY_RESULT bundle to the DownloadUIHandler, which sets
 * the description. The first update registers this view for download content changes and starts a
 * count. Later changes trigger new counts and tip refreshes until detaching removes the listener,
 * which lets the next update register again.
 */
package com.baidu.music.lebo.ui.view.uc;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.music.common.utils.LooperHandler;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.download.ContentChangeListener;
import com.baidu.music.lebo.logic.download.DownloadManager;
import com.baidu.music.lebo.logic.download.DownloadTask;
import com.baidu.music.lebo.ui.MainFragment;
import com.baidu.music.lebo.ui.PlayLauncher;

/**
 * 下载管理条
 * 
 */
public class DownloadUcUnitView extends AbstractUcUnitView implements ContentChangeListener {
    /** 下载消息 **/
    public static final int MSG_QUERY_DOWNLOADED = 1;
    /**
     * MSG_QUERY_DOWNLOADED goes to the worker handler; MSG_QUERY_RESULT and MSG_UPDATE_TIP go to
     * the UI handler.
     */
    public static final int MSG_QUERY_RESULT = 2;
    public static final int MSG_QUERY_EMPTY_RESULT = 3;
    public static final int MSG_UPDATE_TIP = 4;

    /** 节目 数量、任务队列数量 **/
    public static final String BUNDLE_PROGRAMS_COUNT = "programs";
    public static final String BUNDLE_TASKS_COUNT = "processing";
    /**
     * Set by the first update and cleared on detach, so the content listener is added at most once
     * per attachment.
     */
    private boolean mHasListened = false;
    private LooperHandler mWorkerHandler;
    /** 消息Handle **/
    private DownloadUIHandler mUIHandler;

    /**
     * {@inheritDoc}
     */
    public DownloadUcUnitView(Context context) {
        super(context);
        // Both handlers are created after the superclass constructor returns, so they are still
        // null while initView runs.
        mWorkerHandler = new DownloadWorkerHandler(this, "UCDownloadedProgram");
        mUIHandler = new DownloadUIHandler(this);
    }

    /**
     * {@inheritDoc}
     */
    public DownloadUcUnitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWorkerHandler = new DownloadWorkerHandler(this, "UCDownloadedProgram");
        mUIHandler = new DownloadUIHandler(this);
    }

    /**
     * {@inheritDoc}
     */
    public DownloadUcUnitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mWorkerHandler = new DownloadWorkerHandler(this, "UCDownloadedProgram");
        mUIHandler = new DownloadUIHandler(this);
    }

    /**
     * 消息Handle
     * 
     * @param msg 消息
     */
    final void handleMessageImpl(Message msg) {
        // Called by DownloadWorkerHandler for each message it receives; only MSG_QUERY_DOWNLOADED
        // does anything, and its answer goes back through mUIHandler.
        switch (msg.what) {
            case MSG_QUERY_DOWNLOADED:
                int count = countDownloadedPrograms();
                int taskCount = countProcessingTasks();
                Message message = new Message();
                message.what = MSG_QUERY_RESULT;
                Bundle bundle = new Bundle();
                bundle.putInt(BUNDLE_PROGRAMS_COUNT, count);
                bundle.putInt(BUNDLE_TASKS_COUNT, taskCount);
                message.setData(bundle);
                mUIHandler.sendMessage(message);
                break;

            default:
                break;
        }

    }

    /**
     * 初始化布局
     */
    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * UCunit是否选中
     * 
     * @param isSelect UCunit是否选中
     */
    @Override
    public void onUnitSelected(boolean isSelect) {
        mTitleTextView.setSelected(isSelect);
        mDescTextView.setSelected(isSelect);
    }

    /**
     * 更新消息、认知那状态等
     */
    @Override
    public void update() {
        // The tip is refreshed on every call; only the listener registration and the first count
        // are guarded.
        mUIHandler.sendEmptyMessage(MSG_UPDATE_TIP);
        if (!mHasListened) {
            DownloadManager.getInstance(mContext).addContentListener(this);
            mWorkerHandler.sendEmptyMessage(MSG_QUERY_DOWNLOADED);
            mHasListened = true;
        }
    }

    /**
     * 获取标题
     * 
     * @return title 标题
     */
    @Override
    public String getTitle() {
        return mContext.getResources().getString(R.string.lebo_my_download);
    }

    /**
     * 获取图标ID
     * 
     * @return 图标ID
     */
    @Override
    public int getIconResourceId() {
        return R.drawable.ic_my_download;
    }

    /**
     * 计算节目数量
     * 
     * @return 节目数量
     */
    private int countDownloadedPrograms() {
        return DownloadManager.getInstance(mContext).getTrackCount();
    }

    /**
     * 计算Task数量
     * 
     * @return 任务数量
     */
    private int countProcessingTasks() {
        return DownloadManager.getInstance(mContext).getDownloadingCount();
    }

    /**
     * 单击响应
     */
    @Override
    public void onItemClick(View view) {
        MainFragment.getInstance().getStartAction().tab1MdCount++;
        // Also informs the OnNewMsgListener that the tip is cleared before download management
        // opens.
        setNotification(false);
        PlayLauncher.showDownloadMgt();
    }

    /**
     * 下载内容发生变化后响应
     */
    @Override
    public void onContentChange(int event, DownloadTask task) {
        // Events 1 and 3 refresh both the tip and the counts, event 2 refreshes only the counts,
        // and other codes are ignored.
        switch (event) {
            case 1:
            case 3:
                mUIHandler.sendEmptyMessage(MSG_UPDATE_TIP);
                mWorkerHandler.sendEmptyMessage(MSG_QUERY_DOWNLOADED);
                break;
            case 2:
                LeboLogger.debug("UC", "uc download: content change");
                mWorkerHandler.sendEmptyMessage(MSG_QUERY_DOWNLOADED);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLogin() {
    }

    @Override
    public void onLogout() {
    }

    /**
     * 释放资源
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mContext != null) {
            DownloadManager.getInstance(mContext).removeContentListener(this);
            // Clearing the flag lets a later update register again after the view is reattached.
            mHasListened = false;
        }
    }
}
