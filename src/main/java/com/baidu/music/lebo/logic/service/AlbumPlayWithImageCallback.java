/*
 * Does the same job as AlbumPlayCallback for playAlbumFrom, and also gives each track a display
 * image. It also sets source on every track and plays through playTracksAtChecked with false as
 * its onlineOnly argument. In the controller that false reaches playTracksCheckedFlag as
 * slideMode, so the player screen stays closed on the network-checked path. Errors and empty
 * results only toast.
 */
package com.baidu.music.lebo.logic.service;

import android.widget.Toast;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.AlbumResult;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.logic.player.Track;

import java.util.ArrayList;

class AlbumPlayWithImageCallback implements DataCallback {

    final PlayServiceController controller;
    final Album album;
    final String context;
    final String from;
    final int programType;
    final int source;

    /**
     * Takes source before programType, the reverse of AlbumPlayCallback's parameter order.
     */
    AlbumPlayWithImageCallback(PlayServiceController controller, Album album, String context,
            String from, int source, int programType) {
        this.controller = controller;
        this.album = album;
        this.context = context;
        this.from = from;
        this.source = source;
        this.programType = programType;
    }

    @Override
    public void onDateGet(BaseModel result) {
        handleAlbumTracksWithImage((AlbumResult) result);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Toast.makeText(controller.context, R.string.network_error, Toast.LENGTH_SHORT)
                .show();
    }

    public void handleAlbumTracksWithImage(AlbumResult result) {
        // Assumes result.data is non-null; an empty or null track list shows the toast instead.
        if (result.isSuccess() && result.data.tracks != null
                && result.data.tracks.size() != 0) {
            final ArrayList<Track> list = new ArrayList<Track>();
            for (TrackInfo info : result.data.tracks) {
                final Track track = new Track();
                track.applyTrackInfo(info);
                track.djId = "" + album.artistId;
                track.djName = album.artist_name;
                track.programId = "" + album.id;
                track.programName = album.title;
                track.programImageLink = album.getAlbumPicUrl(480);
                track.context = context;
                track.from = from;
                track.source = source;
                track.programType = programType;
                track.act = "2";
                try {
                    // Uses the track's own 256-size picture and falls back to the 480-size album
                    // picture when none is returned. If getPicUrlAt throws, the stack trace is
                    // printed, the track keeps its prior displayImageLink and is still added.
                    track.displayImageLink = info.getPicUrlAt(256);
                    if (track.displayImageLink == null) {
                        track.displayImageLink = track.programImageLink;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                list.add(track);
            }
            // The false becomes the flag of playTracksCheckedWithFlag. A type-2 first track
            // ignores it and goes to startTypedPlayback, which opens the player when the service
            // is bound.
            controller.playTracksAtChecked(list, 0, album.tagrank,false,
                    context, from, source, programType);
        } else {
            Toast.makeText(controller.context, "节目歌曲列表为空", Toast.LENGTH_SHORT)
                    .show();
        }
    }

}
