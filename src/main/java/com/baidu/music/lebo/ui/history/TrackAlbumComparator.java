/*
 * Orders tracks by albumNo parsed as a float, largest first. A null or unparsable albumNo counts
 * as 0 and is logged.
 */
package com.baidu.music.lebo.ui.history;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.player.Track;

import java.util.Comparator;

class TrackAlbumComparator implements Comparator {
    
    final HistoryAdapter adapter;

    TrackAlbumComparator(HistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object object1, Object object2) {
        Track track1 = (Track) object1;
        Track track2 = (Track) object2;
        return compareAlbumNo(track1, track2);
    }

    /**
     * 比较专辑号的大小
     */
    public int compareAlbumNo(Track left, Track right) {
        float leftFloat = 0.0f;
        try {
            leftFloat = Float.parseFloat(left.albumNo);
        } catch (Exception e) {
            LeboLogger.debug("HistoryAdapter", e.toString());
        }
        float rightFloat = 0.0f;
        try {
            rightFloat = Float.parseFloat(right.albumNo);
        } catch (Exception e) {
            LeboLogger.debug("HistoryAdapter", e.toString());
        }
        // Descending order: '2' comes before '1.5', and 'abc', parsed as 0, comes after both;
        // equal values return 0.
        if (leftFloat > rightFloat) {
            return -1;
        }
        if (leftFloat < rightFloat) {
            return 1;
        }
        return 0;
    }
}
