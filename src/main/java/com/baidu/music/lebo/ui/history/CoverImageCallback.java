/*
 * Handles the album lookup started for a history row that has no cover. When the album has an
 * image URL, it stores the URL on the item, posts message 6 so the adapter's background thread
 * writes it to the history database, and shows the image in the row's ImageView. Errors are
 * ignored, so the default image stays.
 */
package com.baidu.music.lebo.ui.history;

import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.AlbumResult;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.logic.history.PlayHistory;
import com.baidu.music.lebo.logic.image.ImageManager2;

class CoverImageCallback implements DataCallback {
    final HistoryAdapter adapter;
    final PlayHistory item;
    final ImageView coverView;
    
    CoverImageCallback(HistoryAdapter adapter,
            PlayHistory item, ImageView coverView) {
        this.adapter = adapter;
        this.item = item;
        this.coverView = coverView;
    }

    @Override
    public void onDateGet(BaseModel model) {
        updateCover((AlbumResult) model);
    }

    @Override
    public void onError(int errorCode, String errorDesc) {
    }
    
    public void updateCover(AlbumResult albumResult) {
        // A result without an album changes nothing.
        if (albumResult.data.album != null) {
            String coverUrl = albumResult.data.album.getImageUrl(100);
            // A null or empty URL leaves the item, database and view untouched.
            if (coverUrl == null || coverUrl.length() <= 0) {
                return;
            }
            Message msg = new Message();
            msg.what = 6;
            Bundle bundle = new Bundle();
            bundle.putString("programId", item.getProgramId());
            bundle.putString("programImage", coverUrl);
            msg.setData(bundle);
            // With the URL on the item, the next getView finds a non-empty image and starts no
            // further lookup for this entry.
            item.setProgramImage(coverUrl);
            adapter.handler.sendMessage(msg);
            ImageManager2.displayImage(coverUrl, coverView,
                    adapter.imageOptions);
        }
    }
}
