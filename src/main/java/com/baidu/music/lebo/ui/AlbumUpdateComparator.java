package com.baidu.music.lebo.ui;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.api.model.Album;

import java.util.Comparator;

class AlbumUpdateComparator
	implements Comparator
{

	AlbumUpdateComparator(SubscribeFragment subscribefragment)
	{
		fragment = subscribefragment;
	}

	public int compare(Object obj, Object obj1)
	{
		return compareByLastUpTime((Album)obj, (Album)obj1);
	}

	public int compareByLastUpTime(Album album, Album album1)
	{
		// Sorts newest lastUpTime first: compare(3000, 5000) gives 2000, so the 5000 album comes
		// first.
		return (int)(StringUtils.parseLongSafely(album1.lastUpTime) - StringUtils.parseLongSafely(album.lastUpTime));
	}

	final SubscribeFragment fragment;
}
