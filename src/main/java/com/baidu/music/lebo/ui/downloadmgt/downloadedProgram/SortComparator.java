/*
 * Comparator that the adapter uses in setSort, ordering tracks by numeric album number and then by
 * download time, in the direction given by sort.
 */
package com.baidu.music.lebo.ui.downloadmgt.downloadedProgram;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.download.DownloadTask;
import com.baidu.music.lebo.ui.downloadmgt.downloadedProgram.DownloadedTracksAdapter.Sort;

import java.util.Comparator;

class SortComparator implements Comparator<DownloadTask> {
	final DownloadedTracksAdapter adapter;
	final Sort sort;

	SortComparator(DownloadedTracksAdapter adapter, Sort sort) {
		this.adapter = adapter;
		this.sort = sort;
	}

	@Override
	public int compare(DownloadTask lt, DownloadTask rt) {
		int result = compareTasks(lt, rt);
		return result;
	}

	// Orders by album number, falling back to download time when they are equal.
	public int compareTasks(DownloadTask lt, DownloadTask rt) {
		// An album number that does not parse as a float counts as 0.
		float llt = 0;
		float lrt = 0;
		// Defaults to 1 and becomes -1 when the left track should come first.
		int result = 1;
		try {
			llt = Float.parseFloat(lt.getAlbumNo());
		} catch (Exception e) {
			LeboLogger.debug("", "");
		}
		try {
			lrt = Float.parseFloat(rt.getAlbumNo());
		} catch (Exception e) {
			LeboLogger.debug("", "");
		}
		// Returns 0 only when both album number and time are tied.
		if (llt != lrt) {

			// Descending puts the larger number first: 3 against 1 gives -1, and 1 against 3 gives
			// 1. Ascending reverses this.
			if (sort == Sort.DESC) {
				if (llt >= lrt) {
					result = -1;
				}
			} else {
				if (llt >= lrt) {

				} else {
					result = -1;
				}
			}

		} else {
			long lTime = lt.getDownloadTime();
			long rTime = rt.getDownloadTime();
			if (lTime == rTime) {
				result = 0;
			} else if (sort == Sort.DESC) {
				if (lTime >= rTime) {
					result = -1;
				}
			} else {
				if (lTime >= rTime) {

				} else {
					result = -1;
				}
			}
		}

		return result;
	}
}
