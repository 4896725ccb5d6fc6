package com.baidu.music.lebo.ui.program;

import com.baidu.music.lebo.common.widget.StateCallback;

class ProgramRetryListener implements StateCallback {
        final ProgramListPresenter presenter;
        
        ProgramRetryListener(ProgramListPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onStateChanged() {
            // Only switches the status views, through retryLoad.
            presenter.retryLoad();
        }
    }
