/*
 * Runnable that refreshes the list fragment's adapter, and does nothing when listFragment is null.
 */
package com.baidu.music.lebo.ui.program;

class RefreshListTask implements Runnable {

    final ProgramDetailFragment fragment;

    RefreshListTask(ProgramDetailFragment f) {
        fragment = f;
    }


    @Override
    public void run() {
        if (null != fragment.listFragment) {
            fragment.listFragment.refreshAdapter();
        }
    }
}
