/*
 * Keeps a reference to the subscription fragment and orders downloaded programs by time, largest
 * first. A null program sorts ahead of the other argument.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.ui.view.download.DownloadedProgram;

import java.util.Comparator;

class DownloadProgressComparator implements Comparator {
    final SubscribeFragmentBKEnd owner;

    DownloadProgressComparator(SubscribeFragmentBKEnd owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareDownloadItems((DownloadedProgram) lhs, (DownloadedProgram) rhs);
    }

    public int compareDownloadItems(DownloadedProgram program1, DownloadedProgram program2) {
        int ret;
        // A null first argument always gives -1, even when the second is also null; a null second
        // argument alone gives 1.
        if (program1 == null) {
            ret = -1;
        } else if (program2 == null) {
            ret = 1;
        } else {
            // Example: program1 time 200, program2 time 800 gives a positive result, so program2 comes first.
            ret = program2.time > program1.time ? 1 : (program2.time < program1.time ? -1 : 0);
        }
        return ret;
    }
}
