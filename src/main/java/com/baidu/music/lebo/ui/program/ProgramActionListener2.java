/*
 * Routes program actions to the fragment. onPlayAll opens the program selection dialog, onShare
 * refreshes the list fragment and onDownload calls downloadAll.
 */
package com.baidu.music.lebo.ui.program;

class ProgramActionListener2 implements ProgramActionCallback {

    final ProgramDetailFragment fragment;

    ProgramActionListener2(ProgramDetailFragment f) {
        fragment = f;
    }


    @Override
    public void onPlayAll() {
        fragment.showSelectProgramDialog();
    }


    @Override
    public void onShare() {
        fragment.refreshListFragment();
    }


    @Override
    public void onDownload() {
        fragment.downloadAll();
    }
}
