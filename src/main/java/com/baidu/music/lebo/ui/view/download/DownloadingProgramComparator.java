package com.baidu.music.lebo.ui.view.download;

import com.baidu.music.lebo.logic.download.DownloadTask;

import java.util.Comparator;

/**
 * 下载任务的比较器
 */
class DownloadingProgramComparator implements Comparator {

    final UCDownloadingProgramView programView;

    DownloadingProgramComparator(UCDownloadingProgramView view){
        programView=view;
    }

    @Override
    public int compare(Object o, Object o2) {
        return compareValues((DownloadTask)o, (DownloadTask)o2);
    }

    /**
     * A null task sorts before any other, and two nulls also give -1. Otherwise tasks sort by
     * download time, earlier first, by comparing the two times directly.
     */
    public int compareValues(DownloadTask downloadTask, DownloadTask downloadTask2) {
        if(downloadTask == null) {
            return -1;
        } else if(downloadTask2 == null) {
            return 1;
        } else {
            int result = downloadTask.getDownloadTime() < downloadTask2.getDownloadTime() ? -1
                    : (downloadTask.getDownloadTime() == downloadTask2.getDownloadTime() ? 0 : 1);
            return result;
        }
    }
}
