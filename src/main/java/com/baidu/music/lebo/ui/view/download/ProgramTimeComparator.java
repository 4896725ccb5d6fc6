package com.baidu.music.lebo.ui.view.download;

import java.util.Comparator;

/**
 * Orders programs newest first. Of times 100 and 200, the program at 200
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
        return o2.time < o1.time ? -1 : (o2.time == o1.time ? 0 : 1);
    }
    
    final UCDownloadedProgramView owner; 
}
