/*
 * Recent-play entry of the user-center list, showing how many history items exist. Each count runs
 * ProgramCountTask on a new thread, which reads the total from PlayHistoryDbHelper and posts it to
 * a HistoryUIHandler that writes the description. update registers this view as a history listener
 * and counts once. After that, history events 2 and 3 trigger recounts until detaching unregisters
 * the view. Clicking selects the first tab of the user-center fragment.
 */
package com.baidu.music.lebo.ui.view.uc;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.history.PlayHistory;
import com.baidu.music.lebo.logic.history.PlayHistoryDbHelper;
import com.baidu.music.lebo.logic.history.PlayHistoryListener;
import com.baidu.music.lebo.ui.MainFragment;
import com.baidu.music.lebo.ui.MainUCFragment;

/**
 * 最近播放管理条
 * 
 */
public class HistoryUcUnitView extends AbstractUcUnitView implements PlayHistoryListener {
    /** 最近播放消息 msg_count_done **/
    public static final int MSG_COUNT_DONE = 2;
    private boolean mHasListened = false;
    /**
     * Package-visible so ProgramCountTask can post to it; it is assigned only after the superclass
     * constructor finishes.
     */
    Handler mUIHandler;

    /**
     * {@inheritDoc}
     */
    public HistoryUcUnitView(Context context, float alpha) {
        super(context, alpha);
        mUIHandler = new HistoryUIHandler(this);
    }

    /**
     * {@inheritDoc}
     */
    public HistoryUcUnitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mUIHandler = new HistoryUIHandler(this);
    }

    /**
     * {@inheritDoc}
     */
    public HistoryUcUnitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mUIHandler = new HistoryUIHandler(this);
    }

    /**
     * {@inheritDoc}
     */
    public HistoryUcUnitView(Context context) {
        super(context);
        mUIHandler = new HistoryUIHandler(this);
    }

    /**
     * 更新节目数量
     */
    private void updateProgramsCount() {
        // Every call starts its own thread, so several counts can run at once after a burst of
        // changes.
        new Thread(new ProgramCountTask(this)).start();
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
        // Unlike the download entry, the root layout is marked selected here as well.
        mUnitRoot.setSelected(isSelect);
    }

    /**
     * 重新获取节目数并更新视图
     */
    @Override
    public void update() {
        // Registration and the first count happen once until the view is detached. Later calls change nothing.
        if (!mHasListened) {
            PlayHistoryDbHelper.getInstance().registerListener(this);
            updateProgramsCount();
            mHasListened = true;
        }
    }

    /**
     * 返回AbstractUcUnitView的标题
     * 
     * @return title 标题
     */
    @Override
    public String getTitle() {
        return mContext.getResources().getString(R.string.lebo_recent_played);
    }

    /**
     * 返回图标ID
     * 
     * @return 图标ID
     */
    @Override
    public int getIconResourceId() {
        // -1 makes setTitle skip the icon.
        return -1;
    }

    /**
     * 获取节目数量
     * 
     * @return 节目数量
     */
    final int countPrograms() {
        // Called from the counting thread, not the UI thread.
        return PlayHistoryDbHelper.getInstance().getHistoryCount();
    }

    /**
     * 单击响应
     */
    @Override
    public void onItemClick(View view) {
        MainFragment fragment = MainFragment.getInstance();
        if (fragment != null) {
            MainUCFragment ucFragment = fragment.getUcFragment();
            if (ucFragment != null) {
                // Opens tab index 0; the subscribe entry opens index 1.
                ucFragment.selectTab(0);
            }
        }
    }

    /**
     * 数据变化后响应
     */
    @Override
    public void onContentChange(int event, PlayHistory task) {
        // Only events 2 and 3 recount; other codes leave the text unchanged.
        switch (event) {
            case 2:
            case 3:
                updateProgramsCount();
                break;

            default:
                break;
        }
    }

    /**
     * 登录后响应
     */
    @Override
    public void onLogin() {
    }

    /**
     * 登出后响应
     */
    @Override
    public void onLogout() {

    }

    /**
     * 释放资源
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PlayHistoryDbHelper.getInstance().unregisterListener(this);
        // Clearing the flag makes the next update register and count again.
        mHasListened = false;
    }
}
