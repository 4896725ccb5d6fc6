package com.baidu.music.lebo.ui;

import java.util.ArrayList;

/**
 * List of boxes that keeps a reference to its owning fragment.
 */
class TracksBoxList extends ArrayList<TracksBox> {

    final BatchDownloadNovelFragment fragment;
    /**
     * ArrayList is Serializable, so a fixed id is declared.
     */
    private static final long serialVersionUID = 3176919000719620280L;

    TracksBoxList(BatchDownloadNovelFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
