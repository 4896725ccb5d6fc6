/*
 * After a successful login, fetches the album by the fragment's parsed albumId with the given
 * field and sort strings, and passes the result to AlbumResultCallback2. A failed login does
 * nothing.
 */
package com.baidu.music.lebo.ui.program;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

class SubscribeAfterLoginListener extends AuthorizationListener {

    final ProgramDetailFragment fragment;

    SubscribeAfterLoginListener(ProgramDetailFragment f) {
        fragment = f;
    }


    @Override
    public void onSuccess() {
        ApiRequests.getAlbum(StringUtils.parseLongSafely(fragment.albumId),
                "*,artist.*", "updatetime_desc",
                new AlbumResultCallback2(this));
    }


    @Override
    public void onFailed(int resultCode, String msg) {
        // Nothing to do
    }
}
