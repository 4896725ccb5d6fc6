package com.baidu.music.lebo.ui.program;

import com.baidu.music.lebo.common.widget.StateCallback;

class ProgramRetryListener implements StateCallback {
        final ProgramListPresenter presenter;
        
        ProgramRetryListener(ProgramListPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onStateChanged() {
            // Switches the status views and requests the list again, through retryLoad.
            presenter.retryLoad();
        }
    }
