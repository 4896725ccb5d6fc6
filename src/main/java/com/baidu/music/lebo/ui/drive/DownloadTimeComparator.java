package com.baidu.music.lebo.ui.drive;

import java.util.Comparator;

import com.baidu.music.lebo.ui.view.download.DownloadedProgram;

/**
 * 下载节目按照下载时间进行降序排列
 *
 */
public class DownloadTimeComparator implements Comparator {

	final LocalDownloadFragment fragment;
	public DownloadTimeComparator(LocalDownloadFragment localDownloadFragment) {
		this.fragment = localDownloadFragment;
	}

	public int compare(Object paramObject1, Object paramObject2) {
		DownloadedProgram localRecord1 = (DownloadedProgram) paramObject1;
		DownloadedProgram localRecord2 = (DownloadedProgram) paramObject2;
		return compareDownloads(localRecord1, localRecord2);
	}

	/**
	 * A null first argument sorts first. Otherwise the later time comes first, e.g. times 100 and
	 * 200 give 200 - 100 = 100, putting 200 ahead.
	 */
	public int compareDownloads(DownloadedProgram localRecord1,DownloadedProgram localRecord2){
		if(localRecord1 == null)
			return -1;
		if(localRecord2 == null)
			return 1;
		return (int) (localRecord2.time - localRecord1.time);
	}

}
