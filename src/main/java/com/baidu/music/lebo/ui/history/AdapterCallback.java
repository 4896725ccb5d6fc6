/*
 * Callbacks through which HistoryAdapter reports loads, deletions and selection-count changes to
 * its owner.
 */
package com.baidu.music.lebo.ui.history;

interface AdapterCallback {

    void onLoaded(int count);

    void onDataDeleted();

    void onSelectedCountChanged(int selectedCount);
}
