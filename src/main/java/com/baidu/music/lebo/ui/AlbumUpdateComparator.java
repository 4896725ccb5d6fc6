/*
 * Sorts Album objects so the one with the larger parsed lastUpTime comes first; compare casts both
 * arguments to Album and delegates to compareByLastUpTime.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.api.model.Album;

import java.util.Comparator;

class AlbumUpdateComparator
	implements Comparator
{

	AlbumUpdateComparator(SubscribeFragment subscribeFragment)
	{
		fragment = subscribeFragment;
	}

	public int compare(Object lhs, Object rhs)
	{
		return compareByLastUpTime((Album)lhs, (Album)rhs);
	}

	public int compareByLastUpTime(Album album, Album album1)
	{
		// Sorts newest lastUpTime first: compare(3000, 5000) gives a positive value, so the 5000 album comes
		// first.
		long l = StringUtils.parseLongSafely(album.lastUpTime);
		long l1 = StringUtils.parseLongSafely(album1.lastUpTime);
		// A three-way comparison instead of subtraction keeps the result in int range for any two
		// long values.
		return l1 < l ? -1 : (l1 == l ? 0 : 1);
	}

	final SubscribeFragment fragment;
}
