/*
 * Installed as the adapter's more-click listener. onDownloaded switches the list from the disabled
 * transcript mode set in initFromBundle to always scrolling to the bottom.
 */
package com.baidu.music.lebo.ui.program;

import android.widget.ListView;

class ProgramScrollModeListener implements DownloadedCallback {
        final ProgramListPresenter presenter;
        
        ProgramScrollModeListener(ProgramListPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onDownloaded() {
            presenter.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        }
    }
