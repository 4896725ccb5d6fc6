/*
 * Header of the user-center page, showing the avatar, user name and listening statistics, or a
 * prompt when logged out or offline. initData reads the saved user and the login state and picks
 * one path: offline goes to onNetWorkError, logged in starts a user-info request whose callback
 * receives this view, and logged out shows the login prompt. setData applies the name and avatar
 * by posting the update to the main thread 200 ms later. mGetUserInfoError starts true, and
 * onUserVisible reruns initData while it stays true.
 */
package com.baidu.music.lebo.ui.view.uc;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.music.common.task.Job;
import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.User;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;
import com.baidu.music.lebo.logic.settings.AppSettings;
import com.baidu.music.lebo.logic.sapi.AccountManager;
import com.baidu.music.lebo.ui.MainFragment;
import com.baidu.music.lebo.ui.MainUCFragment;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

import java.util.Locale;

/**
 * UC首页头像、用户名
 * 
 */
public class UcCoverView extends RelativeLayout implements View.OnClickListener {
    ImageView mAvatar;
    /**
     * Built once in initView, with memory and disk caching off and user_default as the empty
     * image.
     */
    ImageOptions mAvatarImageDisplayOption;
    TextView mUserNameTextView;
    TextView mUserStatisticsTextView;
    TextView mExceptionTextView;
    private Context mContext;
    private View mUserInfoView;
    private Job mGetUserInfoJob;
    /** 是否已经登录 **/
    private boolean mIsLogin;
    /** 得到用户信息是否出错 **/
    boolean mGetUserInfoError = true;
    /** 听力时长 **/
    long mActiveTimeCache = -1;
    /**
     * User loaded from AppSettings; it is shown when offline and updated in place by
     * updateUserAvatarInfo.
     */
    User mUser;
    private static final String TAG = "UcCoverView";

    /** {@inheritDoc}. */
    public UcCoverView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    /** {@inheritDoc}. */
    public UcCoverView(Context context, float alpha) {
        super(context);
        mContext = context;
        initView();
    }

    /** {@inheritDoc}. */
    public UcCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /** {@inheritDoc}. */
    public UcCoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    /**
     * 初始化布局文件
     */
    private void initView() {

        ImageOptionsBuilder builder = new ImageOptionsBuilder();
        builder.withCacheInMemory(false);
        builder.withCacheOnDisc(false);
        builder.withEmptyResId(R.drawable.user_default);
        mAvatarImageDisplayOption = builder.build();

        // inflate a new child of this layout
        final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        final View child = layoutInflater.inflate(R.layout.view_uc_cover, this, true);

        mAvatar = (ImageView) child.findViewById(R.id.avatar);
        // Sets the default picture at once, so the avatar is not blank before a delayed update
        // arrives.
        mAvatar.setImageDrawable(getResources().getDrawable(R.drawable.user_default));
        mUserNameTextView = (TextView) child.findViewById(R.id.user_name);
        mUserStatisticsTextView = (TextView) child.findViewById(R.id.user_statistics);
        mExceptionTextView = (TextView) child.findViewById(R.id.user_not_login);
        mUserInfoView = child.findViewById(R.id.user_info);

        mExceptionTextView.setOnClickListener(this);
        mAvatar.setOnClickListener(this);
        // Must come after the lookups above, because every initData path touches these views.
        initData();

    }

    /**
     * 设置用户个人信息并加载（延迟200ms在主线程执行）
     * 
     * @param avatarUrl 头像地址
     * @param userName 用户名
     */
    public void setData(String avatarUrl, String userName) {
        // Each call posts its own runnable and earlier pending ones are not removed, so
        // consecutive calls all run in posting order.
        new Handler(Looper.getMainLooper()).postDelayed(new AvatarNameUpdater(this, avatarUrl, userName), 200L);
    }

    /**
     * 更新时长
     * 
     * @param activeTime 时长（秒）
     */
    public void setActivityTime(long activeTime) {
        // Integer division turns seconds into whole hours: 7199 gives 1, and 10800 gives 3.
        mUserStatisticsTextView.setText(String.format(Locale.getDefault(), mContext.getResources()
                .getString(R.string.lebo_listen_statistics), (int) (activeTime / 60 / 60)));
    }

    /**
     * 从本地读取用户个人信息
     */
    private void initData() {
        mUser = AppSettings.getInstance().loadUserInfo();
        mIsLogin = AccountManager.getInstance().isLoggedIn();
        // The offline check comes first, so a logged-in user with no network gets the cached info
        // instead of a request.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            onNetWorkError();
            return;
        }
        if (mIsLogin) {
            onLogin();
        } else {
            onLogout();
        }
    }

    /**
     * 网络错误时执行
     */
    public void onNetWorkError() {
        if (!mIsLogin) {
            onLogout();
            return;
        }
        if (mUser != null) {
            onUserInfoGetSuccess(mUser);
            // Only the name and avatar come from the cache; the statistics line is hidden.
            mUserStatisticsTextView.setVisibility(View.INVISIBLE);
            // Clearing the flag stops onUserVisible from retrying initData.
            mGetUserInfoError = false;
        } else {
            mExceptionTextView.setText(mContext.getResources().getString(
                    R.string.error_no_network));
            mExceptionTextView.setVisibility(View.VISIBLE);
            mUserInfoView.setVisibility(View.GONE);
        }
    }

    /**
     * 登陆完成后响应
     */
    public void onLogin() {
        mIsLogin = true;

        // 从服务器获取用户信息

        if (mGetUserInfoJob != null) {
            // Cancels any earlier request before starting another, so mGetUserInfoJob holds only
            // the newest.
            mGetUserInfoJob.cancel();
        }
        mGetUserInfoJob = ApiRequests.getCurrentUser(new UserInfoCallback(this));
    }

    /**
     * 获取用户信息成功
     * 
     * @param user
     */
    public void onUserInfoGetSuccess(User user) {
        mUserInfoView.setVisibility(View.VISIBLE);
        mExceptionTextView.setVisibility(View.GONE);
        // Requires user, userInfo and passport to be non-null.
        setData(user.userInfo.passport.avatarBig, user.userInfo.passport.displayName);
    }

    /**
     * 更新用户头像
     * 
     * @param imgUrl 地址
     */
    public void updateUserAvatarInfo(String imgUrl) {
        if (mUser != null) {
            // Both avatar fields get the same URL, and the user is saved before the view
            // refreshes; without a cached user nothing changes.
            mUser.userInfo.passport.avatarBig = imgUrl;
            mUser.userInfo.passport.avatorSmall = imgUrl;
            AppSettings.getInstance().saveUserInfo(mUser);
            onUserInfoGetSuccess(mUser);
        }
    }

    /**
     * 登出
     */
    public void onLogout() {
        mIsLogin = false;
        mExceptionTextView.setText(mContext.getResources().getString(R.string.lebo_not_login_tip));
        mExceptionTextView.setVisibility(View.VISIBLE);
        mUserInfoView.setVisibility(View.GONE);
        // Passes a null avatar URL, with the login-tip text as the name.
        setData(null, mContext.getResources().getString(R.string.lebo_login_tip));
    }

    /**
     * 点击事件响应
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.avatar:
            case R.id.user_not_login:
                MainFragment mainFragment = MainFragment.getInstance();
                if (mainFragment != null) {
                    MainUCFragment ucFragment = mainFragment.getUcFragment();
                    // When logged out, either target opens the login dialog; when logged in, it
                    // opens the avatar chooser, which needs mContext to be an Activity.
                    if (!mIsLogin) {
                        MainFragment.getInstance().showLoginDialog((AuthorizationListener) null);
                    } else if (ucFragment != null) {
                        ucFragment.chooseAvatar((Activity) mContext);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * UCtab选中是再做处理
     */
    public void onUserVisible() {
        if (mGetUserInfoError) {
            initData();
        }
    }

    /**
     * 不显示之后释放资源
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels any pending user-info request once the view leaves the window.
        if (mGetUserInfoJob != null) {
            mGetUserInfoJob.cancel();
        }
    }
}
