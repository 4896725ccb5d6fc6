/*
 * Orders downloaded programs by time, largest first. A null program is placed ahead of the other
 * argument.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.ui.view.download.DownloadedProgram;

import java.util.Comparator;

class DownloadItemComparator implements Comparator {
    final SubscribeFragment fragment;

    DownloadItemComparator(SubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareDownloadItems((DownloadedProgram) lhs, (DownloadedProgram) rhs);
    }

    public int compareDownloadItems(DownloadedProgram program1, DownloadedProgram program2) {
        int ret;
        // A null first argument always gives -1, even when the second argument is also null.
        if (program1 == null) {
            ret = -1;
        } else if (program2 == null) {
            ret = 1;
        } else {
            // Example: program1 time 300, program2 time 500 gives a positive result, so the 500
            // item comes first.
            ret = program2.time > program1.time ? 1 : (program2.time < program1.time ? -1 : 0);
        }
        return ret;
    }
}
