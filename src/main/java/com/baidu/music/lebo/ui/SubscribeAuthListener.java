/*
 * Resumes a subscribe tap after login. On success it calls toggleSubscribe with the album captured
 * when the user tapped; on failure it does nothing.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.api.model.Album;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

class SubscribeAuthListener extends AuthorizationListener {
    final AlbumItemHolder holder;
    final Album album;

    SubscribeAuthListener(AlbumItemHolder holder, Album album) {
        this.holder = holder;
        this.album = album;
    }

    @Override
    public void onFailed(int resultCode, String resultTip) {
    }

    @Override
    public void onSuccess() {
        holder.toggleSubscribe(album);
    }
}
