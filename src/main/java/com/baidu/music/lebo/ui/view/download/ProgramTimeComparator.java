package com.baidu.music.lebo.ui.view.download;

import java.util.Comparator;

/**
 * Orders programs newest first. Times 100 and 200 give 200 - 100 = 100, so the program at 200
 * sorts ahead. A null entry sorts before any other.
 */
class ProgramTimeComparator implements Comparator {
    ProgramTimeComparator(final UCDownloadedProgramView owner) {
        this.owner = owner;
    }
    
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByTime((DownloadedProgram)lhs, (DownloadedProgram)rhs);
    }
    
    public int compareByTime(DownloadedProgram o1, DownloadedProgram o2) {
        if(o1 == null) {
            return -1;
        } else if(o2 == null) {
            return 1;
        }
        return (int)(o2.time - o1.time);
    }
    
    final UCDownloadedProgramView owner; 
}
