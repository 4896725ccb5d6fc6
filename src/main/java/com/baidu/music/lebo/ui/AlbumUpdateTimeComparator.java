package com.baidu.music.lebo.ui;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.api.model.Album;

import java.util.Comparator;

/**
 * Sorts albums by lastUpTime, parsed with StringUtils.toLong, largest value first.
 */
class AlbumUpdateTimeComparator implements Comparator {
    final SubscribeFragmentBKEnd owner;

    AlbumUpdateTimeComparator(SubscribeFragmentBKEnd owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareAlbums((Album) obj1, (Album) obj2);
    }

    public int compareAlbums(Album album1, Album album2) {
        // Example: lastUpTime "100" and "250" give 150, so the 250 album comes first.
        return (int) (StringUtils.parseLongSafely(album2.lastUpTime) - StringUtils.parseLongSafely(album1.lastUpTime));
    }
}
