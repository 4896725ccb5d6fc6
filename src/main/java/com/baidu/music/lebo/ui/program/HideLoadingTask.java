/*
 * Runnable that calls the fragment's updateSubscribeButton(false), the counterpart of the true
 * call made by FetchAlbumTask.
 */
package com.baidu.music.lebo.ui.program;

class HideLoadingTask implements Runnable {

    final ProgramDetailFragment fragment;

    HideLoadingTask(ProgramDetailFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void run() {
        fragment.updateSubscribeButton(false);
    }
}
