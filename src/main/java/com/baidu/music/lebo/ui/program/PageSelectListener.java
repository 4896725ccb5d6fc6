/*
 * Moves the list fragment to the first item of the chosen page, and does nothing while
 * listFragment is null.
 */
package com.baidu.music.lebo.ui.program;

import com.baidu.music.lebo.ui.dialog.ProgramSelectListener;

class PageSelectListener implements ProgramSelectListener {

    final ProgramDetailFragment fragment;

    PageSelectListener(ProgramDetailFragment f) {
        fragment = f;
    }


    @Override
    public void onProgramSelected(int page) {
        if (null != fragment.listFragment) {
            // 每页50条，跳到该页第一条
            fragment.listFragment.selectPage((page - 1) * 50 + 1);
        }
    }
}
