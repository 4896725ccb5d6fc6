/*
 * Runnable that puts an avatar and a user name onto a UcCoverView's avatar image and name text and
 * logs both. It touches views, so it has to run on the Android UI thread.
 */
package com.baidu.music.lebo.ui.view.uc;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.image.ImageManager2;

class AvatarNameUpdater implements Runnable {
    final UcCoverView cover;
    final String avatarUrl;
    final String userName;

    AvatarNameUpdater(UcCoverView ucCoverView, String avatar, String name) {
        cover = ucCoverView;
        avatarUrl = avatar;
        userName = name;
    }

    @Override
    public void run() {
        // When StringUtils.isEmpty reports the URL as empty, the bundled default user drawable is
        // shown. Otherwise ImageManager2 loads the URL with the cover's display options.
        if (StringUtils.isEmpty(avatarUrl)) {
            cover.mAvatar.setImageDrawable(cover.getResources().getDrawable(
                    R.drawable.user_default));
        } else {
            ImageManager2.displayImage(avatarUrl, cover.mAvatar,
                    cover.mAvatarImageDisplayOption);
        }
        cover.mUserNameTextView.setText(userName);
        LeboLogger.debug("UcCoverView", "setData: avatar - " + avatarUrl
                + ", username - " + userName);
    }
}
