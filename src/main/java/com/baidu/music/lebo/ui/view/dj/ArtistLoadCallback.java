/*
 * Interface through which DjCoverView hands over the artist once its profile arrives.
 */
package com.baidu.music.lebo.ui.view.dj;

import com.baidu.music.lebo.api.model.Artist;

public interface ArtistLoadCallback {
    void onArtistLoaded(Artist dj);
}
