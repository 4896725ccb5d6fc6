/*
 * Subscription entry of the user-center list; its description shows the user's subscription total,
 * and its tip depends on login. update reads the login state: when logged in it requests the
 * user's subscriptions, otherwise it hides the tip and shows a count of 0. SubscribeCountCallback
 * results write cntCache, so failures can fall back to the last known total. Login and logout both
 * go through update, which rereads the state instead of relying on the event.
 */
package com.baidu.music.lebo.ui.view.uc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.logic.sapi.AccountManager;
import com.baidu.music.lebo.ui.MainFragment;
import com.baidu.music.lebo.ui.MainUCFragment;

import java.util.Locale;

/**
 * 我的订阅管理条
 * 
 */
public class SubscribeUcUnitView extends AbstractUcUnitView {
    private boolean mIsLogin = false;
    /**
     * -1 means no total has been received yet; onSubscribeCntGetError then shows 0.
     */
    int cntCache = -1;

    /**
     * {@inheritDoc}
     */
    public SubscribeUcUnitView(Context context) {
        super(context);
    }

    /**
     * {@inheritDoc}
     */
    public SubscribeUcUnitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * {@inheritDoc}
     */
    public SubscribeUcUnitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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
        mUnitRoot.setSelected(isSelect);
    }

    /**
     * 重新获取节目数并更新视图
     */
    @Override
    public void update() {
        // Stored because checkHasUpdate tests it again.
        mIsLogin = AccountManager.getInstance().isLoggedIn();
        if (mIsLogin) {
            checkHasUpdate();
        } else {
            setNotification(false);
            setDesc(String.format(Locale.getDefault(), mContext.getResources().getString(
                    R.string.lebo_uc_program_cnt), 0));
        }
    }

    /**
     * 更新消息page显示 Subscribe 提示
     */
    public void updateSubscribeView() {
        mIsLogin = AccountManager.getInstance().isLoggedIn();
        if (mIsLogin) {
            checkHasUpdateForSubscribeView();
        }
    }

    /**
     * 查询是否有新专辑并显示
     */
    public void checkHasUpdateForSubscribeView() {
        // Uses SubscribeCountCallback, which writes the description; update instead goes through
        // checkHasUpdate with a different callback.
        ApiRequests.getSubscribesByUser("*", new SubscribeCountCallback(this));
    }

    /**
     * 查询是否有新专辑更新
     */
    public void checkHasUpdate() {
        if (mIsLogin) {
            ApiRequests.getSubscribesByUser("*", new SubscribeCountCallback2(this));
        } else {
            setNotification(false);
        }
    }

    /**
     * 返回AbstractUcUnitView的标题
     * 
     * @return title 标题
     */
    @Override
    public String getTitle() {
        return mContext.getResources().getString(R.string.lebo_my_subscribe);
    }

    /**
     * 返回图标ID
     * 
     * @return 图标ID
     */
    @Override
    public int getIconResourceId() {
        return -1;
    }

    /**
     * Subscribe获取Count error,应为失败提示
     */
    public void onSubscribeCntGetError() {
        // Example: if an earlier success stored 7, a failure still shows 7; with no earlier
        // success it shows 0.
        if (cntCache != -1) {
            setDesc(String.format(Locale.getDefault(), mContext.getResources().getString(
                    R.string.lebo_uc_program_cnt), cntCache));
        } else {
            setDesc(String.format(Locale.getDefault(), mContext.getResources().getString(
                    R.string.lebo_uc_program_cnt), 0));
        }
    }

    /**
     * 单击响应
     */
    @Override
    public void onItemClick(View view) {
        MainFragment fragment = MainFragment.getInstance();
        if (fragment != null) {
            // The counter is incremented only when MainFragment exists.
            fragment.getStartAction().tab1MoCount++;
            MainUCFragment ucFragment = fragment.getUcFragment();
            if (ucFragment != null) {
                ucFragment.selectTab(1);
            }
        }
    }

    /**
     * 登录后调用
     */
    @Override
    public void onLogin() {
        update();
    }

    /**
     * 登出后调用.
     */
    @Override
    public void onLogout() {
        update();
    }

    /**
     * 设置订阅数量
     * 
     * @param count 订阅数量
     */
    public void setFavCount(int count) {
        // Also overwrites the cache, so a later fetch error shows this count.
        cntCache = count;
        setDesc(String.format(Locale.getDefault(), mContext.getResources().getString(
                R.string.lebo_uc_program_cnt), cntCache));
    }
}
