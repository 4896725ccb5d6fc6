/*
 * Runs after authorization succeeds and fetches the current track's album. The result goes to
 * AlbumOrderCallback, which may then toggle the subscription.
 */
package com.baidu.music.lebo.ui.player;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

class AlbumFetchAuthListener extends AuthorizationListener {
    final PlayerFragmentNew owner;

    AlbumFetchAuthListener(PlayerFragmentNew owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        // The program id is parsed with parseLongSafely. The request asks for all fields plus
        // artist fields, newest update first.
        ApiRequests.getAlbum(StringUtils.parseLongSafely(owner.currentTrack.programId),
                "*,artist.*", "updatetime_desc", new AlbumOrderCallback(this));
    }

    @Override
    public void onFailed(int code, String message) {
    }
}
