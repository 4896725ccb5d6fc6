/*
 * Receives album data for the batch-download screen and loads it into the fragment's track list.
 * Each track is stamped with its position in the server response and with the fragment's album
 * name and id. The list is reversed when trackOrder is 0, and a message with what 1 is then sent
 * to the fragment's batchHandler. Errors go to the fragment's loadStatus.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.AlbumResult;
import com.baidu.music.lebo.api.model.BaseModel;

import java.util.Collections;

class AlbumResponseCallback implements DataCallback {

    final BatchDownloadNormalFragment fragment;

    AlbumResponseCallback(BatchDownloadNormalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateGet(BaseModel model) {
        handleAlbumResult((AlbumResult) model);
    }

    @Override
    public void onError(int errCode, String msg) {
        fragment.loadStatus.onError(msg);
    }

    /**
     * Nothing happens once the fragment's view is gone. If the result or its track list is null,
     * the existing lists are left untouched.
     */
    public void handleAlbumResult(AlbumResult data) {
        if (!fragment.viewCreated) {
            return;
        }
        if (data != null && data.data != null && data.data.tracks != null) {
            fragment.album2 = data.data.album;
            fragment.tracks.clear();
            fragment.downloadedTracks.clear();
            // An empty track list still clears both lists, but no follow-up message is sent.
            if (data.data.tracks.size() > 0) {
                for (int i = 0; i < data.data.tracks.size(); i++) {
                    // The index is the position in the server order, set before any reversal, so a
                    // reversed list keeps these original indexes.
                    data.data.tracks.get(i).index = i;
                    data.data.tracks.get(i).albumName = fragment.programName;
                    data.data.tracks.get(i).albumId = StringUtils.parseLongSafely(fragment.programId);
                    fragment.tracks.add(data.data.tracks.get(i));
                }
                // For example, with trackOrder 0, tracks A, B, C are stored as C, B, A.
                if (fragment.trackOrder == 0) {
                    Collections.reverse(fragment.tracks);
                }
                fragment.batchHandler.sendEmptyMessage(1);
            }
        }
    }

}
