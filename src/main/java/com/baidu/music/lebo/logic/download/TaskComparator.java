/*
 * Orders download tasks by album number read as a float, then by download time; Sort.DESC reverses
 * both keys, and any other sort value gives ascending order.
 */
package com.baidu.music.lebo.logic.download;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.ui.downloadmgt.downloadedProgram.DownloadedTracksAdapter.Sort;

import java.util.Comparator;

class TaskComparator implements Comparator {
    final DownloadManager manager;
    final Sort sort;

    TaskComparator(DownloadManager manager, Sort order) {
        this.manager = manager;
        this.sort = order;
    }

    public int compare(Object lhs, Object rhs) {
        DownloadTask lTask = (DownloadTask) lhs;
        DownloadTask rTask = (DownloadTask) rhs;
        return compareTasks(lTask, rTask);
    }

    /**
     * An album number that does not parse, including null, counts as 0. Numeric parsing puts "3"
     * before "10" in ascending order, which string order would not.
     */
    public int compareTasks(DownloadTask lTask, DownloadTask rTask) {
        float lValue;
        float rValue;
        try {
            lValue = Float.parseFloat(lTask.getAlbumNo());
        } catch (Exception e) {
            LeboLogger.debug("", "");
            lValue = 0;
        }
        try {
            rValue = Float.parseFloat(rTask.getAlbumNo());
        } catch (Exception e) {
            LeboLogger.debug("", "");
            rValue = 0;
        }

        // Equal album numbers fall back to download time; with DESC, times 100 and 200 give 1, so
        // the later download sorts first.
        if (lValue == rValue) {
            long lDownTime = lTask.getDownloadTime();
            long rDownTime = rTask.getDownloadTime();
            if (lDownTime == rDownTime) {
                return 0;
            }
            if (this.sort == Sort.DESC) {

                if (lDownTime < rDownTime) {
                    return 1;
                } else {
                    return -1;
                }
            } else {

                if (lDownTime < rDownTime) {
                    return -1;
                } else {
                    return 1;
                }
            }
        } else {
            // The values differ here, so >= acts as >; DESC puts the larger album number first.
            if (this.sort == Sort.DESC) {

                if (lValue >= rValue) {
                    return -1;
                } else {
                    return 1;
                }
            } else {

                if (lValue >= rValue) {
                    return 1;
                } else {
                    return -1;
                }
            }
        }

    }
}
