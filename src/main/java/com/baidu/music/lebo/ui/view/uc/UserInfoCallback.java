package com.baidu.music.lebo.ui.view.uc;

import android.text.TextUtils;
import android.view.View;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.User;
import com.baidu.music.lebo.logic.sapi.AccountManager;
import com.baidu.music.lebo.logic.settings.AppSettings;

/**
 * Fills a UcCoverView from the user info response and keeps its error flag in step with the last
 * result.
 */
class UserInfoCallback implements DataCallback {
    final UcCoverView coverView;

    UserInfoCallback(UcCoverView ucCoverView) {
        coverView = ucCoverView;
    }

    @Override
    public void onDateGet(BaseModel baseModel) {
        handleUser((User) baseModel);
    }

    @Override
    public void onError(int code, String message) {
        // On error, the play time from the last successful load is shown if one exists. -1 marks
        // that none is cached, and the statistics line is then hidden but keeps its space.
        // Hidden before onNetWorkError, which shows it again when there is no user to show.
        coverView.mExceptionTextView.setVisibility(View.GONE);
        coverView.onNetWorkError();
        // Set after onNetWorkError, which clears it when a cached user is shown, so that
        // onUserVisible tries again.
        coverView.mGetUserInfoError = true;
        if (coverView.mActiveTimeCache != -1) {
            coverView.setActivityTime(coverView.mActiveTimeCache);
            coverView.mUserStatisticsTextView.setVisibility(View.VISIBLE);
        } else {
            coverView.mUserStatisticsTextView.setVisibility(View.INVISIBLE);
        }
    }

    public void handleUser(User user) {
        // A null user or missing userInfo leaves the view, the cache and the error flag unchanged.
        if (user != null && user.userInfo != null) {
            coverView.mGetUserInfoError = false;
            coverView.mUser = user;
            if (TextUtils.isEmpty(user.userInfo.userBdName)) {
                String displayName = user.userInfo.passport.displayName;
            }
            String avatarBig = user.userInfo.passport.avatarBig;
            AccountManager.getInstance().getSession3().getSocialType();
            // The user is saved to settings before the view is notified of success.
            AppSettings.getInstance().saveUserInfo(user);
            coverView.onUserInfoGetSuccess(user);
            LeboLogger.debug("UcCoverView", "avatar big: "
                    + user.userInfo.passport.avatarBig);
            LeboLogger.debug("UcCoverView", "avatar small: "
                    + user.userInfo.passport.avatorSmall);
            coverView.setActivityTime(user.userInfo.totalPlayTime);
            // Cached so that onError can still show the last known play time.
            coverView.mActiveTimeCache = user.userInfo.totalPlayTime;
            coverView.mUserStatisticsTextView.setVisibility(View.VISIBLE);
        }

    }
}
