/*
 * Orders downloaded programs by their time field, newest first, for sorting the local download
 * list.
 */
package com.baidu.music.lebo.ui.drive;

import java.util.Comparator;

import com.baidu.music.lebo.ui.view.download.DownloadedProgram;

/**
 * 下载节目按照下载时间进行降序排列
 *
 */
public class DownloadTimeComparator implements Comparator {

	final LocalDownloadFragment fragment;
	public DownloadTimeComparator(LocalDownloadFragment fragment) {
		this.fragment = fragment;
	}

	public int compare(Object lhs, Object rhs) {
		DownloadedProgram first = (DownloadedProgram) lhs;
		DownloadedProgram second = (DownloadedProgram) rhs;
		return compareDownloads(first, second);
	}

	public int compareDownloads(DownloadedProgram first,DownloadedProgram second){
		if(first == null)
			return -1;
		if(second == null)
			return 1;
		// Second minus first sorts in descending order: times 100 and 300 give 200, so the 300
		// item comes first.
		return (int) (second.time - first.time);
	}

}
