/*
 * Plays the tapped row: the adapter position goes unchanged to playTrack as the track index, with
 * showPlayer true so the click-play path is taken.
 */
package com.baidu.music.lebo.ui.program;

import android.view.View;
import android.widget.AdapterView;

class ProgramItemClickListener implements AdapterView.OnItemClickListener {
        final ProgramListPresenter presenter;
        
        ProgramItemClickListener(ProgramListPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            presenter.playTrack(position, true);
        }
    }
