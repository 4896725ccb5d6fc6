/*
 * Repeats the remembered list click by scheduling it again on the fragment with the same list view
 * and position.
 */
package com.baidu.music.lebo.ui;

class ItemClickRetryRunnable implements Runnable {

    final ItemClickAuthListener parent;
    
    ItemClickRetryRunnable(ItemClickAuthListener parent) {
        this.parent = parent;
    }

    public void run() {
        parent.fragment.scheduleItemClick(parent.listView, parent.position);
    }

}
