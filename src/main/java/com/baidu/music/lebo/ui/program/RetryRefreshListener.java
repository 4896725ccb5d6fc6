/*
 * On a state change it shows the loading view first and then reloads the program detail, so a
 * retry starts from the loading state.
 */
package com.baidu.music.lebo.ui.program;

import com.baidu.music.lebo.common.widget.StateCallback;

class RetryRefreshListener implements StateCallback {

    final ProgramDetailFragment fragment;

    RetryRefreshListener(ProgramDetailFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onStateChanged() {
        fragment.showLoading();
        fragment.loadProgramDetail();
    }
}
