/*
 * Handles the album fetched again by SubscribeAfterLoginListener after a login. It stores the
 * album in the fragment and rebinds the program info. It toggles the subscription only when
 * isOrdered is false, so an album that is already subscribed is not toggled back.
 */
package com.baidu.music.lebo.ui.program;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.AlbumResult;
import com.baidu.music.lebo.api.model.BaseModel;

class AlbumResultCallback2 implements DataCallback {

    final SubscribeAfterLoginListener outer;

    AlbumResultCallback2(SubscribeAfterLoginListener o) {
        outer = o;
    }


    @Override
    public void onDateGet(BaseModel model) {
        handleAlbumResult((AlbumResult) model);
    }


    /**
     * Errors are ignored, so the fragment keeps whatever album it had before.
     */
    @Override
    public void onError(int code, String desc) {
        // Do nothing
    }


    public void handleAlbumResult(AlbumResult albumResult) {
        outer.fragment.album = albumResult.data.album;
        if (outer.fragment.album != null) {
            LeboLogger.error("zds", "onClickRss");
            outer.fragment.bindProgramInfo();
            if (!outer.fragment.album.isOrdered) {
                outer.fragment.toggleSubscribe();
            }
        }
    }
}
