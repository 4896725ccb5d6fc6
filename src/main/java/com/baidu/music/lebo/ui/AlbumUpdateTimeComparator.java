/*
 * Orders albums by their lastUpTime text, largest value first, for the subscription fragment. Both
 * values are parsed as longs before they are compared.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.api.model.Album;

import java.util.Comparator;

class AlbumUpdateTimeComparator implements Comparator {
    final SubscribeFragmentBKEnd owner;

    AlbumUpdateTimeComparator(SubscribeFragmentBKEnd owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareAlbums((Album) lhs, (Album) rhs);
    }

    public int compareAlbums(Album album1, Album album2) {
        // Example: lastUpTime "100" and "250" give a positive result, so the 250 album comes first.
        long time1 = StringUtils.parseLongSafely(album1.lastUpTime);
        long time2 = StringUtils.parseLongSafely(album2.lastUpTime);
        // Comparing the values instead of subtracting them keeps a large difference from
        // overflowing the int result.
        return time2 > time1 ? 1 : (time2 < time1 ? -1 : 0);
    }
}
